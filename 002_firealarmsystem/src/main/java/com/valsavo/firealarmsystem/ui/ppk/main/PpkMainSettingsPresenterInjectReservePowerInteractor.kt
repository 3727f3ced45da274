/*
 * Produces a ReservePowerInteractor on demand by asking the component's Koin instance for it in
 * the root scope, with optional qualifier and parameters.
 */
package com.valsavo.firealarmsystem.ui.ppk.main

import com.valsavo.firealarmsystem.module.power.ReservePowerInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PpkMainSettingsPresenterInjectReservePowerInteractor(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ReservePowerInteractor {
    /**
     * A null qualifier or parameter lambda is passed straight to Koin.
     */
    override fun invoke(): ReservePowerInteractor {
        return component.getKoin().scopeRegistry.rootScope.get(
            ReservePowerInteractor::class,
            qualifier,
            parameters
        )
    }
}
