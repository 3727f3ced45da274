/*
 * Resolves an AlarmSystem from Koin's root scope whenever it is invoked, passing on the optional
 * qualifier and parameters. Each call repeats the lookup, so whether the same instance comes back
 * depends on the Koin definition.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.sensor

import com.valsavo.firealarmsystem.ws.AlarmSystem
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SensorPresenterAlarmSystemProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (ParametersDefinition)?
) : Function0<AlarmSystem> {
    override operator fun invoke(): AlarmSystem {
        val koin = component.getKoin()
        return koin.scopeRegistry.rootScope.get(
            AlarmSystem::class,
            qualifier,
            parameters
        )
    }
}
