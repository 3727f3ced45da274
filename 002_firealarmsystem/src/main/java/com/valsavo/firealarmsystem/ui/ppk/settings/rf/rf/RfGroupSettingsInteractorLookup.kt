/*
 * Supplies RfGroupSettingsInteractor on demand from Koin's root scope, forwarding the optional
 * qualifier and parameters unchanged.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf

import com.valsavo.firealarmsystem.module.rf.RfGroupSettingsInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class RfGroupSettingsInteractorLookup(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null,
) : () -> RfGroupSettingsInteractor {
    /**
     * Nothing is cached here; every invocation resolves anew, so whether the same object comes
     * back depends on its Koin definition.
     */
    override fun invoke(): RfGroupSettingsInteractor =
        thisInject.getKoin().scopeRegistry.rootScope.get(
            RfGroupSettingsInteractor::class,
            qualifier,
            parameters,
        ) as RfGroupSettingsInteractor
}
