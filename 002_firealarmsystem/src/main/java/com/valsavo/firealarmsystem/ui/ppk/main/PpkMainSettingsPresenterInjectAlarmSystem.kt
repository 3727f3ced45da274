/*
 * Looks up an AlarmSystem in Koin's root scope on every invocation, forwarding the qualifier and
 * parameter factory given at construction.
 */
package com.valsavo.firealarmsystem.ui.ppk.main

import com.valsavo.firealarmsystem.ws.AlarmSystem
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PpkMainSettingsPresenterInjectAlarmSystem(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AlarmSystem {
    /**
     * A null qualifier and null parameters mean a lookup by type alone.
     */
    override fun invoke(): AlarmSystem {
        return component.getKoin().scopeRegistry.rootScope.get(
            AlarmSystem::class,
            qualifier,
            parameters
        )
    }
}
