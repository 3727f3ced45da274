/*
 * Declares a second Room database, separate from AppDatabase, whose only entity is ArchiveEvent,
 * along with its migrations from version 1 to 4. Version 3 merges the older arm and alerts tables
 * into a single archive_event table, and version 4 adds an index on its time column.
 */
package com.valsavo.firealarmsystem.data.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.valsavo.firealarmsystem.data.room.dao.ArchiveEventDao
import com.valsavo.firealarmsystem.data.room.entity.ArchiveEvent

@Database(
    entities = [
        ArchiveEvent::class
    ], version = 4, exportSchema = false
)
abstract class ArchiveDatabase : RoomDatabase() {
    companion object {
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing arm rows get an empty appVersion.
                database.execSQL("ALTER TABLE `arm` ADD COLUMN `appVersion` TEXT NOT NULL DEFAULT ''")
            }
        }
        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `archive_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `time` INTEGER NOT NULL, `appVersion` TEXT, `ethCanId` INTEGER, `ethCanIp` TEXT, `ethCanName` TEXT, `ppkId` INTEGER, `ppkName` TEXT, `ppkSerial` INTEGER, `isResolved` INTEGER NOT NULL DEFAULT 0)")
                // arm rows keep type, time and appVersion. Their stick and complex columns stay
                // NULL, and isResolved takes its default 0.
                database.execSQL("INSERT INTO `archive_event` (`type`, `time`, `appVersion`) SELECT `type`, `time`, `appVersion` FROM `arm`")
                // alerts rows map stick to ethCanId, afc to ppkId and serial to ppkSerial, with
                // appVersion left NULL. Since ids come from AUTOINCREMENT in insert order, every
                // former arm row gets a lower id than every former alerts row.
                database.execSQL("INSERT INTO `archive_event` (`type`, `time`, `ethCanId`, `ppkId`, `ppkSerial`, `isResolved`) SELECT `type`, `time`, `stick`, `afc`, `serial`, `isResolved` FROM `alerts`")
                database.execSQL("DROP TABLE IF EXISTS `arm`")
                database.execSQL("DROP TABLE IF EXISTS `alerts`")
            }
        }
        val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The index on archive_event.time uses Room's index_<table>_<column> naming.
                database.execSQL("CREATE INDEX index_archive_event_time ON  archive_event(time)")
            }
        }
    }

    abstract val eventDao: ArchiveEventDao
}
