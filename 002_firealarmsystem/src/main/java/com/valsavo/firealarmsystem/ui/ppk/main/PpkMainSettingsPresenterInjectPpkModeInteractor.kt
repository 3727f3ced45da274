/*
 * Resolves a PpkModeInteractor through Koin on each call, always from the root scope, with the
 * qualifier and parameters fixed at construction.
 */
package com.valsavo.firealarmsystem.ui.ppk.main

import com.valsavo.firealarmsystem.interactors.PpkModeInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PpkMainSettingsPresenterInjectPpkModeInteractor(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PpkModeInteractor {
    /**
     * Resolution failures from Koin propagate to the caller, since nothing here catches them.
     */
    override fun invoke(): PpkModeInteractor {
        return component.getKoin().scopeRegistry.rootScope.get(
            PpkModeInteractor::class,
            qualifier,
            parameters
        )
    }
}
