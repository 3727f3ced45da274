/*
 * Fetches a MainPowerInteractor from Koin's root scope whenever invoked; the qualifier selects
 * among same-typed definitions and the parameter lambda, if given, builds the definition's
 * arguments.
 */
package com.valsavo.firealarmsystem.ui.ppk.main

import com.valsavo.firealarmsystem.module.power.MainPowerInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PpkMainSettingsPresenterInjectMainPowerInteractor(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> MainPowerInteractor {
    /**
     * Nothing is cached here.
     */
    override fun invoke(): MainPowerInteractor {
        return component.getKoin().scopeRegistry.rootScope.get(
            MainPowerInteractor::class,
            qualifier,
            parameters
        )
    }
}
