/*
 * Supplies RfGroupListInteractor on demand from Koin's root scope, forwarding the optional
 * qualifier and parameters unchanged.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf

import com.valsavo.firealarmsystem.module.rf.RfGroupListInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class RfGroupListInteractorLookup(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null,
) : () -> RfGroupListInteractor {
    /**
     * Nothing is cached here; every invocation resolves anew, and instance reuse is decided by the
     * Koin definition.
     */
    override fun invoke(): RfGroupListInteractor =
        thisInject.getKoin().scopeRegistry.rootScope.get(
            RfGroupListInteractor::class,
            qualifier,
            parameters,
        ) as RfGroupListInteractor
}
