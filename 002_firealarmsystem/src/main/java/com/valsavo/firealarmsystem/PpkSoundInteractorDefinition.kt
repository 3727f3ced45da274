/*
 * Koin factory wrapping the scope's AlarmSystem in a PpkSoundInteractor; parameters are unused,
 * and as a single it runs once.
 */
package com.valsavo.firealarmsystem

import com.valsavo.firealarmsystem.interactors.PpkSoundInteractor
import com.valsavo.firealarmsystem.ws.AlarmSystem
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PpkSoundInteractorDefinition : Function2<Scope, ParametersHolder, PpkSoundInteractor> {
   override fun invoke(scope: Scope, params: ParametersHolder) = PpkSoundInteractor(scope.get<AlarmSystem>())
}
