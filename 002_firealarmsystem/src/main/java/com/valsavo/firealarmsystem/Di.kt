package com.valsavo.firealarmsystem

import android.app.Application
import com.valsavo.firealarmsystem.module.archive.ArchiveEventCountInteractor
import com.valsavo.firealarmsystem.module.archive.ArchiveExportInteractor
import com.valsavo.firealarmsystem.module.archive.ArchivePagingInteractor
import com.valsavo.firealarmsystem.module.archive.ArchiveTimeoutCacheInteractor
import com.valsavo.firealarmsystem.module.archive.ArmEventInteractor
import com.valsavo.firealarmsystem.module.event.EventScanInteractor
import com.valsavo.firealarmsystem.module.event.NewEventsInteractor
import com.valsavo.firealarmsystem.module.fire.FireRepository
import com.valsavo.firealarmsystem.module.input.fire.FireInputListInteractor
import com.valsavo.firealarmsystem.module.input.fire.FireInputPropertiesInteractor
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module

/**
 * Koin wiring for the fire alarm app; every binding is a single, so each type has one shared
 * instance for the whole process.
 */
object Di {
    val input = module {
        single { FireInputListInteractor(get()) }
        single { FireInputPropertiesInteractor(get()) }
    }

    val events = module {
        // eventDao is passed this scope so it can resolve its own dependencies; its get() is
        // resolved from any loaded module.
        single { eventDao(this, get()) }
        single { NewEventsInteractor(get()) }
        single { EventScanInteractor(get(), get(), get()) }
    }

    val fire = module {
        single { FireRepository(get()) }
    }

    val interactor = module {
        single { ArchiveEventCountInteractor(get()) }
        single { ArchiveExportInteractor(get(), get()) }
        single { ArchivePagingInteractor(get(), get()) }
        single { ArchiveTimeoutCacheInteractor(get()) }
        single { ArmEventInteractor(get()) }
    }

    /**
     * All modules load together, so a get() in one module may be satisfied by a binding in
     * another; list order does not matter.
     */
    val modules = listOf(
        input,
        events,
        fire,
        interactor
    )

    /**
     * Call once with the Application; startKoin throws if Koin is already started.
     */
    fun init(application: Application) {
        startKoin {
            androidContext(application)

            modules(modules)
        }
    }
}
