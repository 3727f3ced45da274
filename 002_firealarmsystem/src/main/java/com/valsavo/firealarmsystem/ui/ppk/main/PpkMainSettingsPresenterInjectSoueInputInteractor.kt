/*
 * Resolves a SoueInputInteractor from Koin's root scope on each invocation, using the qualifier
 * and optional parameter builder supplied at construction.
 */
package com.valsavo.firealarmsystem.ui.ppk.main

import com.valsavo.firealarmsystem.module.input.soue.SoueInputInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PpkMainSettingsPresenterInjectSoueInputInteractor(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> SoueInputInteractor {
    /**
     * Any Koin lookup error reaches the caller, as nothing here catches it.
     */
    override fun invoke(): SoueInputInteractor {
        return component.getKoin().scopeRegistry.rootScope.get(
            SoueInputInteractor::class,
            qualifier,
            parameters
        )
    }
}
