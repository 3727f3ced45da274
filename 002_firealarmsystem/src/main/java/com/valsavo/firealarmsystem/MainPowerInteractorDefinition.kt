/*
 * Koin factory that builds MainPowerInteractor around the AlarmSystem resolved from the same
 * scope; resolution throws if no AlarmSystem definition exists.
 */
package com.valsavo.firealarmsystem

import com.valsavo.firealarmsystem.module.power.MainPowerInteractor
import com.valsavo.firealarmsystem.ws.AlarmSystem
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MainPowerInteractorDefinition : Function2<Scope, ParametersHolder, MainPowerInteractor> {
   override fun invoke(scope: Scope, params: ParametersHolder) = MainPowerInteractor(scope.get<AlarmSystem>())
}
