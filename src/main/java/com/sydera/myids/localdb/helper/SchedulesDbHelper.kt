/*
 * Opens the same encrypted "multiIdentities" file at version 86 and describes its schedules table:
 * the name, the columns and a projection. createSchema builds the table with all thirteen columns.
 * upgradeSchema walks the versions from oldVersion upward and, only when it reaches version 1,
 * adds the five columns days through color with ALTER TABLE. onCreate and onUpgrade hand the work
 * to SchemaManager, which is also what supplies the key used by getDatabase.
 */
package com.sydera.myids.localdb.helper

import android.content.Context
import com.norrizo.android.common.utils.MLog
import java.io.IOException
import net.sqlcipher.SQLException
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteOpenHelper

/**
 * SQLite helper for the "schedules" table.
 */
class SchedulesDbHelper private constructor(context: Context) :
    SQLiteOpenHelper(context, "multiIdentities", null, 86) {

    interface SchedulesDbMarker

    interface SchedulesTable {
        companion object {
            const val TABLE_NAME = "schedules"
            /**
             * A one-element array for callers that take a list of table names.
             */
            val TABLE_NAMES: Array<String> = arrayOf(TABLE_NAME)
        }
    }

    interface SchedulesDbQueries

    interface SchedulesColumns {
        companion object {
            const val ID = "_id"
            const val IDENTITY = "identity"
            const val ACTIVE = "active"
            const val FORWARDING = "forwarding"
            const val NAME = "name"
            const val START = "start"
            const val DURATION = "duration"
            const val END = "end"
            const val DAYS = "days"
            const val ALL_DAY_EVENT = "alldayevent"
            const val SEND_TO_VM = "sendtovm"
            const val NUMBER = "number"
            const val COLOR = "color"

        }
    }

    interface SchedulesProjection {
        companion object {
            /**
             * Same order as the CREATE TABLE, so cursor index 0 is _id and index 12 is color.
             */
            val COLUMNS = arrayOf(
                SchedulesColumns.ID,
                SchedulesColumns.IDENTITY,
                SchedulesColumns.ACTIVE,
                SchedulesColumns.FORWARDING,
                SchedulesColumns.NAME,
                SchedulesColumns.START,
                SchedulesColumns.DURATION,
                SchedulesColumns.END,
                SchedulesColumns.DAYS,
                SchedulesColumns.ALL_DAY_EVENT,
                SchedulesColumns.SEND_TO_VM,
                SchedulesColumns.NUMBER,
                SchedulesColumns.COLOR
            )
        }
    }

    interface SchedulesDbExtras

    override fun onCreate(db: SQLiteDatabase) {
        SchemaManager.onCreate(db)
    }

    override fun onOpen(db: SQLiteDatabase) {}

    /**
     * Only IOException is caught, logged and rethrown. Any exception reaches the caller of
     * getDatabase.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        try {
            // A failure here leaves the open incomplete, and the caller of getDatabase gets the
            // exception.
            SchemaManager.onUpgrade(db, oldVersion, newVersion)
        } catch (e1: IOException) {
            MLog.e(LOG_TAG, "onUpgrade exception :$e1")
            throw e1
        }
    }

    companion object SchedulesDbHelperFactory {
        private const val LOG_TAG = "SchedulesDBHelper"

        @Synchronized
        fun getInstance(context: Context): SchedulesDbHelper {
            // No instance is kept, so each call returns a new helper.
            return SchedulesDbHelper(context)
        }

        /**
         * Adds the five columns that the CREATE TABLE already includes. If a statement throws
         * SQLException, the columns added before it stay, the later ones are skipped, and the
         * error is only printed. For example, if days already exists, the first ALTER fails and
         * none of the other four run.
         */
        private fun addNewColumns(database: SQLiteDatabase?) {
            database ?: return
            try {
                database.execSQL("ALTER TABLE schedules ADD COLUMN days INTEGER DEFAULT 0")
                database.execSQL("ALTER TABLE schedules ADD COLUMN alldayevent INTEGER DEFAULT 0")
                database.execSQL("ALTER TABLE schedules ADD COLUMN sendtovm INTEGER DEFAULT 0")
                database.execSQL("ALTER TABLE schedules ADD COLUMN number TEXT")
                database.execSQL("ALTER TABLE schedules ADD COLUMN color INTEGER DEFAULT -1")
            } catch (e: SQLException) {
                e.printStackTrace()
            }
        }

        /**
         * Columns made here carry no DEFAULT, whereas addNewColumns gives days, alldayevent and
         * sendtovm a default of 0 and color a default of -1.
         */
        fun createSchema(db: SQLiteDatabase) {
            MLog.e(
                LOG_TAG,
                "create() - Schedules Bootstrapping database version: 86"
            )
            with(SchedulesTable) {
                with(SchedulesColumns) {
                    // @formatter:off
                    val sql: String = "CREATE TABLE " + TABLE_NAME + " ( " +
                            ID + " integer primary key ," +
                            IDENTITY + " integer ," +
                            ACTIVE + " boolean ," +
                            FORWARDING + " boolean ," +
                            NAME + " text ," +
                            START + " integer ," +
                            DURATION+ " integer ," +
                            END+ " integer ," +
                            DAYS + " integer , " +
                            ALL_DAY_EVENT + " integer ," +
                            SEND_TO_VM + " integer ," +
                            NUMBER + " text , " +
                            COLOR + " integer " +
                            ");"
                    // @formatter:on
                    MLog.g(LOG_TAG, "create() - value: $sql")
                    db.execSQL(sql)
                }
            }
        }

        fun upgradeSchema(database: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
            // The do-while body runs at least once. With oldVersion 1 and newVersion 86, version 1
            // triggers addNewColumns, versions 2 to 85 do nothing, and the loop stops once version
            // reaches 86. With oldVersion 5, no column is added.
            var version = oldVersion
            do {
                if (1 == version) {
                    addNewColumns(database)
                }
                version++
            } while (version < newVersion)
            MLog.v(LOG_TAG, "upgrade() - complete")
        }
    }

    // The encrypted database is opened with the password supplied by SchemaManager.
    fun getDatabase(writable: Boolean): SQLiteDatabase {
        // Writable or readable, the same SchemaManager key unlocks the file.
        val db: SQLiteDatabase = if (writable) getWritableDatabase(SchemaManager.userDatabaseKey) else getReadableDatabase(SchemaManager.userDatabaseKey)
        return db
    }
}
