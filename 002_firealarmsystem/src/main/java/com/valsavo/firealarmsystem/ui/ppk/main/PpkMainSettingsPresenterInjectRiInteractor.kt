/*
 * Looks up the RiInteractor type in Koin's root scope per call, with the qualifier and parameter
 * supplier captured at construction.
 */
package com.valsavo.firealarmsystem.ui.ppk.main

import com.valsavo.firealarmsystem.module.ri.RiInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PpkMainSettingsPresenterInjectRiInteractor(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> RiInteractor {
    /**
     * The lookup is by class, so the qualifier decides between multiple definitions of it.
     */
    override fun invoke(): RiInteractor {
        return component.getKoin().scopeRegistry.rootScope.get(
            RiInteractor::class,
            qualifier,
            parameters
        )
    }
}
