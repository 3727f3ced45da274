/*
 * Declares the Room database for users, sticks, anti-fire complexes, alerts and events, together
 * with the chain of schema migrations that brings a stored database from version 1 up to version
 * 16. Each migration object moves exactly one version and works only through raw SQL run on the
 * SupportSQLiteDatabase it is given. Most table changes follow one pattern: rename the old table
 * or create a side table, copy the rows with INSERT OR IGNORE, drop the old table, then recreate
 * any index lost with it. The migrations must run in version order, because later ones read the
 * tables and columns that earlier ones leave behind.
 */
package com.valsavo.firealarmsystem.data.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.valsavo.firealarmsystem.data.room.dao.AlertsDao
import com.valsavo.firealarmsystem.data.room.dao.EventDao
import com.valsavo.firealarmsystem.data.room.dao.SticksDao
import com.valsavo.firealarmsystem.data.room.dao.UsersDao
import com.valsavo.firealarmsystem.data.room.entity.AFC
import com.valsavo.firealarmsystem.data.room.entity.Alert
import com.valsavo.firealarmsystem.data.room.entity.Event
import com.valsavo.firealarmsystem.data.room.entity.Stick
import com.valsavo.firealarmsystem.data.room.entity.User

/**
 * Version 16 is the schema the entities describe, and MIGRATION_15_16 is the last step that
 * reaches it. A schema change therefore needs both a higher number here and a new migration ending
 * at that number. With exportSchema false, Room writes no schema file.
 */
@Database(
    entities = [
        User::class,
        AFC::class,
        Stick::class,
        Alert::class,
        Event::class
    ], version = 16, exportSchema = false
)
/** База с данными приложения */
abstract class AppDatabase : RoomDatabase() {
    /**
     * Room generates the bodies of this class and of these four DAO getters, and each getter
     * returns the DAO for its tables.
     */
    abstract val usersDao: UsersDao
    abstract val sticksDao: SticksDao
    abstract val alertsDao: AlertsDao
    abstract val eventDao: EventDao

    companion object {
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // No rows are carried over. Each new table is created empty, the old one is
                // dropped, and the new one is renamed into its place, so both AntiFireComplex and
                // Alerts are empty at version 2.
                val statement = "CREATE TABLE AntiFireComplex_new (serial INTEGER NOT NULL," +
                        "stick INTEGER NOT NULL," +
                        "address INTEGER NOT NULL," +
                        "name TEXT NOT NULL," +
                        "PRIMARY KEY(serial)," +
                        "FOREIGN KEY(stick) REFERENCES Sticks(id) ON UPDATE NO ACTION ON DELETE CASCADE )"
                val drop =  "DROP TABLE AntiFireComplex"
                val rename = "ALTER TABLE AntiFireComplex_new RENAME TO AntiFireComplex"
                // The index name follows Room's index_<table>_<column> pattern for the stick
                // foreign-key column. The old table's index went away with the DROP.
                val index = "CREATE INDEX index_AntiFireComplex_stick ON AntiFireComplex (stick)"

                database.execSQL(statement)
                database.execSQL(drop)
                database.execSQL(rename)
                database.execSQL(index)

                // Alerts is rebuilt the same way. Its afc column references AntiFireComplex.serial
                // with a cascading delete.
                val statement2 = "CREATE TABLE Alerts_new (id TEXT NOT NULL," +
                        "name TEXT NOT NULL," +
                        "afc INTEGER NOT NULL," +
                        "time INTEGER NOT NULL," +
                        "type INTEGER NOT NULL," +
                        "sound INTEGER NOT NULL," +
                        "PRIMARY KEY(id)," +
                        "FOREIGN KEY(afc) REFERENCES AntiFireComplex(serial) ON UPDATE NO ACTION ON DELETE CASCADE )"
                val drop2 =  "DROP TABLE Alerts"
                val rename2 = "ALTER TABLE Alerts_new RENAME TO Alerts"
                val index2 = "CREATE INDEX index_Alerts_afc ON Alerts (afc)"

                database.execSQL(statement2)
                database.execSQL(drop2)
                database.execSQL(rename2)
                database.execSQL(index2)
            }
        }

        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite refuses to add a NOT NULL column without a non-null default, so existing
                // complexes get an empty note.
                database.execSQL("ALTER TABLE AntiFireComplex ADD COLUMN note TEXT NOT NULL DEFAULT ''")
            }
        }

        val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing rows get afc_ser 0. MIGRATION_5_6 drops this table two versions later.
                database.execSQL("ALTER TABLE ResolvedAlerts ADD COLUMN afc_ser INTEGER NOT NULL DEFAULT 0")
            }
        }

        val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // fix alerts primary key
                database.execSQL("ALTER TABLE Alerts RENAME TO Alerts_old")
                // The id column goes away, and the key becomes the pair (afc, type).
                database.execSQL("CREATE TABLE IF NOT EXISTS `Alerts` (`name` TEXT NOT NULL, `afc` INTEGER NOT NULL, `time` INTEGER NOT NULL, `type` INTEGER NOT NULL, `sound` INTEGER NOT NULL, PRIMARY KEY(`afc`, `type`), FOREIGN KEY(`afc`) REFERENCES `AntiFireComplex`(`serial`) ON UPDATE NO ACTION ON DELETE CASCADE)")
                val algoritm = """
            INSERT OR IGNORE INTO `Alerts` (`name`, `afc`, `time`, `type`, `sound`)
            SELECT                          `name`, `afc`, `time`, `type`, `sound`
            FROM Alerts_old
            """
                // INSERT OR IGNORE keeps one row per (afc, type). If Alerts_old holds two rows
                // with afc 7 and type 2, the second one the SELECT yields is skipped.
                database.execSQL(algoritm)
                database.execSQL("DROP TABLE IF EXISTS Alerts_old")
            }
        }

        val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // drop ResolvedAlerts
                database.execSQL("DROP TABLE IF EXISTS ResolvedAlerts")
            }
        }

        val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // fix afc primary key and alerts
                database.execSQL("ALTER TABLE Alerts RENAME TO Alerts_old")
                // Both tables are renamed first so that their names are free for the new layouts.
                database.execSQL("ALTER TABLE AntiFireComplex RENAME TO AntiFireComplex_old")

                database.execSQL("CREATE TABLE IF NOT EXISTS `AntiFireComplex` (`serial` INTEGER NOT NULL, `stick` INTEGER NOT NULL, `address` INTEGER NOT NULL, `name` TEXT NOT NULL, `note` TEXT NOT NULL, PRIMARY KEY(`serial`, `address`), FOREIGN KEY(`stick`) REFERENCES `Sticks`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // Alerts now points at a complex through the pair (serial, address), which matches
                // the new two-column complex key. dig holds the address.
                database.execSQL("CREATE TABLE IF NOT EXISTS `Alerts` (`name` TEXT NOT NULL, `afc` INTEGER NOT NULL, `dig` INTEGER NOT NULL, `time` INTEGER NOT NULL, `type` INTEGER NOT NULL, `sound` INTEGER NOT NULL, PRIMARY KEY(`afc`, `dig`, `type`), FOREIGN KEY(`afc`, `dig`) REFERENCES `AntiFireComplex`(`serial`, `address`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                val statementAfc = """
            INSERT OR IGNORE INTO `AntiFireComplex`
             (`serial`, `stick`, `address`, `name`, `note`)
            SELECT
              `serial`, `stick`, `address`, `name`, `note`
            FROM AntiFireComplex_old
            """
                // Complexes are copied before alerts so that the join below can find them.
                database.execSQL(statementAfc)
                database.execSQL("DROP TABLE IF EXISTS AntiFireComplex_old")

                val algoritm = """
            INSERT OR IGNORE INTO `Alerts` (`name`, `afc`, `dig`,     `time`, `type`, `sound`)
            SELECT                 Alerts_old.name, `afc`, `address`, `time`, `type`, `sound`
            FROM Alerts_old
            LEFT JOIN AntiFireComplex ON afc = serial
            """
                // The LEFT JOIN supplies each old alert's complex address as dig. If an alert's
                // afc matches no complex, address is NULL. dig is NOT NULL, so INSERT OR IGNORE
                // skips that row and the alert is not kept.
                database.execSQL(algoritm)
                database.execSQL("DROP TABLE IF EXISTS Alerts_old")
                // The old stick index followed the renamed table and was dropped with
                // AntiFireComplex_old, so it is created again.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_AntiFireComplex_stick` ON `AntiFireComplex` (`stick`)")
            }
        }

        val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // add post_address to Sticks, filled from the existing address
                database.execSQL("ALTER TABLE Sticks RENAME TO Sticks_old")
                val oldTableSchema = "CREATE TABLE IF NOT EXISTS `Sticks` " +
                        "(`ip` TEXT NOT NULL, " +
                        "`address` TEXT NOT NULL, " +
                        "`post_address` TEXT NOT NULL, " +
                        "`id` INTEGER, " +
                        "PRIMARY KEY(`id`))"
                // The new layout adds post_address. id stays the primary key.
                database.execSQL(oldTableSchema)

                val getData = """
            INSERT OR IGNORE INTO `Sticks`
             (`ip`, `address`, `post_address`, `id`)
            SELECT
              `ip`, `address`, `address`, `id`
            FROM Sticks_old
            """
                // address is selected twice, so every stick's post_address starts as a copy of its
                // address. A row with address X gets post_address X.
                database.execSQL(getData)

                database.execSQL("DROP TABLE IF EXISTS Sticks_old")
            }
        }

        val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                /* The old [address] goes to [post_address],
                the old [post_address] goes to [build_address]. */

                // Rename Sticks table to Sticks_old
                database.execSQL("ALTER TABLE Sticks RENAME TO Sticks_old")

                // Create the new Sticks table with the updated schema
                val newTableSchema = "CREATE TABLE IF NOT EXISTS `Sticks` " +
                        "(`ip` TEXT NOT NULL, " +
                        "`post_address` TEXT NOT NULL, " +
                        "`build_address` TEXT NOT NULL, " +
                        "`id` INTEGER, " +
                        "PRIMARY KEY(`id`))"
                database.execSQL(newTableSchema)

                // Copy data from Sticks_old to Sticks
                val copyData = """
            INSERT OR IGNORE INTO `Sticks`
             (`ip`, `post_address`, `build_address`, `id`)
            SELECT
              `ip`, `address`, `post_address`, `id`
            FROM Sticks_old
            """
                // Columns pair up by their position in the two lists, not by name, so the third
                // selected column, post_address, lands in build_address.
                database.execSQL(copyData)

                // Drop the old table
                database.execSQL("DROP TABLE IF EXISTS Sticks_old")
            }
        }

        val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE AntiFireComplex RENAME TO AntiFireComplex_old")

                database.execSQL("CREATE TABLE IF NOT EXISTS `AntiFireComplex` (`serial` INTEGER NOT NULL, `stick` INTEGER NOT NULL, `address` INTEGER NOT NULL, `name` TEXT NOT NULL, `note` TEXT NOT NULL, `registration` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`serial`, `address`), FOREIGN KEY(`stick`) REFERENCES `Sticks`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")

                // registration is left out of the copy list, so every existing complex takes its
                // default of 0.
                val statementAfc = """
            INSERT OR IGNORE INTO `AntiFireComplex`
             (`serial`, `stick`, `address`, `name`, `note`)
            SELECT
              `serial`, `stick`, `address`, `name`, `note`
            FROM AntiFireComplex_old
            """
                database.execSQL(statementAfc)
                database.execSQL("DROP TABLE IF EXISTS AntiFireComplex_old")

                // The index is recreated because the renamed table took the old one with it when
                // dropped.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_AntiFireComplex_stick` ON `AntiFireComplex` (`stick`)")
            }
        }

        val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The users table is created empty. This migration inserts no account.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`login` TEXT NOT NULL, " +
                            "`password` TEXT NOT NULL, " +
                            "`accessTimeMin` INTEGER NOT NULL, " +
                            "`isAdmin` INTEGER NOT NULL, " +
                            "`isAutologin` INTEGER NOT NULL, " +
                            "`isEditable` INTEGER NOT NULL)"
                )
            }
        }

        val MIGRATION_11_12 = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // ppk_config rows are keyed by (stick, address) and cascade from Sticks.
                // MIGRATION_13_14 drops this table again, so databases at version 14 or later do
                // not have it.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `ppk_config` " +
                            "(`stick` INTEGER NOT NULL, `address` INTEGER NOT NULL, " +
                            "`name` TEXT NOT NULL, `serial` INTEGER NOT NULL, " +
                            "`fullHash` INTEGER NOT NULL, `rfHash` INTEGER NOT NULL, " +
                            "`eventsHash` INTEGER NOT NULL, `otherHash` INTEGER NOT NULL, " +
                            "`state` TEXT NOT NULL, PRIMARY KEY(`stick`, `address`), " +
                            "FOREIGN KEY(`stick`) REFERENCES `Sticks`(`id`) " +
                            "ON UPDATE NO ACTION ON DELETE CASCADE )"
                )
            }
        }

        val MIGRATION_12_13 = object : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Each Event row belongs to a stick through canEthId and is deleted with it.
                database.execSQL("CREATE TABLE IF NOT EXISTS `Event` " +
                        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`canEthId` INTEGER NOT NULL, " +
                        "`slot` INTEGER NOT NULL, " +
                        "`name1` TEXT NOT NULL, " +
                        "`name2` TEXT NOT NULL, " +
                        "`active` INTEGER NOT NULL, " +
                        "FOREIGN KEY(`canEthId`) REFERENCES `Sticks`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // Both index names follow Room's index_<table>_<column> pattern for the slot and
                // canEthId columns.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_Event_slot` ON `Event` (`slot`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_Event_canEthId` ON `Event` (`canEthId`)")
            }
        }

        val MIGRATION_13_14 = object : Migration(13, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Because of IF EXISTS, this step also succeeds on a database that lacks
                // ppk_config.
                database.execSQL("DROP TABLE IF EXISTS ppk_config")
            }
        }

        val MIGRATION_14_15 = object : Migration(14, 15) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Here the new table is built under a side name first, instead of renaming the old
                // one away.
                val changedTable = "CREATE TABLE IF NOT EXISTS `Sticks_new` " +
                        "(`ip` TEXT NOT NULL, " +
                        "`post_address` TEXT NOT NULL, " +
                        "`build_address` TEXT NOT NULL, " +
                        "`id` INTEGER, " +
                        "`need_auth` INTEGER NOT NULL DEFAULT 0, " +
                        "`username` TEXT DEFAULT(NULL), " +
                        "`password` TEXT DEFAULT(NULL), " +
                        "PRIMARY KEY(`id`))"
                database.execSQL(changedTable)

                val getData = """
            INSERT OR IGNORE INTO `Sticks_new`
             (`ip`, `post_address`, `build_address`, `id`)
            SELECT
              `ip`, `post_address`, `build_address`, `id`
            FROM Sticks
            """
                // need_auth, username and password are not in the copy list, so every existing
                // stick gets need_auth 0 and NULL credentials.
                database.execSQL(getData)

                // The old Sticks must be dropped before the rename, because the name has to be
                // free.
                database.execSQL("DROP TABLE IF EXISTS Sticks")
                database.execSQL("ALTER TABLE Sticks_new RENAME TO Sticks")
            }
        }

        val MIGRATION_15_16 = object : Migration(15, 16) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Neither drop uses IF EXISTS, so this migration fails if either table is missing
                // at version 15. Both tables are created again empty, as the entities AFC and
                // Alert still use them.
                database.execSQL("DROP TABLE AntiFireComplex")
                database.execSQL("DROP TABLE Alerts")
                database.execSQL("CREATE TABLE IF NOT EXISTS `AntiFireComplex` (`serial` INTEGER NOT NULL, `stick` INTEGER NOT NULL, `address` INTEGER NOT NULL, `name` TEXT NOT NULL, `note` TEXT NOT NULL, `registration` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`serial`, `address`), FOREIGN KEY(`stick`) REFERENCES `Sticks`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_AntiFireComplex_stick` ON `AntiFireComplex` (`stick`)")
                // Both layouts match those left by MIGRATION_9_10 and MIGRATION_6_7, including
                // registration and the (afc, dig, type) key. Only the rows are gone.
                database.execSQL("CREATE TABLE IF NOT EXISTS `Alerts` (`name` TEXT NOT NULL, `afc` INTEGER NOT NULL, `dig` INTEGER NOT NULL, `time` INTEGER NOT NULL, `type` INTEGER NOT NULL, `sound` INTEGER NOT NULL, PRIMARY KEY(`afc`, `dig`, `type`), FOREIGN KEY(`afc`, `dig`) REFERENCES `AntiFireComplex`(`serial`, `address`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            }
        }
    }
}
