/*
 * Builds a lazy delegate that fetches NewEventsInteractor from the Koin root scope only when first
 * read, forwarding the optional qualifier and parameters.
 */
package com.valsavo.firealarmsystem.ui.valve

import com.valsavo.firealarmsystem.module.event.NewEventsInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal inline fun <reified T : KoinComponent> injectNewEventsInteractor(
    component: T,
    qualifier: Qualifier? = null,
    noinline parameters: (() -> ParametersHolder)? = null,
): Lazy<NewEventsInteractor> = lazy {
    // Lookup always goes to the root scope, never to a scope of component.
    component.getKoin().scopeRegistry.rootScope.get<NewEventsInteractor>(NewEventsInteractor::class, qualifier, parameters)
}
