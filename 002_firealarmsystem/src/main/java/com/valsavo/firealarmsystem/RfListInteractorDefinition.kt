/*
 * Koin factory that builds RfListInteractor from the AlarmSystem resolved in the same scope,
 * ignoring any passed parameters.
 */
package com.valsavo.firealarmsystem

import com.valsavo.firealarmsystem.module.rf.RfListInteractor
import com.valsavo.firealarmsystem.ws.AlarmSystem
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RfListInteractorDefinition : Function2<Scope, ParametersHolder, RfListInteractor> {
   override fun invoke(scope: Scope, params: ParametersHolder) = RfListInteractor(scope.get<AlarmSystem>())
}
