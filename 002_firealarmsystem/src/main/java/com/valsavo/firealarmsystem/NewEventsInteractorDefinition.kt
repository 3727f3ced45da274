/*
 * Builds a NewEventsInteractor as a Koin factory function, pulling every constructor dependency
 * from the given scope and ignoring call-time parameters.
 */
package com.valsavo.firealarmsystem

import com.valsavo.firealarmsystem.data.room.AppDatabase
import com.valsavo.firealarmsystem.data.room.dao.EventDao
import com.valsavo.firealarmsystem.module.event.NewEventsInteractor
import com.valsavo.firealarmsystem.ws.AlarmSystem
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NewEventsInteractorDefinition :
    Function2<Scope, ParametersHolder, NewEventsInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NewEventsInteractor {
        // Arguments are positional: AlarmSystem, AppDatabase, then EventDao; Koin's get throws if
        // any of them lacks a definition in this scope.
        return NewEventsInteractor(
            scope.get<AlarmSystem>(),
            scope.get<AppDatabase>(),
            scope.get<EventDao>()
        )
    }
}
