/*
 * Registers five archive and arming interactors as Koin singles, each built with no arguments on
 * first request and then shared; the Di file annotations merge these top-level modules into one
 * JVM class.
 */
@file:JvmName("Di")
@file:JvmMultifileClass

package com.valsavo.firealarmsystem

import com.valsavo.firealarmsystem.module.archive.ArchiveEventCountInteractor
import com.valsavo.firealarmsystem.module.archive.ArchiveExportInteractor
import com.valsavo.firealarmsystem.module.archive.ArchivePagingInteractor
import com.valsavo.firealarmsystem.module.archive.ArchiveTimeoutCacheInteractor
import com.valsavo.firealarmsystem.module.archive.ArmEventInteractor
import org.koin.dsl.module

val interactor = module {
    single { ArchiveEventCountInteractor() }
    single { ArchiveExportInteractor() }
    single { ArchivePagingInteractor() }
    single { ArchiveTimeoutCacheInteractor() }
    single { ArmEventInteractor() }
}
