/*
 * Serves the scratch table of an SQLCipher database through content URIs under its own AUTHORITY.
 * Each call goes to CustomContentProvider first, and URI_MATCHER then picks a UriCodes case.
 * openDatabase refreshes the shared database field before each SQL call, and writes notify
 * ScratchContract.contentUri. Case names such as MATCH_SCHEDULES stand here for paths under the
 * scratch table. The helper is only obtained when a context exists; without one, writes throw on
 * database!! and query returns null.
 */
package com.sydera.myids.localdb.provider

import android.content.ContentResolver
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import android.provider.BaseColumns
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.utils.SqlInjectionFilter
import com.sydera.myids.localdb.helper.ScratchDbHelper
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteException

class ScratchContentProvider : CustomContentProvider() {
    /**
     * Stays null while no context is available, since both onCreate and openDatabase skip the
     * lookup in that case.
     */
    private var dbHelper: ScratchDbHelper? = null
    /**
     * Overwritten by each openDatabase call with a readable or writable handle.
     */
    private var database: SQLiteDatabase? = null

    /**
     * Returns the number of deleted rows. For scratch the caller's selection is used; for
     * scratch/12 the selection is ignored and only the row whose _id is 12 is deleted.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        openDatabase(true)
        var delCount = 0

       super.delete(uri, selection, selectionArgs)
        when (URI_MATCHER.match(uri)) {
            UriCodes.MATCH_SCHEDULES -> {
                // The table name is written out as a literal here rather than read from
                // ScratchContract.tableName.
                delCount = deleteRows("scratch", selection, selectionArgs)
                notifyChange()
            }

            UriCodes.MATCH_SCHEDULE_ID -> {
                // The !! does not fire for this case, because the # pattern requires a numeric
                // last segment.
                val idArgs = arrayOf(uri.lastPathSegment!!)
                delCount = deleteRows("scratch", BaseColumns._ID + "=?", idArgs)
                notifyChange()
            }

            else -> throw IllegalArgumentException("Invalid Uri " + uri +
                    " passed to delete()")
        }
        return delCount
    }

    //  Run delete request on the table specified in the paramters
    private fun deleteRows(table: String, selection: String?,
                           selectionArgs: Array<String>?): Int {
        openDatabase(true)
        // Throws when openDatabase found no helper, for example when there is no context.
        return database!!.delete(table, selection, selectionArgs)
    }

    /**
     * Lookup and search URIs get an empty type, as unknown ones do.
     */
    override fun getType(uri: Uri): String {
        super.getType(uri)
        when (URI_MATCHER.match(uri)) {
            UriCodes.MATCH_SCHEDULES -> return ContentResolver.CURSOR_DIR_BASE_TYPE
            UriCodes.MATCH_SCHEDULE_ID -> return ContentResolver.CURSOR_ITEM_BASE_TYPE
            else -> return ""
        }
    }

    /**
     * Only the bare table URI inserts; anything else throws after the base class has seen it.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val match = URI_MATCHER.match(uri)

        // Perform the insert request on the code provided
        super.insert(uri, values)
        when (match) {
            UriCodes.MATCH_SCHEDULES -> {
                validateValues(values)
                // Insert the new row
                val insertId = insertRow("scratch", values)
                // Return a URI to be used to access the newly inserted row
                val insertUri = Uri.withAppendedPath(ScratchContract.contentUri, insertId.toString())
                notifyChange()
                return insertUri
            }

            else -> throw IllegalArgumentException("Invalid Uri " + uri +
                    " passed to insert()")
        }
    }

    // These tables should have their NOT NULL columns validated here
    private fun validateValues(values: ContentValues?) {
    }

    //     Run insert request on the table specified in the paramters
    private fun insertRow(table: String, values: ContentValues?): Long {
        openDatabase(true)
        return database!!.insert(table, null, values)
    }

    override fun onCreate(): Boolean {

        // Returns without opening the database; openDatabase does that on first use.
        dbHelper = context?.let { ScratchDbHelper.getInstance(it) }
        return false
    }

    /**
     * Returns a cursor over scratch, or null for an unknown or keyless URI, a query error or a
     * missing database. The id, lookup and search forms replace the caller's selection and
     * arguments.
     */
    override fun query(uri: Uri, projection: Array<String>?, sel: String?,
                       selArgs: Array<String>?, order: String?): Cursor? {
        var projection = projection
        var selection = sel
        var selectionArgs = selArgs
        if (null == projection) { // Default the projection to all columns
            projection = ScratchDbHelper.ScratchProjection.COLUMNS
        }
        // The base class sees the defaulted projection together with the caller's own selection
        // and order.
        super.query(uri, projection, selection, selectionArgs, order)

        var cursor: Cursor? = null
        // Only the whitelist checker's output reaches ORDER BY; a null order leaves the rows
        // without ordering.
        val orderBy = order?.let { ContentProviderUtil.checkOrderByWithWhiteList2(it) }
        when (URI_MATCHER.match(uri)) {
            UriCodes.MATCH_SCHEDULES -> {
            }
            UriCodes.MATCH_SCHEDULE_ID -> {
                selection = "_id=?"
                val id = uri.lastPathSegment
                // The caller's selection is dropped, and the id is bound after going through
                // encodeValue.
                selectionArgs = arrayOf(SqlInjectionFilter.encodeValue(id))
            }
            UriCodes.MATCH_LOOKUP -> {
                val lookupPath = uri.pathSegments
                // scratch/lookup/k has three segments, and the key is always taken from the last
                // one.
                if (lookupPath.size <= 2) {
                    MLog.logInfoIfAllowed(TAG, "query() - Invalid Uri " + uri)
                    return null
                }
                selection = "identity=?"
                val lookupKey = lookupPath[lookupPath.size - 1]
                selectionArgs = arrayOf(SqlInjectionFilter.removeSemicolonsSpacesAndCommas(lookupKey))
                projection = filterProjection(projection)
            }
            UriCodes.MATCH_SEARCH -> {
                // Filters on the type column, not on name. scratch/search/log binds %log%, after
                // the segment has gone through removeSemicolonsSpacesAndCommas.
                selection = "type LIKE ? "
                val textFilter = "%" + SqlInjectionFilter.removeSemicolonsSpacesAndCommas(uri.lastPathSegment) + "%"
                selectionArgs = arrayOf(textFilter)
                projection = filterProjection(projection)
            }
            else -> {
                MLog.logInfoIfAllowed(TAG, "query() - Invalid Uri " + uri)
                return null
            }
        }

        // Switches the shared database field to the read-only handle before querying.
        openDatabase(false)
        try {
            cursor = database?.query("scratch", projection, selection,
                    selectionArgs, null, null, orderBy, null)
        } catch (e: SQLiteException) {
            MLog.logError(TAG, "query() - Exception: ", e)
        } catch (e: IllegalArgumentException) {
            MLog.logError(TAG, "query() - Exception: " + "scratch" + " " + selection, e)
        }

        val ctx = context
        if (ctx != null && cursor != null) {
            val resolver = ctx.contentResolver
            if (resolver != null) {
                // The cursor watches the exact URI it was queried with.
                cursor.setNotificationUri(resolver, uri)
            }
        }
        return cursor
    }

    private fun filterProjection(projection: Array<String>): Array<String> {
        // TODO: filter/check if the projection contains valid column names
        return projection
    }

    /**
     * Returns the updated row count. For scratch the caller's selection is used, while scratch/n
     * targets only the row whose _id is n.
     */
    override fun update(uri: Uri, values: ContentValues?,
                        selection: String?, selectionArgs: Array<String>?): Int {
        val match = URI_MATCHER.match(uri)
        var result = 0

        // Perform the update request on the code provided
        super.update(uri, values, selection, selectionArgs)
        when (match) {
            UriCodes.MATCH_SCHEDULES -> {
                result = updateRows("scratch", values,
                        selection, selectionArgs)
                notifyChange()
            }

            UriCodes.MATCH_SCHEDULE_ID -> {
                val idArgs = arrayOf(uri.lastPathSegment!!)
                result = updateRows("scratch", values,
                        BaseColumns._ID + "=?", idArgs)
                notifyChange()
            }

            else -> throw IllegalArgumentException("Invalid Uri " + uri +
                    " passed to update()")
        }
        return result
    }

    //         Run update request on the table specified in the paramters
    private fun updateRows(table: String, values: ContentValues?, selection: String?,
                           selectionArgs: Array<String>?): Int {
        openDatabase(true)
        return database!!.update(table, values, selection, selectionArgs)
    }

    // Creates the database helper if needed and opens the database through it.
    private fun openDatabase(writable: Boolean) {
        //  Instantiating a Database Helper if we don't own one yet
        if (dbHelper == null) {
            // A missing context leaves the helper null here rather than throwing, so the later !!
            // uses fail instead.
            dbHelper = context?.let { ScratchDbHelper.getInstance(it) }
        }
        if (dbHelper != null) {
            database = dbHelper?.getDatabase(writable)
        }
    }

    private fun notifyChange() {
        val resolver = context?.contentResolver
        // Notifies the base scratch URI even when only a single row changed.
        resolver?.notifyChange(ScratchContract.contentUri, null)
    }

    interface ScratchContract {
        companion object {

            /**
             * Read once when the companion initialises. CONTENT_URI, lookupUri, searchUri and the
             * URI_MATCHER patterns keep that value even if tableName is reassigned later. The SQL
             * calls always use the literal scratch.
             */
            var tableName = "scratch"
            private val AUTHORITY = ScratchContentProvider.AUTHORITY
            private val BASE = "content://$AUTHORITY/"
            private val CONTENT_URI_STRING = BASE + ScratchContract.tableName
            private val CONTENT_URI = Uri.parse(CONTENT_URI_STRING)
            /**
             * Clients must append a key or search text, because URI_MATCHER's * patterns require a
             * segment after lookup or search.
             */
            var lookupUri: Uri = Uri.parse(BASE + tableName + "/lookup")
            var searchUri: Uri = Uri.parse(BASE + tableName + "/search")
            val contentUri: Uri
                get() = CONTENT_URI
        }
    }

    // Codes passed back to identify the Uri supplied
    interface UriCodes {
        companion object {
            /**
             * These need only be distinct from each other within this matcher.
             */
            const val MATCH_SCHEDULES = 10
            const val MATCH_SCHEDULE_ID = 20
            const val MATCH_LOOKUP = 30
            const val MATCH_SEARCH = 40
        }
    }

    companion object {
        private const val TAG = "ScratchContentProv"

        private const val AUTHORITY = "com.sprint.multiline.scratch.providers"
        private val URI_MATCHER: UriMatcher

        init {

            URI_MATCHER = UriMatcher(UriMatcher.NO_MATCH)

            // The following are unique URIs that will cause corresponding code to return
            URI_MATCHER.addURI(AUTHORITY, ScratchContract.tableName, UriCodes.MATCH_SCHEDULES)
            // # matches only digits, so scratch/lookup/x is routed to the lookup rule instead.
            URI_MATCHER.addURI(AUTHORITY, ScratchContract.tableName + "/#", UriCodes.MATCH_SCHEDULE_ID)
            URI_MATCHER.addURI(AUTHORITY, ScratchContract.tableName + "/lookup/*", UriCodes.MATCH_LOOKUP)
            URI_MATCHER.addURI(AUTHORITY, ScratchContract.tableName + "/search/*", UriCodes.MATCH_SEARCH)
        }
    }
}
