/*
 * Koin factory that builds ReservePowerInteractor from the AlarmSystem in the same scope;
 * parameters are ignored and resolution throws without an AlarmSystem.
 */
package com.valsavo.firealarmsystem

import com.valsavo.firealarmsystem.module.power.ReservePowerInteractor
import com.valsavo.firealarmsystem.ws.AlarmSystem
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReservePowerInteractorDefinition : Function2<Scope, ParametersHolder, ReservePowerInteractor> {
   override fun invoke(scope: Scope, params: ParametersHolder) = ReservePowerInteractor(scope.get<AlarmSystem>())
}
