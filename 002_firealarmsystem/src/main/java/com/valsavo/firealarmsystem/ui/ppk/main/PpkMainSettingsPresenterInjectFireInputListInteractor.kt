/*
 * Supplies a FireInputListInteractor by querying the Koin root scope each time it is called, using
 * the stored qualifier and parameter supplier.
 */
package com.valsavo.firealarmsystem.ui.ppk.main

import com.valsavo.firealarmsystem.module.input.fire.FireInputListInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PpkMainSettingsPresenterInjectFireInputListInteractor(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> FireInputListInteractor {
    /**
     * The lookup always goes to the root scope, so any narrower Koin scope is never consulted
     * here.
     */
    override fun invoke(): FireInputListInteractor {
        return component.getKoin().scopeRegistry.rootScope.get(
            FireInputListInteractor::class,
            qualifier,
            parameters
        )
    }
}
