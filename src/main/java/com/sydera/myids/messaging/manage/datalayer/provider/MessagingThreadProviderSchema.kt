/*
 * Opens the encrypted SQLCipher database "multiIdentities" at schema version 86, handing
 * whole-schema creation and upgrades to SchemaManager and unlocking each connection with
 * SchemaManager.userDatabaseKey. The companion object keeps one lazily built helper per process
 * and holds the DDL for the MMLRecipientContacts table. That DDL is createTable for a fresh table
 * and upgradeTable for moving older versions forward; both quietly skip a null database. Foreign
 * keys are switched on at every open so the cascade from Identities to recipient rows takes
 * effect.
 */
package com.sydera.myids.messaging.manage.datalayer.provider

import android.content.Context
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.localdb.helper.SchemaManager
import java.io.IOException
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteOpenHelper

/**
 * The version number 86 is what SQLiteOpenHelper compares with the file's stored version: a lower
 * stored version makes it run onUpgrade, and a missing file makes it run onCreate.
 */
class MessagingThreadProviderSchema(context: Context) : SQLiteOpenHelper(context, "multiIdentities", null, 86) {

    override fun onOpen(db: SQLiteDatabase) {
        db.execSQL("PRAGMA foreign_keys=ON")
    }

    override fun onCreate(database: SQLiteDatabase) {
        SchemaManager.onCreate(database)
    }

    /**
     * Both branches pass the same user key; the flag only picks a writable or a read-only
     * connection.
     */
    fun getDatabase(writable: Boolean): net.sqlcipher.database.SQLiteDatabase {
        return if (writable) {
            getWritableDatabase(SchemaManager.userDatabaseKey)
        } else {
            getReadableDatabase(SchemaManager.userDatabaseKey)
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        try {
            // An IOException is logged and rethrown, so the file is not marked with the new
            // version.
            SchemaManager.onUpgrade(db, oldVersion, newVersion)
        } catch (e: IOException) {
            MLog.e(TAG, "onUpgrade exception :" + e)
            throw e
        }

    }

    /**
     * The name matches RecipientContentProvider.RecipientTable.TABLE_NAME, so the provider reads
     * and writes the table built here.
     */
    interface MmlTable {
        companion object {
            const val TABLE_NAME = "MMLRecipientContacts"
        }
    }

    /**
     * These column names are used both by the DDL below and by callers building ContentValues or
     * selections for the provider.
     */
    interface MessagingColumns : MessagesDatabaseHelper.CommonColumns {
        companion object {
            const val IDENTITY_ID = "identity_id"
            const val CONTACT_ID = "contact_id"
            const val PHONE_NUMBER = "phone_number"
            const val E164_PHONE_NUMBER = "e164_phone_number"
            const val CLI_NUMBER = "cli_number"
            const val IS_MML_NUMBER = "is_mml_number"
            const val DISPLAY_NAME = "display_name"
            const val FIRST_NAME = "first_name"
            const val LAST_NAME = "last_name"
            const val PROFILE_PIC = "profile_pic"
            const val ORG_DISPLAY_NAME = "org_display_name"
            const val ORG_FIRST_NAME = "org_first_name"
            const val ORG_LAST_NAME = "org_last_name"
            const val ORG_PROFILE_PIC = "org_profile_pic"
            const val CONTACT_TYPE = "contact_type"
            const val LAST_SEEN = "last_seen"
            const val ONLINE_STATUS = "online_status"
            const val CONTACT_LABEL = "contact_label"
        }
    }

    companion object {

        private val TAG = "RecipientDataBaseHelper"

        /**
         * The first Context passed to obtain is kept for the life of the process; later calls
         * return this same helper whatever context they pass.
         */
        private var instance: MessagingThreadProviderSchema? = null

        /**
         * Synchronized so two threads calling obtain for the first time cannot build two helpers
         * over the same file.
         */
        @Synchronized
        fun obtain(context: Context): MessagingThreadProviderSchema? {
            if (instance == null) {
                instance = MessagingThreadProviderSchema(context)
            }
            return instance
        }

        /**
         * IF NOT EXISTS makes repeated calls harmless. Deleting an Identities row removes every
         * recipient row whose identity_id points to it, as long as the connection has foreign keys
         * on.
         */
        fun createTable(database: SQLiteDatabase?) {
            if (database != null) {
                /* Create recipient table */
                database.execSQL("CREATE TABLE IF NOT EXISTS ${MmlTable.TABLE_NAME} ( _id integer primary key NOT NULL " +
                        "," + MessagingColumns.IDENTITY_ID + " integer " +
                        "," + MessagingColumns.CONTACT_ID + " integer " +
                        "," + MessagingColumns.PHONE_NUMBER + " text " +
                        "," + MessagingColumns.E164_PHONE_NUMBER + " text " +
                        "," + MessagingColumns.CLI_NUMBER + " text " +
                        "," + MessagingColumns.CONTACT_LABEL + " integer " +
                        "," + MessagingColumns.IS_MML_NUMBER + " integer " +
                        "," + MessagingColumns.DISPLAY_NAME + " text " +
                        "," + MessagingColumns.FIRST_NAME + " text " +
                        "," + MessagingColumns.LAST_NAME + " text " +
                        "," + MessagingColumns.PROFILE_PIC + " text " +
                        "," + MessagingColumns.ORG_DISPLAY_NAME + " text " +
                        "," + MessagingColumns.ORG_FIRST_NAME + " text " +
                        "," + MessagingColumns.ORG_LAST_NAME + " text " +
                        "," + MessagingColumns.ORG_PROFILE_PIC + " text " +
                        "," + MessagingColumns.CONTACT_TYPE + " text " +
                        "," + MessagingColumns.ONLINE_STATUS + " text " +
                        "," + MessagingColumns.LAST_SEEN + " text " +
                        ",created_on integer " +
                        ",updated_on integer" +
                        ",FOREIGN KEY (" + MessagingColumns.IDENTITY_ID + ") " +
                        "REFERENCES Identities (_id) ON DELETE CASCADE " +
                        "ON UPDATE NO ACTION );")
            }
        }

        /**
         * Each step runs only when the upgrade crosses its version: going from 81 to 86 adds
         * is_mml_number, while going from 82 to 86 skips it. A failed ALTER, for example because
         * the column already exists, is only logged, so the rest of the upgrade goes on.
         */
        fun upgradeTable(database: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
            MLog.i(TAG, "upgrade - oldVersion - $oldVersion- newversion -$newVersion")
            if (database != null) {

                // Version 82 adds the is_mml_number column
                if (oldVersion < 82 && newVersion >= 82) {
                    try {
                        database.execSQL("alter table " + MmlTable.TABLE_NAME + " add column " +
                                MessagingColumns.IS_MML_NUMBER + " integer DEFAULT -1 NOT NULL; ")
                    } catch (e: Exception) {
                        MLog.e(TAG, "" + e.message)
                    }
                }
            }
        }
    }
}
