/*
 * Opens the encrypted "multiIdentities" database at version 86 and defines the constants that
 * describe its Relationships table: the table name, column names, a projection and selection
 * strings. The first open with SchemaManager.userDatabaseKey runs onCreate or onUpgrade, and both
 * hand all the work to SchemaManager. The companion's createSchema builds the Relationships table
 * from the column constants, while its upgradeSchema changes nothing. Queries are expected to pair
 * RelationshipProjection.COLUMNS with the RelationshipQueries strings.
 */
package com.sydera.myids.localdb.helper

import android.content.Context
import com.norrizo.android.common.utils.MLog
import java.io.IOException
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteOpenHelper

class RelationshipsDbHelper private constructor(context: Context) :
    SQLiteOpenHelper(context, "multiIdentities", null, 86) {

    companion object RelationshipDbHelperFactory {
        private const val LOG_TAG = "RelationshipsDBHelper"

        @Synchronized
        fun getInstance(context: Context): RelationshipsDbHelper {
            // No instance is cached, so every call builds a new helper; @Synchronized covers only
            // this construction.
            return RelationshipsDbHelper(context)
        }

        /**
         * The CREATE TABLE has no IF NOT EXISTS, so execSQL throws if Relationships already exists
         * in the file.
         */
        fun createSchema(db: SQLiteDatabase) {
            MLog.i(
                LOG_TAG,
                "create() - Relationship Bootstrapping database version: 86"
            )
            with(RelationshipTable) {
                with(RelationshipColumns) {
                    // @formatter:off
                    val sql: String = "CREATE TABLE " + TABLE_NAME + " ( " +
                            ID + " integer  primary key ," +
                            IDENTITY + " integer ," +
                            IDENTITY_NUMBER + " text ," +
                            RELATION_NUM + " text ," +
                            DEVICE_NUM+ " text ," +
                            GUEST_NUM+ " text ," +
                            LAST_ACCESS + " integer ," +
                            RESERVED + " integer " +
                            ");"
                    // @formatter:on
                    db.execSQL(sql)
                }
            }
        }

        /**
         * Only logs, so rows and columns stay as they are for any pair of versions.
         */
        fun upgradeSchema(database: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
            MLog.v(LOG_TAG, "upgrade()")
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        // First-time creation of the whole file goes through SchemaManager.onCreate; this helper
        // does not call its own createSchema directly.
        SchemaManager.onCreate(db)
    }

    override fun onOpen(db: SQLiteDatabase) {}

    /**
     * Only IOException is caught; it is logged and rethrown. Any exception leaves onUpgrade and
     * reaches the caller of getDatabase.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        try {
            SchemaManager.onUpgrade(db, oldVersion, newVersion)
        } catch (e1: IOException) {
            MLog.e(LOG_TAG, "onUpgrade exception :$e1")
            throw e1
        }
    }

    // The encrypted database is opened with the password supplied by SchemaManager.
    fun getDatabase(writable: Boolean): SQLiteDatabase {
        val db: SQLiteDatabase = if (writable) {
            // The key is passed on each open, and the first successful open is what triggers
            // onCreate or onUpgrade.
            getWritableDatabase(SchemaManager.userDatabaseKey)
        } else {
            getReadableDatabase(SchemaManager.userDatabaseKey)
        }
        return db
    }

    interface RelationshipDbMarker

    interface RelationshipTable {
        companion object {
            const val TABLE_NAME = "Relationships"
        }
    }

    interface RelationshipProjection {
        companion object {
            /**
             * The order follows the CREATE TABLE order, so cursor index 0 is _id and index 7 is
             * reserved.
             */
            val COLUMNS: Array<String> = arrayOf(
                RelationshipColumns.ID,
                RelationshipColumns.IDENTITY,
                RelationshipColumns.IDENTITY_NUMBER,
                RelationshipColumns.RELATION_NUM,
                RelationshipColumns.DEVICE_NUM,
                RelationshipColumns.GUEST_NUM,
                RelationshipColumns.LAST_ACCESS,
                RelationshipColumns.RESERVED
            )
        }
    }

    interface RelationshipDbExtras

    interface RelationshipColumns {
        companion object {
            const val ID: String = "_id"
            const val IDENTITY: String = "identity"
            const val IDENTITY_NUMBER: String = "identity_number"
            const val RELATION_NUM = "relation_num"
            const val DEVICE_NUM = "device_num"
            const val GUEST_NUM = "guest_num"
            const val LAST_ACCESS = "last_access"
            const val RESERVED: String = "reserved"
        }
    }

    interface RelationshipQueries {
        companion object {
            /**
             * Bind three arguments in this order: device_num, guest_num, identity.
             */
            const val WHERE_DEVICE_GUEST_IDENTITY = RelationshipColumns.DEVICE_NUM + "=? and " + RelationshipColumns.GUEST_NUM + " =? and " + RelationshipColumns.IDENTITY + "=?"
            const val WHERE_DEVICE_RELATION = RelationshipColumns.DEVICE_NUM + "=? and " + RelationshipColumns.RELATION_NUM + "=?"
            /**
             * Bind identity and then two LIKE patterns. Without the parentheses, AND would bind
             * tighter than OR, and a row of another identity that matches only the second pattern
             * would be returned.
             */
            const val WHERE_IDENTITY_RELATION_LIKE = RelationshipColumns.IDENTITY + "=? and ("  + RelationshipColumns.RELATION_NUM + " like ? OR " + RelationshipColumns.RELATION_NUM + " like ?)"
        }
    }
}
