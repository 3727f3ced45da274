/*
 * Builds a lazy delegate that fetches the AlarmSystem from the Koin root scope on first access,
 * forwarding the optional qualifier and parameter supplier.
 */
package com.valsavo.firealarmsystem.ui.valve

import com.valsavo.firealarmsystem.ws.AlarmSystem
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal inline fun <reified T : KoinComponent> injectAlarmSystem(
    component: T,
    qualifier: Qualifier? = null,
    noinline parameters: (() -> ParametersHolder)? = null,
): Lazy<AlarmSystem> = lazy {
    // Lookup always goes to the root scope, never to a scope of component.
    component.getKoin().scopeRegistry.rootScope.get<AlarmSystem>(AlarmSystem::class, qualifier, parameters)
}
