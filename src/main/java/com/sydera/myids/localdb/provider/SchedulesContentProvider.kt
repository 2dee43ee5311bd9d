/*
 * Serves the schedules table of an SQLCipher database to other components through content URIs
 * under AUTHORITY. Each request first goes to CustomContentProvider. URI_MATCHER then turns the
 * URI into a UriCodes value, which picks the table-wide or single-row form of the operation. The
 * helper is fetched in onCreate or lazily, and before each SQL call openDatabase stores a readable
 * or writable handle in the shared database field. Writes announce the change on
 * ScheduleContract.contentUri, and query registers the returned cursor for notifications on the
 * URI it was asked for.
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
import com.sydera.myids.localdb.helper.SchedulesDbHelper
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteException

/**
 * Content Provider for Schedules
 *
 * Gives access to the schedules table of the local database.
 * Responds to ContentResolver.query(), .insert(), .update() and .delete() requests.
 *
 */
class SchedulesContentProvider : CustomContentProvider() {
    /**
     * Kept across calls; it is null when onCreate ran without a context, and openDatabase then
     * fetches it later.
     */
    private var dbHelper: SchedulesDbHelper? = null
    /**
     * openDatabase replaces this on every operation, so it holds whichever mode, readable or
     * writable, was asked for last.
     */
    private var database: SQLiteDatabase? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        openDatabase(true)
        var delCount = 0

        // Perform the delete request on the code provided
        super.delete(uri, selection, selectionArgs)
        // A URI not registered in URI_MATCHER, such as schedules/abc, reaches the exception below
        // only after the database was opened and the base class was called.
        when (URI_MATCHER.match(uri)) {
            UriCodes.MATCH_SCHEDULES -> {
                delCount = deleteRows(ScheduleContract.TABLE_NAME, selection, selectionArgs)
                // Called even when zero rows were removed, and always on the base URI rather than
                // the row's own URI.
                notifyChange()
            }

            UriCodes.MATCH_SCHEDULE_ID -> {
                // The # pattern in URI_MATCHER matches only a numeric segment, so the last segment
                // here is always an id made of digits.
                val idArgs = arrayOf(
                    uri.lastPathSegment.toString()
                )
                delCount = deleteRows(ScheduleContract.TABLE_NAME, BaseColumns._ID + "=?", idArgs)
                notifyChange()
            }

            else -> throw IllegalArgumentException("Invalid Uri " + uri + " passed to delete()")
        }
        return delCount
    }

    //  Run delete request on the table specified in the paramters
    private fun deleteRows(table: String, selection: String?, selectionArgs: Array<String>?): Int {
        openDatabase(true)
        // The !! throws when openDatabase could not obtain a database.
        return database!!.delete(table, selection, selectionArgs)
    }

    /**
     * Only the two table URIs get a type, and it is the generic cursor dir or item base with
     * nothing appended. Lookup and search URIs return an empty string, as unknown ones do.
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
     * Accepts only the bare table URI; a URI with an id or any other path throws after the base
     * class has seen it.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val match = URI_MATCHER.match(uri)

        // Perform the insert request on the code provided
        super.insert(uri, values)
        when (match) {
            UriCodes.MATCH_SCHEDULES -> {
                validateValues(values)
                // Insert the new row
                val insertId = insertRow(ScheduleContract.TABLE_NAME, values)
                // Return a URI to be used to access the newly inserted row
                val insertUri = Uri.withAppendedPath(ScheduleContract.contentUri, insertId.toString())
                notifyChange()
                return insertUri
            }

            else -> throw IllegalArgumentException("Invalid Uri " + uri + " passed to insert()")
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

    /**
     * Only looks up the helper; the first request opens the database itself through openDatabase.
     */
    override fun onCreate(): Boolean {
        dbHelper = context?.let { SchedulesDbHelper.getInstance(it) }
        return false
    }

    /**
     * Returns a cursor over schedules, or null for an unknown URI, a failed query or a missing
     * database. Table-wide requests use the caller's selection, while id, lookup and search
     * requests replace the selection and its arguments with their own.
     */
    override fun query(uri: Uri, projection: Array<String>?, sel: String?, selArgs: Array<String>?, order: String?): Cursor? {
        var projection = projection
        var selection = sel
        var selectionArgs = selArgs
        if (null == projection) { // Default the projection to all columns
            projection = SchedulesDbHelper.SchedulesProjection.COLUMNS
        }

        // The base class sees the defaulted projection, but the selection and order exactly as the
        // caller sent them.
        super.query(uri, projection, selection, selectionArgs, order)

        var cursor: Cursor? = null
        // Only the output of the whitelist check reaches SQL, never the raw order string. A null
        // order stays null and adds no ORDER BY.
        val orderBy: String? = order?.let { ContentProviderUtil.checkOrderByWithWhiteList2(it) }

        when (URI_MATCHER.match(uri)) {
            // Keeps the caller's selection and arguments unchanged.
            UriCodes.MATCH_SCHEDULES -> {}
            UriCodes.MATCH_SCHEDULE_ID -> {
                // The caller's selection is discarded. The id is bound as an argument after going
                // through encodeValue.
                selection = "_id=?"
                val id = uri.lastPathSegment
                selectionArgs = arrayOf(
                    SqlInjectionFilter.encodeValue(id)
                )
            }

            UriCodes.MATCH_LOOKUP -> {
                val lookupPath = uri.pathSegments
                if (lookupPath.size <= 2) {
                    MLog.logInfoIfAllowed(TAG, "query() - Invalid Uri " + uri + " passed to query()")
                    return null
                }
                selection = "identity=?"
                val lookupKey = lookupPath[lookupPath.size - 1]
                selectionArgs = arrayOf(
                    SqlInjectionFilter.removeSemicolonsSpacesAndCommas(lookupKey)
                )
                projection = filterProjection(projection)
            }

            UriCodes.MATCH_SEARCH -> {
                // Matches names that contain the last segment anywhere: schedules/search/ann binds
                // %ann%, which matches Joanna. Any % or _ inside the segment also acts as a
                // wildcard.
                selection = "name like ? "
                val textFilter =
                    "%" + uri.lastPathSegment + "%"
                selectionArgs = arrayOf(
                    textFilter
                )
                projection = filterProjection(projection)
            }

            else -> {
                MLog.logInfoIfAllowed(TAG, "query() - Invalid Uri " + uri + " passed to query()")
                return null
            }
        }

        // Read-only request; this also switches the shared database field to the readable handle.
        openDatabase(false)

        try {
            // Because of the safe call, a missing database leaves cursor null instead of throwing.
            cursor = database?.query(ScheduleContract.TABLE_NAME, projection, selection, selectionArgs, null, null, orderBy, null)
        } catch (e: SQLiteException) {
            MLog.logError(TAG, "query() - Exception: ", e)
        } catch (e: IllegalArgumentException) {
            MLog.logError(TAG, "query() - Exception: " + ScheduleContract.TABLE_NAME + " " + selection, e)
        }

        val ctx = context
        if (ctx != null && cursor != null) {
            val resolver = ctx.contentResolver
            if (resolver != null) {
                // Ties the cursor to the exact URI it was queried with, so its users can react to
                // later change notifications.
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
     * Updates rows and returns the count. As in delete, an id URI discards the caller's selection
     * and targets only the row whose _id equals the last segment.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val match = URI_MATCHER.match(uri)
        var result = 0

        // Perform the update request on the code provided
        super.update(uri, values, selection, selectionArgs)
        when (match) {
            UriCodes.MATCH_SCHEDULES -> {
                result = updateRows(ScheduleContract.TABLE_NAME, values, selection, selectionArgs)
                notifyChange()
            }

            UriCodes.MATCH_SCHEDULE_ID -> {
                val idArgs = arrayOf(
                    uri.lastPathSegment.toString()
                )
                result = updateRows(ScheduleContract.TABLE_NAME, values, BaseColumns._ID + "=?", idArgs)
                notifyChange()
            }

            else -> throw IllegalArgumentException("Invalid Uri " + uri + " passed to update()")
        }
        return result
    }

    //         Run update request on the table specified in the paramters
    private fun updateRows(table: String, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        openDatabase(true)
        return database!!.update(table, values, selection, selectionArgs)
    }

    // Creates the database helper if needed and opens the database through it.
    private fun openDatabase(writable: Boolean) {
        //  Instantiating a Database Helper if we don't own one yet
        if (dbHelper == null) {
            // Unlike onCreate, this throws when there is no context.
            dbHelper = SchedulesDbHelper.getInstance(context!!)
        }
        // Each call asks the helper again and overwrites database, whatever mode it held before.
        if (dbHelper != null) {
            database = dbHelper!!.getDatabase(writable)
        }
    }

    private fun notifyChange() {
        val resolver = context?.contentResolver
        // A null originating observer means no observer is excluded from the notification.
        resolver?.notifyChange(ScheduleContract.contentUri, null)
    }

    interface ScheduleContract {
        companion object {

            const val TABLE_NAME = "schedules"
            private val AUTHORITY = SchedulesContentProvider.AUTHORITY
            private val base = "content://$AUTHORITY"
            private val CONTENT_URI_STRING = "$base/$TABLE_NAME"
            private val CONTENT_URI = Uri.parse(CONTENT_URI_STRING)
            private val LOOKUP_URI_STRING = "$base/$TABLE_NAME/lookup"
            private val LOOKUP_URI = Uri.parse(LOOKUP_URI_STRING)
            private val SEARCH_URI_STRING = "$base/$TABLE_NAME/search"
            private val SEARCH_URI = Uri.parse(SEARCH_URI_STRING)

            val contentUri: Uri
                get() = CONTENT_URI

            val lookupUri: Uri
                get() = LOOKUP_URI

            val searchUri: Uri
                get() = SEARCH_URI
        }
    }

    // Codes passed back to identify the Uri supplied
    interface UriCodes {
        companion object {
            /**
             * These codes are distinct from each other and from UriMatcher.NO_MATCH (-1), which
             * match returns for unregistered paths.
             */
            const val MATCH_SCHEDULES = 10
            const val MATCH_SCHEDULE_ID = 20
            const val MATCH_LOOKUP = 30
            const val MATCH_SEARCH = 40
        }
    }

    companion object {
        private const val TAG = "SchedulerContentProv"

        private const val AUTHORITY = "com.sprint.multiline.schedules.providers"
        private val URI_MATCHER: UriMatcher

        init {
            URI_MATCHER = UriMatcher(UriMatcher.NO_MATCH)

            // The following are unique URIs that will cause corresponding code to return
            URI_MATCHER.addURI(AUTHORITY, "schedules", UriCodes.MATCH_SCHEDULES)
            // # matches only a numeric segment, so schedules/lookup/abc does not match here and
            // instead reaches MATCH_LOOKUP through the * rule below.
            URI_MATCHER.addURI(AUTHORITY, "schedules/#", UriCodes.MATCH_SCHEDULE_ID)
            URI_MATCHER.addURI(AUTHORITY, "schedules/lookup/*", UriCodes.MATCH_LOOKUP)
            URI_MATCHER.addURI(AUTHORITY, "schedules/search/*", UriCodes.MATCH_SEARCH)
        }
    }

}
