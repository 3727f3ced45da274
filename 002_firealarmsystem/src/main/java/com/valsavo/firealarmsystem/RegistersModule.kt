/*
 * Registers the Gson with the MARM payload adapter and the PPK mode and sound interactors, each as
 * one shared instance per Koin container.
 */
@file:JvmName("Di")
@file:JvmMultifileClass

package com.valsavo.firealarmsystem

import com.google.gson.Gson
import com.valsavo.firealarmsystem.interactors.PpkModeInteractor
import com.valsavo.firealarmsystem.interactors.PpkSoundInteractor
import org.koin.dsl.module

val registers = module {
    single<Gson>(definition = GsonDefinition)
    single<PpkModeInteractor>(definition = PpkModeInteractorDefinition)
    single<PpkSoundInteractor>(definition = PpkSoundInteractorDefinition)
}
