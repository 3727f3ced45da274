/*
 * Gets an RfListInteractor from the Koin root scope each time it is invoked, passing along the
 * qualifier and parameter factory held since construction.
 */
package com.valsavo.firealarmsystem.ui.ppk.main

import com.valsavo.firealarmsystem.module.rf.RfListInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PpkMainSettingsPresenterInjectRfListInteractor (
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> RfListInteractor {
    /**
     * Exceptions from Koin are not caught here.
     */
    override fun invoke(): RfListInteractor {
        return component.getKoin().scopeRegistry.rootScope.get(
            RfListInteractor::class,
            qualifier,
            parameters
        )
    }
}
