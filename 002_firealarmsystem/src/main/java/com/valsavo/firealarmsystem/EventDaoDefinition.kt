/*
 * Supplies the EventDao as a Koin factory function by resolving the AppDatabase from the given
 * scope and returning its eventDao.
 */
package com.valsavo.firealarmsystem

import com.valsavo.firealarmsystem.data.room.AppDatabase
import com.valsavo.firealarmsystem.data.room.dao.EventDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EventDaoDefinition : Function2<Scope, ParametersHolder, EventDao> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EventDao {
        // Needs an AppDatabase definition in the scope; parameters are ignored.
        return scope.get<AppDatabase>().eventDao
    }
}
