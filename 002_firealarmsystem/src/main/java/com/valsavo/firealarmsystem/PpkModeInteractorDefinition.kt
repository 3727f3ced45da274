package com.valsavo.firealarmsystem

import com.valsavo.firealarmsystem.interactors.PpkModeInteractor
import com.valsavo.firealarmsystem.ws.AlarmSystem
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Resolves AlarmSystem from the scope; throws if no definition for it is loaded.
 */
internal object PpkModeInteractorDefinition : Function2<Scope, DefinitionParameters, PpkModeInteractor> {
   override fun invoke(scope: Scope, params: DefinitionParameters) = PpkModeInteractor(scope.get<AlarmSystem>())
}
