/*
 * Provides an RfGroupListInteractor by looking it up in Koin's root scope each time it is invoked,
 * using the stored qualifier and parameters. Nothing is cached here, so every call goes back to
 * Koin.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.sensor

import com.valsavo.firealarmsystem.module.rf.RfGroupListInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SensorPresenterRfGroupListProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (ParametersDefinition)?
) : Function0<RfGroupListInteractor> {
    override operator fun invoke(): RfGroupListInteractor {
        val koin = component.getKoin()
        return koin.scopeRegistry.rootScope.get(
            RfGroupListInteractor::class,
            qualifier,
            parameters
        )
    }
}
