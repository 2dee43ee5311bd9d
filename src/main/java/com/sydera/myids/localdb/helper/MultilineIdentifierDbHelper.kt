package com.sydera.myids.localdb.helper

import android.content.Context
import com.norrizo.android.common.utils.MLog
import java.io.IOException
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteOpenHelper

/**
 * Tracks multiline identifiers
 */
class MultilineIdentifierDbHelper private constructor(context: Context) :
    SQLiteOpenHelper(context, "multiIdentities", null, SchemaManager.DATABASE_VERSION) {
    /**
     * The database table contains the following columns.
     */
    interface MultilineIdentifierColumns {
        companion object COMPANION {
            /**
             * `INTEGER`<br></br>
             * Primary key NOT NULL.<br></br>
             * *Auto-generated database identifier.*
             */
            const val COLUMN_MID = "_mid"

            /**
             * `INTEGER`<br></br>
             * <br></br>
             * *SingleIdentity Database identifier.*
             */
            const val COLUMN_IDENTITY_ID = "identity_id"

            /**
             * `TEXT`<br></br>
             * NOT NULL.
             */
            const val COLUMN_PHONE_NUMBER = "phone_number"

            /**
             * `INTEGER` (boolean)<br></br>
             * NOT NULL.
             */
            const val COLUMN_IS_MULTILINE_NUMBER = "is_multiline_number"

            /**
             * `INTEGER` (epoch-timestamp)<br></br>
             *
             */
            const val COLUMN_CREATED_ON = "created_on"

            /**
             * `INTEGER` (epoch-timestamp)<br></br>
             *
             */
            const val COLUMN_UPDATED_ON = "updated_on"
        }
    }

    /**
     * The core array that lists all the multiline identitification columns.
     */
    interface MultilineIdentifierProjection {
        companion object COMPANION {
            val projection: Array<String>
                get() = COLUMN_NAMES
            /**
             * Column order here is the order of cursor columns for queries that use this
             * projection.
             */
            private val COLUMN_NAMES = arrayOf(
                MultilineIdentifierColumns.COLUMN_MID,
                MultilineIdentifierColumns.COLUMN_IDENTITY_ID,
                MultilineIdentifierColumns.COLUMN_PHONE_NUMBER,
                MultilineIdentifierColumns.COLUMN_IS_MULTILINE_NUMBER,
                MultilineIdentifierColumns.COLUMN_CREATED_ON,
                MultilineIdentifierColumns.COLUMN_UPDATED_ON
            )
        }
    }

    /**
     * Known values for the `table` field in FilteredSelection objects.
     */
    interface MultilineIdentifierTable {
        companion object COMPANION {
            /**
             * The table name.
             */
            const val TABLE_NAME = "multiline_identification"

            private val TABLE_NAMES = arrayOf(TABLE_NAME)

            /**
             * The array of table names.
             */
            val tableNames: Array<String>
                get() = TABLE_NAMES
        }

    }

    /**
     * The key comes from SchemaManager.userDatabaseKey on each call. It throws when no key is
     * stored.
     */
    fun getDatabase(readWrite: Boolean): SQLiteDatabase {
        return if (readWrite) getWritableDatabase(SchemaManager.userDatabaseKey) else getReadableDatabase(
            SchemaManager.userDatabaseKey
        )
    }

    /**
     * Create method
     *
     * @param database the database object
     */
    override fun onCreate(database: SQLiteDatabase?) {
        // Creates every module's tables in the shared file, not only the multiline table.
        SchemaManager.onCreate(database)
    }

    /**
     * Open method
     *  @param db single identity database
     */
    override fun onOpen(db: SQLiteDatabase) {}

    /**
     * Upgrade method
     * @param database the database object old oldVersion old version number
     * newVersion new version number
     */
    override fun onUpgrade(database: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        // An IOException from any module's upgrade is logged and rethrown. Other exceptions
        // propagate.
        try {
            SchemaManager.onUpgrade(database, oldVersion, newVersion)
        } catch (e: IOException) {
            MLog.e(logTag, "onUpgrade exception :$e")
            throw e
        }
    }

    companion object MultilineIdentifierDbHelperCompanion {
        private const val logTag = "MultilineIdentifierDBHe"

        /**
         * Provide access to the underlying multiline identifier database helper
         * @param context The application context
         */
        @Synchronized
        fun getInstance(context: Context): MultilineIdentifierDbHelper {
            // Each call builds a new helper and nothing is cached. @Synchronized only serialises
            // construction.
            return MultilineIdentifierDbHelper(context)
        }

        /**
         * Creates the multiline identification table
         * @param db the database object
         */
        fun createTables(db: SQLiteDatabase) {
            MLog.i(
                logTag,
                "create() - MultilineIdentifierDBHelper database version: " + SchemaManager.DATABASE_VERSION
            )
            // IF NOT EXISTS lets the same statement serve both onCreate and the upgrade below.
            // is_multiline_number is -1 when not supplied, distinct from 0 and 1. The cascade
            // removes rows when their Identities row is deleted, but only if foreign key
            // enforcement is on for the connection.
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS " + MultilineIdentifierTable.TABLE_NAME + " ( "
                        + MultilineIdentifierColumns.COLUMN_MID + " integer primary key AUTOINCREMENT, "
                        + MultilineIdentifierColumns.COLUMN_IDENTITY_ID + " integer, "
                        + MultilineIdentifierColumns.COLUMN_PHONE_NUMBER + " text NOT NULL, "
                        + MultilineIdentifierColumns.COLUMN_IS_MULTILINE_NUMBER + " integer NOT NULL DEFAULT -1, "
                        + MultilineIdentifierColumns.COLUMN_CREATED_ON + " integer, "
                        + MultilineIdentifierColumns.COLUMN_UPDATED_ON + " integer, "
                        + "FOREIGN KEY(" + MultilineIdentifierColumns.COLUMN_IDENTITY_ID + ") REFERENCES Identities(_id) "
                        + "ON DELETE CASCADE " + "ON UPDATE NO ACTION "
                        + ");"
            )
        }

        /**
         * Upgrades the multiline identification table
         *
         * @param db    the database object
         * oldVersion old version number
         * newVersion new version number
         */
        fun upgradeTables(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            MLog.d(
                logTag,
                "upgrade() - MultilineIdentifierDBHelper database version: $oldVersion -> $newVersion"
            )

            // Example: an upgrade from 80 or 81 to 86 creates the table, while 82 to 86 skips it.
            // Files created fresh already have it from onCreate.
            if (oldVersion <= 81) {
                createTables(db)
            }
        }
    }
}
