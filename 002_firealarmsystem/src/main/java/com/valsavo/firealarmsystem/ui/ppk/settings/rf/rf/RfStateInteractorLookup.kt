/*
 * Supplies RfStateInteractor on demand from Koin's root scope, forwarding the optional qualifier
 * and parameters unchanged.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf

import com.valsavo.firealarmsystem.module.rf.state.RfStateInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class RfStateInteractorLookup(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null,
) : () -> RfStateInteractor {
    /**
     * Nothing is cached; every invocation resolves anew, and instance reuse is decided by the Koin
     * definition.
     */
    override fun invoke(): RfStateInteractor =
        thisInject.getKoin().scopeRegistry.rootScope.get(
            RfStateInteractor::class,
            qualifier,
            parameters,
        ) as RfStateInteractor
}
