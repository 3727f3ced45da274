/*
 * Obtains a ValvesInteractor from the root scope of the component's Koin instance whenever called,
 * forwarding the stored qualifier and parameters.
 */
package com.valsavo.firealarmsystem.ui.ppk.main

import com.valsavo.firealarmsystem.module.valve.ValvesInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PpkMainSettingsPresenterInjectValvesInteractor(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ValvesInteractor {
    /**
     * There is no caching, so every call goes back to Koin.
     */
    override fun invoke(): ValvesInteractor {
        return component.getKoin().scopeRegistry.rootScope.get(
            ValvesInteractor::class,
            qualifier,
            parameters
        )
    }
}
