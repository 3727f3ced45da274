package com.valsavo.firealarmsystem

import android.app.Application
import androidx.room.Room
import com.valsavo.firealarmsystem.data.room.AppDatabase
import com.valsavo.firealarmsystem.data.room.ArchiveDatabase
import com.valsavo.firealarmsystem.module.dev.DevSettings
import com.valsavo.firealarmsystem.ws.AlarmSystem
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.component.KoinComponent
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.core.module.Module
import org.koin.dsl.module

object Di : KoinComponent {
    /**
     * Lazy because the module properties are declared further down the object, so an eager list
     * would be built before they are initialised and would hold nulls.
     */
    private val modules: List<Module> by lazy {
        listOf(
            base,
            android,
            data,
            registers,
            interactor,
            fire,
            rf,
            valves,
            power,
            ri,
            input,
            soue,
            events,
            users,
            login,
            userEditor,
        )
    }

    fun init(application: Application) {
        startKoin {
            // Debug builds log only Koin errors; release builds log nothing.
            androidLogger(if (BuildConfig.DEBUG) Level.ERROR else Level.NONE)
            androidContext(application)
            // The modules are loaded in list order.
            loadKoinModules(modules)
        }
    }

    private val fire = module { fire() }
    private val registers = module { registers() }
    private val rf = module { rf() }
    private val valves = module { valves() }
    private val power = module { power() }
    private val ri = module { ri() }
    private val input = module { input() }
    private val soue = module { soue() }
    private val events = module {
        single(definition = EventDaoDefinition)
        single(definition = NewEventsInteractorDefinition)
    }

    private val base = module {
        // One instance is shared for the whole app lifetime.
        single {
            AlarmSystem()
        }
        single {
            DevSettings(androidContext())
        }
    }
    private val android = module {
        single {
            androidContext().resources
        }
    }
    private val data = module {
        single {
            // Each schema step from 1 to 16 must be listed; with no fallback set, Room cannot open
            // a database of an older version whose upgrade path has a gap.
            Room.databaseBuilder(
                FireTabApp.context.applicationContext,
                AppDatabase::class.java,
                "fire-tab-database"
            )
                .addMigrations(
                    AppDatabase.MIGRATION_1_2,
                    AppDatabase.MIGRATION_2_3,
                    AppDatabase.MIGRATION_3_4,
                    AppDatabase.MIGRATION_4_5,
                    AppDatabase.MIGRATION_5_6,
                    AppDatabase.MIGRATION_6_7,
                    AppDatabase.MIGRATION_7_8,
                    AppDatabase.MIGRATION_8_9,
                    AppDatabase.MIGRATION_9_10,
                    AppDatabase.MIGRATION_10_11,
                    AppDatabase.MIGRATION_11_12,
                    AppDatabase.MIGRATION_12_13,
                    AppDatabase.MIGRATION_13_14,
                    AppDatabase.MIGRATION_14_15,
                    AppDatabase.MIGRATION_15_16,
                )
                .build()
        }
        // The DAO is taken from the single database instance, so it shares its connection.
        single { get<AppDatabase>().getSticksDao() }

        single {
            // The archive is a separate file with its own version chain, migrated independently of
            // the main database.
            Room.databaseBuilder(
                FireTabApp.context.applicationContext,
                ArchiveDatabase::class.java,
                "fire-tab-archive-database"
            )
                .addMigrations(
                    ArchiveDatabase.MIGRATION_1_2,
                    ArchiveDatabase.MIGRATION_2_3,
                    ArchiveDatabase.MIGRATION_3_4,
                )
                .build()
        }
        // This binds EventDao to the archive database; the events module binds EventDao again from
        // AppDatabase.
        single { get<ArchiveDatabase>().getEventDao() }
    }

    private val interactor = module { interactor() }
    private val users = module { users() }
    private val login = module { login() }
    private val userEditor = module { userEditor() }
}
