/*
 * Builds the app's Koin dependency graph: each private module value groups the singletons or view
 * models for one area, the lazily built list gathers them, and init starts Koin with that list.
 * Each get() is resolved by type, so a constructor argument comes from whichever listed module
 * defines a single of that type. Singletons are created on first request, not at startup, so the
 * databases and context-based objects are built only after init has run and something asks for
 * them. init is meant to be called once, since startKoin fails if Koin is already started.
 */
package com.valsavo.firealarmsystem

import android.app.Application
import androidx.room.Room
import com.google.gson.Gson
import com.valsavo.firealarmsystem.data.room.AppDatabase
import com.valsavo.firealarmsystem.data.room.ArchiveDatabase
import com.valsavo.firealarmsystem.data.room.dao.UsersDao
import com.valsavo.firealarmsystem.module.access.AccessValidator
import com.valsavo.firealarmsystem.module.archive.ArchiveEventCountInteractor
import com.valsavo.firealarmsystem.module.archive.ArchiveExportInteractor
import com.valsavo.firealarmsystem.module.archive.ArchivePagingInteractor
import com.valsavo.firealarmsystem.module.archive.ArchiveTimeoutCacheInteractor
import com.valsavo.firealarmsystem.module.archive.ArmEventInteractor
import com.valsavo.firealarmsystem.module.dev.DevSettings
import com.valsavo.firealarmsystem.module.event.EventScanInteractor
import com.valsavo.firealarmsystem.module.event.NewEventsInteractor
import com.valsavo.firealarmsystem.module.fire.FireRepository
import com.valsavo.firealarmsystem.module.input.fire.FireInputListInteractor
import com.valsavo.firealarmsystem.module.input.fire.FireInputPropertiesInteractor
import com.valsavo.firealarmsystem.module.input.soue.SoueInputInteractor
import com.valsavo.firealarmsystem.module.power.MainPowerInteractor
import com.valsavo.firealarmsystem.module.power.ReservePowerInteractor
import com.valsavo.firealarmsystem.interactors.PpkModeInteractor
import com.valsavo.firealarmsystem.interactors.PpkSoundInteractor
import com.valsavo.firealarmsystem.module.rf.RfGroupListInteractor
import com.valsavo.firealarmsystem.module.rf.RfGroupSettingsInteractor
import com.valsavo.firealarmsystem.module.rf.RfListInteractor
import com.valsavo.firealarmsystem.module.rf.discovery.RfDiscoveryInteractor
import com.valsavo.firealarmsystem.module.rf.power.RfPowerInteractor
import com.valsavo.firealarmsystem.module.rf.state.RfStateInteractor
import com.valsavo.firealarmsystem.module.ri.RiInteractor
import com.valsavo.firealarmsystem.ui.login.LoginViewModel
import com.valsavo.firealarmsystem.ui.user_editor.UserEditorViewModel
import com.valsavo.firealarmsystem.ui.users.UsersViewModel
import com.valsavo.firealarmsystem.ws.AlarmSystem
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.core.module.Module
import org.koin.dsl.module

object Di : KoinComponent {
    /**
     * This is lazy because the module values below are declared after this property. Object
     * properties initialize in declaration order, so an eager listOf here would read them before
     * they were assigned. The list is first built when init runs, by which time the object is
     * fully initialized.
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
            // Koin logs only errors in debug builds and logs nothing in release builds.
            androidLogger(if (BuildConfig.DEBUG) Level.ERROR else Level.NONE)
            androidContext(application)
            modules(modules)
        }
    }

    private val fire = module {
        single { FireRepository(get()) }
    }
    /**
     * The explicit type argument fixes the type each definition function's result is registered
     * under, so get<Gson>() and the interactor lookups find them by that type.
     */
    private val registers = module {
        single<Gson>(definition = GsonDefinition)
        single<PpkModeInteractor>(definition = PpkModeInteractorDefinition)
        single<PpkSoundInteractor>(definition = PpkSoundInteractorDefinition)
    }
    private val rf = module {
        // With no type argument, the bound type is inferred from what RfListInteractorDefinition
        // returns.
        single(definition = RfListInteractorDefinition)

        single {
            RfDiscoveryInteractor(get())
        }

        single {
            RfGroupSettingsInteractor(get())
        }

        single {
            RfGroupListInteractor(get())
        }

        single {
            RfStateInteractor(get())
        }

        single {
            RfPowerInteractor(get())
        }
    }
    private val power = module {
        single<MainPowerInteractor>(definition = MainPowerInteractorDefinition)
        single<ReservePowerInteractor>(definition = ReservePowerInteractorDefinition)
    }
    private val ri = module {
        single {
            RiInteractor(get())
        }
    }
    private val input = module {
        single { FireInputListInteractor(get()) }
        single { FireInputPropertiesInteractor(get()) }
    }
    private val soue = module {
        single {
            SoueInputInteractor(get())
        }
    }
    private val events = module {
        single(definition = EventDaoDefinition)
        single(definition = NewEventsInteractorDefinition)
        // Each of the three arguments is looked up by its parameter type. Each needs a matching
        // definition in one of the listed modules, or resolution fails when this interactor is
        // first requested.
        single { EventScanInteractor(get(), get(), get()) }
    }

    private val base = module {
        single {
            AlarmSystem()
        }
        single {
            // androidContext() returns the Application registered in init, so this single can only
            // be created after Koin has started.
            DevSettings(androidContext())
        }
    }
    private val android = module {
        single {
            // Exposes the application's Resources, so classes can get them through get() without
            // holding a Context.
            androidContext().resources
        }
    }
    private val data = module {
        // The context comes from FireTabApp.context rather than androidContext(), so it must
        // already be set when the database is first requested. The migrations chain covers every
        // step from version 1 to 16. If AppDatabase's version is raised, the matching migration
        // must be added to this list, because Room cannot open an older database it has no
        // migration path for and no destructive fallback is configured.
        single {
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
        // Reads the DAO from the shared AppDatabase single, so requesting this DAO opens the main
        // database if it is not open yet.
        single { get<AppDatabase>().sticksDao }

        single {
            // The archive lives in a separate file with its own version history, up to version 4,
            // so its schema changes are migrated independently of the main database.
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
        // This binds the archive database's ArchiveEventDao; the events module binds EventDao from
        // AppDatabase.
        single { get<ArchiveDatabase>().eventDao }
    }

    private val interactor = module {
        single { ArchiveEventCountInteractor(get()) }
        single { ArchiveExportInteractor(get(), get()) }
        single { ArchivePagingInteractor(get(), get()) }
        single { ArchiveTimeoutCacheInteractor(get()) }
        single { ArmEventInteractor(get()) }
    }
    private val login = module {
        single<UsersDao>(definition = UsersDaoDefinition)
        // viewModel creates a LoginViewModel tied to the requesting Android ViewModel owner, not
        // one app-wide instance.
        viewModel<LoginViewModel>(definition = LoginViewModelDefinition)
    }
    private val userEditor = module {
        // This takes no injected arguments; like the login view model, each ViewModel owner gets
        // its own instance.
        viewModel {
            UserEditorViewModel()
        }
    }
}
