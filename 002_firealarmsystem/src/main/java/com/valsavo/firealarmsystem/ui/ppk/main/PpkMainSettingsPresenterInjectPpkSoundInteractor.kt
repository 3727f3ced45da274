/*
 * Returns a PpkSoundInteractor looked up by type in the Koin root scope, applying the saved
 * qualifier and parameter supplier on every invocation.
 */
package com.valsavo.firealarmsystem.ui.ppk.main

import com.valsavo.firealarmsystem.interactors.PpkSoundInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PpkMainSettingsPresenterInjectPpkSoundInteractor(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PpkSoundInteractor {
    /**
     * No result is stored, so each call repeats the lookup.
     */
    override fun invoke(): PpkSoundInteractor {
        return component.getKoin().scopeRegistry.rootScope.get(
            PpkSoundInteractor::class,
            qualifier,
            parameters
        )
    }
}
