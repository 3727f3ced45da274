/*
 * Builds no DAO itself: it resolves AppDatabase from the scope and returns that database's
 * usersDao property.
 */
package com.valsavo.firealarmsystem

import com.valsavo.firealarmsystem.data.room.AppDatabase
import com.valsavo.firealarmsystem.data.room.dao.UsersDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UsersDaoDefinition : Function2<Scope, ParametersHolder, UsersDao> {
   override fun invoke(scope: Scope, params: ParametersHolder) = scope.get<AppDatabase>().usersDao
}
