/*
 * Exposes the multiline_identification table of a SQLCipher database through a content provider.
 * Every entry point first calls the base class method. Each write method then checks the URI
 * against URI_MATCHER and serves only the table-level form (MATCH_ALL). Query skips the match and
 * always reads the table with the caller's selection. Database access goes through getHelper,
 * which fetches the helper from the application context on first use and caches it in dbHelper.
 * Bulk insert and bulk delete each run in a single transaction, so a failing row undoes the whole
 * batch.
 */
package com.sydera.myids.localdb.provider

import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.localdb.helper.MultilineIdentifierDbHelper
import com.sydera.myids.localdb.provider.MultilineIdentifierProvider.TableContract.Companion.TABLE_NAME
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteException

/**
 * ContentProvider for the multiline_identification table.
 */
class MultilineIdentifierProvider : CustomContentProvider() {
    /**
     * Stays null until getHelper finds an application context.
     */
    private var dbHelper: MultilineIdentifierDbHelper? = null

    /**
     * Returns the cached helper, creating it on first use; if the application context is null it
     * returns null and the next call tries again.
     */
    private fun getHelper(): MultilineIdentifierDbHelper? {
        if (dbHelper == null) {
            dbHelper = MyIDsApplication.getAppContext()?.let { MultilineIdentifierDbHelper.getInstance(it) }
        }
        return dbHelper
    }

    /**
     * The !! throws NullPointerException when no helper could be obtained, so every database path
     * depends on the application context being available.
     */
    private fun getDatabase(forWrite: Boolean): SQLiteDatabase {
        val dbHelper = getHelper()
        return dbHelper!!.getDatabase(forWrite)
    }

    interface TableContract {
        companion object {
            const val TABLE_NAME = "multiline_identification"
            private val CONTENT_URI: Uri = Uri.parse("content://$AUTHORITY/$TABLE_NAME")
            fun getContentUri(): Uri {
                return CONTENT_URI
            }
        }
    }

    interface MatchCodes {
        companion object {
            /**
             * URI_MATCHER returns these codes; the write methods act only on MATCH_ALL, and the
             * other codes fall into their else branches.
             */
            const val MATCH_ALL = 10
            const val MATCH_ID = 20
            const val MATCH_LOOKUP = 30
            const val MATCH_SEARCH = 40
        }
    }

    override fun onCreate(): Boolean {
        // Caches the helper before the first request; the result is false whether or not a helper
        // was found.
        getHelper()
        return false
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        super.query(uri, projection, selection, selectionArgs, sortOrder)
        // The sort order goes through the whitelist check before it reaches SQL; a null sort order
        // stays null, so the database default order applies.
        val safeSortOrder = sortOrder?.let { ContentProviderUtil.checkOrderByWithWhiteList2(it) }
        var cursor: Cursor? = null
        MLog.i(TAG18, "query: query Started")
        try {
            val db = getDatabase(false)
            // The table is queried directly whatever URI was passed; projection, selection and
            // arguments come from the caller unchanged.
            cursor = db.query(
                TABLE_NAME, projection, selection, selectionArgs, null, null, safeSortOrder, null
            )
        } catch (e: SQLiteException) {
            MLog.e(TAG18, "query() - Exception: ", e)
            cursor = null
        } catch (e: IllegalArgumentException) {
            MLog.e(TAG18, "query() - Exception: $TABLE_NAME $selection", e)
            cursor = null
        }
        // Ties the cursor to the queried URI so change notifications on that URI reach it.
        if (context != null && cursor != null) {
            context?.contentResolver?.let { cursor.setNotificationUri(it, uri) }
        }
        return cursor
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        super.delete(uri, selection, selectionArgs)
        getDatabase(true)
        val match = URI_MATCHER.match(uri)
        if (match == MatchCodes.MATCH_ALL) {
            // The selection string is ignored; each selection argument is taken as a phone number
            // to delete, and null arguments delete nothing. The method returns 1 whatever the
            // number of rows removed.
            selectionArgs?.let { bulkDeleteByNumber(it.toList()) }
        } else {
            throw IllegalArgumentException("Invalid Uri $uri passed to delete()")
        }
        return 1
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        super.insert(uri, values)
        val match = URI_MATCHER.match(uri)
        if (match == MatchCodes.MATCH_ALL) {
            // SQLiteDatabase.insert returns -1 when the row is not stored, and that value is
            // appended to the URI as it is.
            val id = insertRow(values)
            return Uri.parse("${TableContract.getContentUri()}/$id")
        } else {
            throw IllegalArgumentException("Invalid Uri $uri passed to insert()")
        }
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        super.update(uri, values, selection, selectionArgs)
        val match = URI_MATCHER.match(uri)
        if(match == MatchCodes.MATCH_ALL) {
            val db = getDatabase(true)
            try {
                // No selection is passed, so every row in the table receives the given values.
                db.update(TableContract.TABLE_NAME, values, null,null)
                MLog.i(TAG18, "all update success.")
                return 1
            } catch (ex: java.lang.Exception) {
                MLog.e(TAG18, "OnMultilineNumber() - Exception: " + ex.message)
                return -1
            } finally {
                // The database is closed in finally, after both a successful and a failed update.
                db.close()
            }
        }else{
            MLog.i(TAG18, "uri not matched !!")
            return -1
        }
    }

    override fun bulkInsert(uri: Uri, values: Array<out ContentValues>): Int {
        super.bulkInsert(uri, values)
        val match = URI_MATCHER.match(uri)
        // A non-matching URI returns 0 here, where insert throws instead.
        return if (match == MatchCodes.MATCH_ALL) {
            bulkInsertRecords(values)
        } else {
            MLog.i(TAG18, "uri not matched !!")
            0
        }
    }

    private fun insertRow(values: ContentValues?): Long {
        val db = getDatabase(true)
        return db.insert(TABLE_NAME, null, values)
    }


    /**
     * insertOrThrow throws on the first failing row, so any error reaches the catch and the count
     * is reset. Example: three rows whose second breaks a constraint return 0, and none are kept.
     */
    private fun bulkInsertRecords(values: Array<out ContentValues>): Int {
        MLog.i(TAG18, "bulkInsertMultilineIdentifier: stared")
        val db = getDatabase(true)
        var rowsInserted = 0
        try {
            db.beginTransaction()
            for (cv in values) {
                val id = db.insertOrThrow(TABLE_NAME, null, cv)
                if (id != -1L) {
                    rowsInserted++
                }
            }
            // Only a transaction marked successful is committed by endTransaction.
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            // The transaction is left unmarked, so the batch is rolled back.
            MLog.e(TAG18, "bulkInsertMultilineIdentifier() - Exception: ", e)
            rowsInserted = 0
        } finally {
            db.endTransaction()
            MLog.i(TAG18, "bulkInsertMultilineIdentifier: ended ")
        }
        return rowsInserted
    }


    private fun deleteRows(selection: String?, selectionArgs: Array<out String>?): Int {
        val db = getDatabase(true)
        return db.delete(TABLE_NAME, selection, selectionArgs)
    }

    private fun identityProjection(selectionArgs: Array<out String>?): Array<out String>? {
        return selectionArgs
    }

    /**
     * Deletes rows whose phone_number equals any listed string, all inside one transaction. A
     * number listed twice deletes nothing the second time, and an empty list commits an empty
     * transaction.
     */
    fun bulkDeleteByNumber(list: List<String>) {
        var db = getDatabase(true)
        db = getDatabase(true)
        try {
            MLog.i(TAG18, "bulkDeleteBaseOnMultilineNumber: Deletion Started...")
            db.beginTransaction()
            for (temp in list) {
                // Each number is a bound argument, so it is compared as a value and not parsed as
                // SQL.
                db.delete(TABLE_NAME, "phone_number=?", arrayOf(temp))
            }
            db.setTransactionSuccessful()
            MLog.i(
                TAG18,
                "bulkDeleteBaseOnMultilineNumber() - success total delete count is : " + list.size
            )
        } catch (ex: java.lang.Exception) {
            // The error is logged and rethrown, so the caller is told. The deletes are
            // rolled back.
            MLog.e(TAG18, "bulkDeleteBaseOnMultilineNumber() - Exception: " + ex.message)
            throw ex
        } finally {
            db.endTransaction()
            MLog.i(TAG18, "bulkDeleteBaseOnMultilineNumber: Deletion Ended...")
        }
    }

    companion object {
        private const val TAG18 = "MultilineIdentifierProv"
        private const val AUTHORITY = "com.sprint.multiline.MultilineIdentifier.Provider"
        /**
         * Any URI not added below returns NO_MATCH.
         */
        private val URI_MATCHER: UriMatcher = UriMatcher(UriMatcher.NO_MATCH)

        init {
            URI_MATCHER.addURI(AUTHORITY, TABLE_NAME, MatchCodes.MATCH_ALL)
            // # matches one numeric path segment and * matches any single segment.
            URI_MATCHER.addURI(AUTHORITY, "$TABLE_NAME/#", MatchCodes.MATCH_ID)
            URI_MATCHER.addURI(AUTHORITY, "$TABLE_NAME/lookup/*", MatchCodes.MATCH_LOOKUP)
            URI_MATCHER.addURI(AUTHORITY, "$TABLE_NAME/search/*", MatchCodes.MATCH_SEARCH)
        }
    }
}
