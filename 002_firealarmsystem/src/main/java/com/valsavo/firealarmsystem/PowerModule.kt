/*
 * Registers the main and reserve power interactors as singles, so every consumer shares one
 * instance of each, both wrapping AlarmSystem.
 */
@file:JvmName("Di")
@file:JvmMultifileClass

package com.valsavo.firealarmsystem

import com.valsavo.firealarmsystem.module.power.MainPowerInteractor
import com.valsavo.firealarmsystem.module.power.ReservePowerInteractor
import org.koin.dsl.module

val power = module {
    single<MainPowerInteractor>(definition = MainPowerInteractorDefinition)
    single<ReservePowerInteractor>(definition = ReservePowerInteractorDefinition)
}
