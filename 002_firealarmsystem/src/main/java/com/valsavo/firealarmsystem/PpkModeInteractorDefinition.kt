/*
 * Koin factory wrapping the scope's AlarmSystem in a PpkModeInteractor; parameters are unused, and
 * as a single it runs once.
 */
package com.valsavo.firealarmsystem

import com.valsavo.firealarmsystem.interactors.PpkModeInteractor
import com.valsavo.firealarmsystem.ws.AlarmSystem
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PpkModeInteractorDefinition : Function2<Scope, ParametersHolder, PpkModeInteractor> {
   override fun invoke(scope: Scope, params: ParametersHolder) = PpkModeInteractor(scope.get<AlarmSystem>())
}
