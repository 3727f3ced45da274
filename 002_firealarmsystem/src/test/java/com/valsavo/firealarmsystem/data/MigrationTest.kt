/*
 * Writes a version-10 database file by hand, with one stick, then opens it through a second
 * AppDatabase built from the definition the app registered in Koin. The app's own builder and its
 * migrations therefore perform the upgrade. The test then reads the stick back and checks the new
 * column's value.
 */
package com.valsavo.firealarmsystem.data

import android.database.sqlite.SQLiteDatabase
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.data.room.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.emptyParametersHolder
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A database file of an earlier version (made with the migrations' own SQL), opened through the
 * app's builder: the later migrations run and Room validates the schema.
 */
@RunWith(RobolectricTestRunner::class)
class MigrationTest {
    /** A second database from Di's own definition (its builder with every migration). */
    private fun openWithTheAppsBuilder(): AppDatabase = Di.getKoin().let { koin ->
        val factory = koin.instanceRegistry.instances.values.first { it.beanDefinition.primaryType == AppDatabase::class }
        factory.beanDefinition.definition(koin.scopeRegistry.rootScope, emptyParametersHolder()) as AppDatabase
    }

    @Test
    fun aVersion10DatabaseIsMigratedAndValidated() = runBlocking(Dispatchers.IO) {
        val context = RuntimeEnvironment.getApplication()
        // The running app already has the file open; its background readers fail once the file is
        // replaced, and the app's crash handler would end the test JVM.
        Thread.setDefaultUncaughtExceptionHandler { _, _ -> }
        // deleteDatabase also removes the journal files, so the hand-made file starts empty.
        context.deleteDatabase("fire-tab-database")
        val file = context.getDatabasePath("fire-tab-database")
        file.parentFile!!.mkdirs()
        // version 10 as the migrations 8_9 and 9_10 (and 6_7 for Alerts) create it
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            it.execSQL("CREATE TABLE `Sticks` (`ip` TEXT NOT NULL, `post_address` TEXT NOT NULL, `build_address` TEXT NOT NULL, `id` INTEGER, PRIMARY KEY(`id`))")
            it.execSQL("CREATE TABLE `AntiFireComplex` (`serial` INTEGER NOT NULL, `stick` INTEGER NOT NULL, `address` INTEGER NOT NULL, `name` TEXT NOT NULL, `note` TEXT NOT NULL, `registration` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`serial`, `address`), FOREIGN KEY(`stick`) REFERENCES `Sticks`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            it.execSQL("CREATE TABLE `Alerts` (`name` TEXT NOT NULL, `afc` INTEGER NOT NULL, `dig` INTEGER NOT NULL, `time` INTEGER NOT NULL, `type` INTEGER NOT NULL, `sound` INTEGER NOT NULL, PRIMARY KEY(`afc`, `dig`, `type`), FOREIGN KEY(`afc`, `dig`) REFERENCES `AntiFireComplex`(`serial`, `address`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            // Id 7 lets the check tell that the row was carried over by the migrations.
            it.execSQL("INSERT INTO Sticks (ip, post_address, build_address, id) VALUES ('127.0.0.1:1', 'post', 'build', 7)")
            // The file's user version tells Room which migrations to run. Without it the file
            // would not be read as version 10.
            it.version = 10
        }
        val db = openWithTheAppsBuilder()
        // single() fails unless exactly one stick survived. needAuth must read false on that row,
        // and the empty AntiFireComplex table stays empty.
        val migrated = db.sticksDao.getSticks().single()
        assertEquals(7 to false, migrated.id to migrated.needAuth)
        assertFalse(db.sticksDao.getAllAFC().any())
    }
}
