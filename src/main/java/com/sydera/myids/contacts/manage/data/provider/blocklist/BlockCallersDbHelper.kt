/*
 * Opens the encrypted database once per process and hands out writable or readable handles, each
 * unlocked with SchemaManager's user key. Creating and upgrading the schema is delegated to
 * SchemaManager. The companion also holds a bootstrap routine that builds the block_callers table
 * from the column names in the nested interfaces. Callers get the helper through getInstance, then
 * call getDatabase for each operation.
 */
package com.sydera.myids.contacts.manage.data.provider.blocklist

import android.content.Context
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.localdb.helper.SchemaManager
import java.io.IOException
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteOpenHelper

/**
 * The database name and version 86 are fixed; if the stored version is lower, SQLiteOpenHelper
 * calls onUpgrade when the database is opened.
 */
class BlockCallersDbHelper private constructor(context: Context) : SQLiteOpenHelper(context,
        "multiIdentities", null, 86) {


    companion object DbHelperCompanion {

        private const val TAG = "BlockCallersDBHelper"
        private var instance: BlockCallersDbHelper? = null

        /**
         * Synchronized so that concurrent first calls create only one helper; the context from the
         * first call is kept, and contexts passed later are ignored.
         */
        @Synchronized
        fun getInstance(context: Context): BlockCallersDbHelper? {
            if (DbHelperCompanion.instance == null) {
                DbHelperCompanion.instance = BlockCallersDbHelper(context)
            }
            return DbHelperCompanion.instance
        }

        /**
         * Only logs and creates the table; IF NOT EXISTS leaves an existing table as it is.
         */
        fun bootstrap(db: SQLiteDatabase) {
            MLog.e(TAG, "create() - BlockCallers Bootstrapping database version: 86")
            createTable(db)
        }


        /**
         * Only writes a log line and does not touch the database.
         */
        fun logUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            MLog.i(TAG, "upgrade() - Upgrading from version " + "oldVersion: " + oldVersion + ", newVersion: "
                    + newVersion + " ")
        }

        private fun createTable(database: SQLiteDatabase) {
            // Produces CREATE TABLE IF NOT EXISTS block_callers ( _id integer primary key NOT NULL
            // ,contact_id integer ,phone_number text ,photo_thumb_uri text ,_identity integer
            // ,display_name text ,phone_type text );
            database.execSQL("CREATE TABLE IF NOT EXISTS "
                    + BlockCallersTable.TABLE_NAME
                    + " ( "
                    + BlockCallersColumns.ID
                    + " integer primary key NOT NULL "
                    + "," + BlockCallersColumns.CONTACT_ID
                    + " integer "
                    + "," + BlockCallersColumns.PHONE_NUMBER
                    + " text "
                    + "," + BlockCallersColumns.PHOTO_THUMB_URI
                    + " text "
                    + "," + BlockCallersColumns.IDENTITY
                    + " integer "
                    + "," + BlockCallersColumns.DISPLAY_NAME
                    + " text " + "," + BlockCallersColumns.PHONE_TYPE
                    + " text " + ");")
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        SchemaManager.onCreate(db)
    }


    /**
     * The IOException is logged and rethrown, so a failed upgrade aborts opening the database.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        try {
            SchemaManager.onUpgrade(db, oldVersion, newVersion)
        } catch (e: IOException) {
            MLog.e(TAG, "onUpgrade exception :" + e)
            throw e
        }
    }

    override fun onOpen(db: SQLiteDatabase) {
    }

    interface BlockCallersTable {
        companion object {
            const val TABLE_NAME = "block_callers"
        }
    }

    interface BlockCallersColumns {

        companion object {
            const val ID = "_id"
            const val CONTACT_ID = "contact_id"
            const val PHONE_NUMBER = "phone_number"
            const val IDENTITY = "_identity"
            const val PHOTO_THUMB_URI = "photo_thumb_uri"
            const val DISPLAY_NAME = "display_name"
            const val PHONE_TYPE = "phone_type"
        }
    }

    /**
     * Each call passes the current key to SQLCipher; the first open may run onCreate or onUpgrade
     * before the handle is returned.
     */
    fun getDatabase(writable: Boolean): SQLiteDatabase {
        val pwd = SchemaManager.userDatabaseKey
        return if (writable) {
            getWritableDatabase(pwd)
        } else {
            getReadableDatabase(pwd)
        }
    }
}
