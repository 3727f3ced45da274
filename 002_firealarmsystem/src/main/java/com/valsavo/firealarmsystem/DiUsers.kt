/*
 * Koin module registering a shared AccessValidator and a UsersViewModel, both built from
 * dependencies the container resolves.
 */
package com.valsavo.firealarmsystem

import com.valsavo.firealarmsystem.module.access.AccessValidator
import com.valsavo.firealarmsystem.ui.users.UsersViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/// Dependency Injection
internal val users = module {
    single<AccessValidator> { AccessValidator(get()) }
    // Tied to the Android ViewModel lifecycle, unlike the single above.
    viewModel { UsersViewModel(get()) }
}
