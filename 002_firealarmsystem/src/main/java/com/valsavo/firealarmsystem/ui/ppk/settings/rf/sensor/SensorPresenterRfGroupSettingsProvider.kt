/*
 * Function object that gets an RfGroupSettingsInteractor from Koin's root scope on every invoke,
 * with the given optional qualifier and parameters. It keeps no reference to the result, so
 * repeated calls repeat the lookup.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.sensor

import com.valsavo.firealarmsystem.module.rf.RfGroupSettingsInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SensorPresenterRfGroupSettingsProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (ParametersDefinition)?
) : Function0<RfGroupSettingsInteractor> {
    override operator fun invoke(): RfGroupSettingsInteractor {
        val koin = component.getKoin()
        return koin.scopeRegistry.rootScope.get(
            RfGroupSettingsInteractor::class,
            qualifier,
            parameters
        )
    }
}
