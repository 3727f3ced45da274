/*
 * Supplies RfPowerInteractor on demand from Koin's root scope, forwarding the optional qualifier
 * and parameters unchanged.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf

import com.valsavo.firealarmsystem.module.rf.power.RfPowerInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class RfPowerInteractorLookup(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null,
) : () -> RfPowerInteractor {
    /**
     * Nothing is cached; every invocation resolves anew, and instance reuse is decided by the Koin
     * definition.
     */
    override fun invoke(): RfPowerInteractor =
        thisInject.getKoin().scopeRegistry.rootScope.get(
            RfPowerInteractor::class,
            qualifier,
            parameters,
        ) as RfPowerInteractor
}
