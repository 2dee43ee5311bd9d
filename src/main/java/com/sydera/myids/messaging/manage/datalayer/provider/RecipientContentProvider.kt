/*
 * Exposes the MMLRecipientContacts table through a content provider with two URI shapes: the table
 * URI for whole-table access and the table URI plus a numeric id for one row. Every call reaches
 * the database through the shared MessagingThreadProviderSchema helper, which is built from the
 * application context. Insert accepts only the table URI, and delete changes nothing. Successful
 * writes notify observers of the URI they were given. Query cursors register for change
 * notification, so an observing loader requeries after such writes.
 */
package com.sydera.myids.messaging.manage.datalayer.provider

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.utils.SqlInjectionFilter
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.localdb.provider.CustomContentProvider
import net.sqlcipher.database.DatabaseObjectNotClosedException
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteException

class RecipientContentProvider : CustomContentProvider() {
    /**
     * Filled lazily by getHelper and reused for every later call.
     */
    private var dbHelper: MessagingThreadProviderSchema? = null

    /**
     * Returns the row id from SQLiteDatabase.insert, which is -1 on failure, and notifies
     * observers only when a row was actually added.
     */
    private fun insertPrivate(uri: Uri?, tableName: String?, values: ContentValues?): Long {
        // Open the writable database before inserting
        getDatabase(true)
        val id = getDatabase(true).insert(tableName, null, values)
        if (id > 0) {
            MLog.i(TAG, "insertPrivate()-id $id")
            notifyChange(uri)
        }
        return id
    }

    /**
     * No rows are ever removed: the result is 0 for every URI.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    /**
     * Unknown URIs give an empty string rather than null.
     */
    override fun getType(uri: Uri): String {
        super.getType(uri)
        return when (URI_MATCHER.match(uri)) {
            UriMatchCodes.LIST_CODE -> ContentResolver.CURSOR_DIR_BASE_TYPE
            UriMatchCodes.ITEM_CODE -> ContentResolver.CURSOR_ITEM_BASE_TYPE
            else -> ""
        }
    }

    /**
     * Item URIs and unknown URIs are rejected with IllegalArgumentException; only the table URI
     * inserts.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val match = URI_MATCHER.match(uri)
        super.insert(uri, values)
        return when (match) {
            UriMatchCodes.LIST_CODE -> {
                // The returned URI is the table URI plus the row id; a failed insert gives
                // ".../-1".
                ContentUris.withAppendedId(RecipientTable.listUri(), insertPrivate(uri, RecipientTable.TABLE_NAME, values))
            }
            else -> throw IllegalArgumentException("Invalid Uri $uri passed to insert()")
        }
    }

    /**
     * Only the helper object is built here; SQLiteOpenHelper opens the database file on the first
     * getDatabase call.
     */
    override fun onCreate(): Boolean {
        getHelper()
        return false
    }

    /**
     * The table URI uses the caller's where and args unchanged. The item URI replaces both with an
     * _id match, and any exception from the query yields a null cursor instead of propagating.
     */
    override fun query(uri: Uri, projection: Array<String>?, where: String?, args: Array<String>?, sortOrder: String?): Cursor? {

        var msg: Array<String>? = args
        var mainTable: String? = RecipientTable.TABLE_NAME
        val defaultUri: Uri
        val selection: String?
        var result: Cursor? = null
        val matcher = URI_MATCHER.match(uri)
        val content: ContentResolver?
        super.query(uri, projection, where, args, sortOrder)
        when (matcher) {
            UriMatchCodes.LIST_CODE -> {
                selection = where
                msg = args
                defaultUri = RecipientTable.listUri()
            }
            UriMatchCodes.ITEM_CODE -> {
                selection = "_id=?"
                // For ".../MMLRecipientContacts/7" this queries _id=? with the last segment "7"
                // passed through SqlInjectionFilter.encodeValue as a bound argument.
                msg = arrayOf(SqlInjectionFilter.encodeValue(uri.lastPathSegment))
                defaultUri = RecipientTable.itemUri()
            }
            else -> {
                MLog.e(TAG, "Invalid Uri $uri passed to query()")
                return null
            }
        }


        try {
            // A read-only connection is enough here. If getHelper returns null, the
            // NullPointerException from !! lands in the Exception catch below and the query
            // returns null.
            result = getHelper()!!.getDatabase(false).query(mainTable!!, projection, selection, msg, null, null, sortOrder, null)
        } catch (e: SQLiteException) {
            result = null
            MLog.e(TAG, "SQLite threw SQLiteException on query", e)
        } catch (e: IllegalArgumentException) {
            result = null
            MLog.e(TAG, "SQLite IllegalArgumentException threw on query $mainTable $selection", e)
        } catch (e: DatabaseObjectNotClosedException) {
            // ignored
        } catch (e: Exception) {
            result = null
            MLog.e(TAG, "SQLite threw other exception on query", e)
        }


        content = if (null != context) {
            context!!.contentResolver
        } else {
            null
        }
        // The notification URI is set only when both a resolver and a cursor exist.
        if (null != content && null != result) {
            result.setNotificationUri(content, defaultUri)
        }

        return result
    }

    /**
     * The table URI applies the caller's selection, the item URI matches by _id, and any other URI
     * returns 0 without touching the database.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        var matchCase = URI_MATCHER.match(uri)
        super.update(uri, values, selection, selectionArgs)
        when (matchCase) {
            UriMatchCodes.LIST_CODE -> {
                return updateInternal(uri, RecipientTable.TABLE_NAME, values, selection, selectionArgs)
            }

            UriMatchCodes.ITEM_CODE -> {
                return updateInternal(uri, RecipientTable.TABLE_NAME, values, "_id=?",
                        arrayOf(SqlInjectionFilter.encodeValue(uri.lastPathSegment)))
            }

            else -> {
                return 0
            }
        }
    }

    /**
     * Notify affected observers
     */

    private fun notifyChange(uri: Uri?) {
        if (uri == null) {
            return
        }
        val context = context
        if (context != null) {
            val resolver = context.contentResolver
            resolver?.notifyChange(uri, null)
        }
    }

    /**
     * Returns null while MyIDsApplication.appContext is null, and retries on the next call because
     * dbHelper stays null.
     */
    private fun getHelper(): MessagingThreadProviderSchema? {
        if (dbHelper == null) {
            val c = MyIDsApplication.appContext
            dbHelper = if (c != null) MessagingThreadProviderSchema.obtain(c) else null
        }
        return dbHelper
    }

    /**
     * Initiate our database as needed
     */

    private fun getDatabase(writable: Boolean): SQLiteDatabase {
        return getHelper()!!.getDatabase(writable)
    }

    /**
     * Updates the matching rows and notifies observers of [uri] when any row changed.
     */

    private fun updateInternal(uri: Uri?, table: String, values: ContentValues?,
            selection: String?, selectionArgs: Array<String>?): Int {
        // A null uri returns 0 without updating. CONFLICT_REPLACE means that if the new values
        // violate a uniqueness constraint, the conflicting existing rows are deleted and the
        // update goes ahead.
        var ret = 0
        if (uri != null) {

            ret = getDatabase(true).updateWithOnConflict(table, values, selection, selectionArgs, SQLiteDatabase.CONFLICT_REPLACE)
            if (ret > 0) {
                notifyChange(uri)
            }
        }
        return ret
    }

    interface UriMatchCodes {
        companion object {
            /**
             * The two values the matcher returns for the table URI and for the table-plus-id URI.
             */
            const val LIST_CODE = 2111
            const val ITEM_CODE = 2112
        }
    }

    interface RecipientTable {
        companion object {
            const val TABLE_NAME = "MMLRecipientContacts"
            private val LIST_URI: Uri = Uri.parse("content://$AUTHORITY/$TABLE_NAME")
            /**
             * This parses to the same string as LIST_URI, so item cursors are registered on the
             * table URI.
             */
            private val ITEM_URI: Uri = Uri.parse("content://$AUTHORITY/$TABLE_NAME")

            fun itemUri(): Uri {
                return ITEM_URI
            }

            fun listUri(): Uri {
                return LIST_URI
            }
        }
    }


    companion object {
        private const val TAG = "RecipientContentProvider"
        const val AUTHORITY = "com.sprint.multiline.Recipient"
        /**
         * The "#" wildcard matches only a numeric segment, so ".../MMLRecipientContacts/abc" gives
         * NO_MATCH.
         */
        private val URI_MATCHER = UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(AUTHORITY, RecipientTable.TABLE_NAME, UriMatchCodes.LIST_CODE)
            addURI(AUTHORITY, "${RecipientTable.TABLE_NAME}/#", UriMatchCodes.ITEM_CODE)
        }
    }
}
