/*
 * Supplies AlarmSystem on demand from Koin's root scope, passing through the optional qualifier
 * and parameters given at construction.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf

import com.valsavo.firealarmsystem.ws.AlarmSystem
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** Resolves [AlarmSystem] from the Koin root scope. */
class RfAlarmSystemLookup(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null,
) : () -> AlarmSystem {
    /**
     * Each call queries the root scope again and keeps nothing, so whether the same instance
     * returns depends on its Koin definition.
     */
    override fun invoke(): AlarmSystem =
        thisInject.getKoin().scopeRegistry.rootScope.get(
            AlarmSystem::class,
            qualifier,
            parameters,
        ) as AlarmSystem
}
