package com.sydera.myids.localdb.helper

import android.content.Context
import com.norrizo.android.common.utils.MLog
import java.io.IOException
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteOpenHelper

/**
 * Stores the region based server/host details.
 */
class GeoServerDbHelper private constructor(context: Context) :
    SQLiteOpenHelper(context, "multiIdentities", null, SchemaManager.DATABASE_VERSION) {
    /**
     * Schema for a geo server information table.
     */
    interface GeoServerSchemaListener

    /**
     * General geoserver database listener.
     */
    interface GeoServerDbHelperCallbacks

    /**
     * Marker interface for the possible values of the `table` field in FilteredSelection objects.
     */
    interface GeoServerTableMarker

    /**
     * Marker interface for the names of indices to create.
     */
    interface GeoServerIndexMarker

    /**
     * The database table contains the following column.
     */
    interface GeoServerColumns {
        companion object COMPANION {
            /**
             * <code>Integer</code>
             *
             *
             * Auto-generated database identifier.
             */
            const val COLUMN_ID = "_id"

            /**
             * <code>TEXT</code>
             *
             * Short name of the server
             */
            const val COLUMN_NAME = "name"

            /**
             * <code>TEXT</code>
             *
             * All Sip address with port.
             */
            const val COLUMN_SIP_ADDRESSES = "sip_addresses"

            /**
             * <code>TEXT</code>
             *
             * The full server address including "http" or "https"
             *
             */
            const val COLUMN_ADK_ADDRESSES = "adk_addresses"

            /**
             * <code>TEXT</code>
             *
             * The Authentication server with API endpoint
             *
             */
            const val COLUMN_AUTH_ADDRESSES = "auth_addresses"

            /**
             * <code>TEXT</code>
             *
             * stun server address and port
             *
             */
            const val COLUMN_STUN_ADDRESSES = "stun_addresses"

            /**
             * <code>TEXT</code>
             *
             * voice mail server address with latest api
             *
             */
            const val COLUMN_VVM_ADDRESSES = "vvm_addresses"
        }
    }


    /**
     * Known values for the {@ code table} field in FilteredSelection objects.
     */
    interface GeoServerTable {
        companion object COMPANION {
            /**
             * The table name for the geo server table.
             */
            const val TABLE_NAME = "geoserver"

            /**
             * tableNames hands out this same array instance, so writing to it changes it for every
             * caller.
             */
            private val TABLE_NAMES = arrayOf(TABLE_NAME)

            /**
             * The array of table names
             */
            val tableNames: Array<String>
                get() = TABLE_NAMES
        }
    }

    /**
     * The core array that lists all the geo server columns.
     */
    interface GeoServerProjection {
        companion object COMPANION {
            /**
             * The getter reads COLUMN_NAMES at call time, so declaring it after this property is
             * fine. Every caller receives the same array instance.
             */
            val projection: Array<String>
                get() = COLUMN_NAMES
            private val COLUMN_NAMES = arrayOf(
                GeoServerColumns.COLUMN_ID,
                GeoServerColumns.COLUMN_NAME,
                GeoServerColumns.COLUMN_SIP_ADDRESSES,
                GeoServerColumns.COLUMN_ADK_ADDRESSES,
                GeoServerColumns.COLUMN_AUTH_ADDRESSES,
                GeoServerColumns.COLUMN_STUN_ADDRESSES,
                GeoServerColumns.COLUMN_VVM_ADDRESSES
            )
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
     * @param db the database object
     */
    override fun onCreate(db: SQLiteDatabase) {
        // All helpers share one file and version, so this creates every module's tables, not only
        // GeoServer.
        SchemaManager.onCreate(db)
    }

    /**
     * Open method
     *  @param db single identity database
     */
    override fun onOpen(db: SQLiteDatabase) {}

    /**
     * Upgrade method
     * @param db the database object
     * @param oldVersion old version number
     * @param newVersion new version number
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // An IOException from any module's upgrade is logged and rethrown. Other exceptions
        // propagate.
        try {
            SchemaManager.onUpgrade(db, oldVersion, newVersion)
        } catch (e: IOException) {
            MLog.e(logTag, "onUpgrade exception :$e")
            throw e
        }
    }

    companion object GeoServerDbHelperCompanion {
        private const val logTag = "GeoServerDBHelper"

        /**
         * Provide access to the underlying geo server database.
         *
         * @param context The application context.
         */
        @Synchronized
        fun getInstance(context: Context): GeoServerDbHelper {
            // Each call builds a new helper and nothing is cached. @Synchronized only serialises
            // construction.
            return GeoServerDbHelper(context)
        }

        fun createTables(db: SQLiteDatabase) {
            MLog.i(
                logTag,
                "create() - Bootstrapping database version: " + SchemaManager.DATABASE_VERSION
            )
            // SQLite table names are case-insensitive, so "GeoServer" and TABLE_NAME name the same
            // table. Without IF NOT EXISTS this must run only from onCreate on a fresh file.
            db.execSQL(
                "CREATE TABLE GeoServer ( "
                        + GeoServerColumns.COLUMN_ID + " integer primary key NOT NULL ,"
                        + GeoServerColumns.COLUMN_NAME + " text ,"
                        + GeoServerColumns.COLUMN_SIP_ADDRESSES + " text ,"
                        + GeoServerColumns.COLUMN_ADK_ADDRESSES + " text ,"
                        + GeoServerColumns.COLUMN_AUTH_ADDRESSES + " text ,"
                        + GeoServerColumns.COLUMN_STUN_ADDRESSES + " text ,"
                        + GeoServerColumns.COLUMN_VVM_ADDRESSES + " text "
                        + ");"
            )
        }

        /**
         * Only logs. A change to the CREATE statement above reaches fresh installs only, unless a
         * migration step is added here.
         */
        fun upgradeTables(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            MLog.i(
                logTag, "upgrade() - Upgrading from version oldVersion: "
                        + oldVersion + ", newVersion: " + newVersion + " "
            )
        }
    }
}
