/*
 * Gives the app a single AppDatabase, fetched lazily from Koin's root scope on first access and
 * reused after that.
 */
package com.valsavo.firealarmsystem.data.room

import com.valsavo.firealarmsystem.Di
import org.koin.core.component.KoinComponent

object Database {
    /** Основная база приложения */
    val roomDatabase: AppDatabase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        with(Di as KoinComponent) {
            with(getKoin()) {
                this.scopeRegistry.rootScope.get(AppDatabase::class, null, null)
            }
        }
    }
}
