/*
 * Opens the encrypted "multiIdentities" file at version 86 and describes its scratch table: a row
 * id, an identity, an integer type and fifteen text slots, data1 to data15. createSchema builds
 * that table, and upgradeSchema only logs the two versions. onCreate and onUpgrade hand the work
 * to SchemaManager, and getDatabase opens the file with SchemaManager.userDatabaseKey. The
 * companion also holds integer kind constants 0 to 4 and a limit of 100.
 */
package com.sydera.myids.localdb.helper

import android.content.Context
import com.norrizo.android.common.utils.MLog
import java.io.IOException
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteOpenHelper

/**
 * SQLite helper for the "scratch" table.
 */
class ScratchDbHelper private constructor(context: Context?) :
    SQLiteOpenHelper(context, "multiIdentities", null, 86) {

    interface ScratchDbMarker

    interface ScratchTable {
        companion object {
            const val TABLE_NAME = "scratch"
            val TABLE_NAMES: Array<String> = arrayOf(TABLE_NAME)
        }
    }

    interface ScratchDbQueries

    /**
     * The data columns carry no fixed meaning in this schema, and all are stored as text.
     */
    interface ScratchColumns {
        companion object {
            const val ID = "_id"
            const val IDENTITY = "identity"
            const val TYPE = "type"
            const val DATA1 = "data1"
            const val DATA2 = "data2"
            const val DATA3 = "data3"
            const val DATA4 = "data4"
            const val DATA5 = "data5"
            const val DATA6 = "data6"
            const val DATA7 = "data7"
            const val DATA8 = "data8"
            const val DATA9 = "data9"
            const val DATA10 = "data10"
            const val DATA11 = "data11"
            const val DATA12 = "data12"
            const val DATA13 = "data13"
            const val DATA14 = "data14"
            const val DATA15 = "data15"
        }
    }

    interface ScratchProjection {
        companion object {
            /**
             * The order matches the CREATE TABLE, so cursor index 2 is type and indexes 3 to 17
             * are data1 to data15.
             */
            val COLUMNS = arrayOf(
                ScratchColumns.ID,
                ScratchColumns.IDENTITY,
                ScratchColumns.TYPE,
                ScratchColumns.DATA1,
                ScratchColumns.DATA2,
                ScratchColumns.DATA3,
                ScratchColumns.DATA4,
                ScratchColumns.DATA5,
                ScratchColumns.DATA6,
                ScratchColumns.DATA7,
                ScratchColumns.DATA8,
                ScratchColumns.DATA9,
                ScratchColumns.DATA10,
                ScratchColumns.DATA11,
                ScratchColumns.DATA12,
                ScratchColumns.DATA13,
                ScratchColumns.DATA14,
                ScratchColumns.DATA15
            )
        }
    }

    interface ScratchDbExtras

    override fun onCreate(db: SQLiteDatabase) {
        SchemaManager.onCreate(db)
    }

    override fun onOpen(db: SQLiteDatabase) {}

    /**
     * Only IOException is caught, logged and rethrown, so the open fails. Any exception
     * reaches the caller of getDatabase.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        try {
            // An IOException is logged before it is rethrown, so the open fails.
            SchemaManager.onUpgrade(db, oldVersion, newVersion)
        } catch (e1: IOException) {
            MLog.e(LOG_TAG, "onUpgrade exception :$e1")
            throw e1
        }
    }

    // The encrypted database is opened with the password supplied by SchemaManager.
    fun getDatabase(writable: Boolean): SQLiteDatabase {
        // The first open with this key triggers onCreate or onUpgrade when the stored version
        // differs from 86.
        return if (writable) getWritableDatabase(SchemaManager.userDatabaseKey) else getReadableDatabase(SchemaManager.userDatabaseKey)
    }

    companion object ScratchDbHelperFactory {
        private const val LOG_TAG = "ScratchDBHelper"

        @Synchronized
        fun getInstance(context: Context): ScratchDbHelper {
            // Each call builds a new helper instead of returning a shared one.
            return ScratchDbHelper(context)
        }

        const val SCRATCH_KIND_0 = 0
        const val SCRATCH_KIND_1 = 1
        const val SCRATCH_KIND_2 = 2
        const val SCRATCH_KIND_3 = 3
        const val SCRATCH_KIND_4 = 4
        const val SCRATCH_KIND_LIMIT = 100

        /**
         * Only logs the two versions, so the scratch table stays unchanged across every upgrade.
         */
        fun upgradeSchema(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            var version = oldVersion
            MLog.i(
                LOG_TAG, "oldVersion: " + version + ", newVersion: " + newVersion + " ")
        }

        fun createSchema(db: SQLiteDatabase) {
            MLog.e(
                LOG_TAG,
                "Scratch Bootstrapping database version: 86"
            )
            with(ScratchTable) {
                with(ScratchColumns) {
                    // The statement has no IF NOT EXISTS, so running it against a file that
                    // already has a scratch table throws.
                    val sql: String = "CREATE TABLE " + TABLE_NAME + " ( " +
                            ID + " integer primary key ," +
                            IDENTITY + " integer ," +
                            TYPE + " integer ," +
                            DATA1 + " text , " +
                            DATA2 + " text , " +
                            DATA3 + " text , " +
                            DATA4 + " text , " +
                            DATA5 + " text , " +
                            DATA6 + " text , " +
                            DATA7 + " text , " +
                            DATA8 + " text , " +
                            DATA9 + " text , " +
                            DATA10 + " text , " +
                            DATA11 + " text , " +
                            DATA12 + " text , " +
                            DATA13 + " text , " +
                            DATA14 + " text , " +
                            DATA15 + " text " +
                            ");"
                    // The full statement is logged before it runs, so a failing CREATE can be
                    // compared with the logged SQL.
                    MLog.g(LOG_TAG, sql)
                    db.execSQL(sql)
                }
            }
        }
    }
}
