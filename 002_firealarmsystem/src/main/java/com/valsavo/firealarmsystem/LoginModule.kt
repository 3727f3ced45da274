/*
 * Gives the login screen a shared UsersDao taken from the Room database and a LoginViewModel bound
 * to the Android view-model lifecycle.
 */
@file:JvmName("Di")
@file:JvmMultifileClass

package com.valsavo.firealarmsystem

import com.valsavo.firealarmsystem.data.room.dao.UsersDao
import com.valsavo.firealarmsystem.ui.login.LoginViewModel
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.dsl.module

val login = module {
    single<UsersDao>(definition = UsersDaoDefinition)
    viewModel<LoginViewModel>(definition = LoginViewModelDefinition)
}
