/*
 * Koin module registering one shared ValvesInteractor, built around the AlarmSystem instance the
 * container resolves.
 */
package com.valsavo.firealarmsystem

import com.valsavo.firealarmsystem.module.valve.ValvesInteractor
import com.valsavo.firealarmsystem.ws.AlarmSystem
import org.koin.dsl.module

/// Dependency Injection
internal val valves = module {
    single { ValvesInteractor(get<AlarmSystem>()) }
}
