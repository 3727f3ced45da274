/*
 * Koin factory that ignores scope and parameters and builds each LoginViewModel with no
 * dependencies.
 */
package com.valsavo.firealarmsystem

import com.valsavo.firealarmsystem.ui.login.LoginViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoginViewModelDefinition : Function2<Scope, ParametersHolder, LoginViewModel> {
   override fun invoke(scope: Scope, params: ParametersHolder) = LoginViewModel()
}
