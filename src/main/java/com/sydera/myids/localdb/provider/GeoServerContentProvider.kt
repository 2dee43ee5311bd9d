/*
 * Exposes one SQLCipher table through Android's ContentProvider interface, under one authority. A
 * static UriMatcher turns each incoming URI into a match code. Each public operation switches on
 * that code to choose a selection and its arguments, then calls a private helper or queries
 * directly. The helpers and query share the lazily created dbHelper and the database field, which
 * openDatabase refreshes before each read or write. Every write notifies observers of baseUri, and
 * query registers its cursors on that same URI.
 */
package com.sydera.myids.localdb.provider

import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import android.util.Log
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.utils.SqlInjectionFilter
import com.sydera.myids.localdb.helper.GeoServerDbHelper
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteException

class GeoServerContentProvider : CustomContentProvider() {
    /**
     * Set in onCreate, and set again in openDatabase if it is still null; it hands out the
     * database handles.
     */
    private var dbHelper: GeoServerDbHelper? = null
    /**
     * Reassigned by each openDatabase call, so it holds a handle in the mode requested by the
     * latest call.
     */
    private var database: SQLiteDatabase? = null

    /**
     * Callers build requests from these URIs; lookupUri and searchUri need one more segment to
     * match, e.g. lookupUri/main.
     */
    interface GeoServerContract {
        companion object {
            const val TABLE_NAME = "GeoServer"
            val baseUri: Uri = Uri.parse("content://$AUTHORITY/$TABLE_NAME")
            val lookupUri: Uri = Uri.parse("content://$AUTHORITY/$TABLE_NAME/lookup")
            val searchUri: Uri = Uri.parse("content://$AUTHORITY/$TABLE_NAME/search")
        }
    }

    /**
     * The values only need to be distinct from each other and from -1, which UriMatcher returns
     * when nothing matches.
     */
    interface MatchCodes {
        companion object {
            const val CODE_DIR = 10
            const val CODE_ITEM = 20
            const val CODE_LOOKUP = 30
            const val CODE_SEARCH = 40
        }
    }

    /**
     * Returns a new array with arg at the end and leaves args unchanged, e.g. ["a"] plus "b" gives
     * ["a", "b"]; a null args gives a one-element array.
     */
    private fun appendArg(args: Array<String>?, arg: String) = if (args == null) {
        arrayOf(arg)
    } else {
        val list = arrayListOf(*args)
        list.add(arg)
        list.toTypedArray()
    }

    /**
     * ANDs a caller selection with a fixed clause, e.g. "x=?" and "_id=?" give "x=? and _id=?"; a
     * null selection yields defaultSelection alone.
     */
    private fun combineSelection(selection: String?, defaultSelection: String) =
            (if (selection != null) "$selection and " else "") + defaultSelection

    /**
     * Appends ", " after every item, including the last, so ["a", "b"] gives "a, b, " and an empty
     * array gives an empty string.
     */
    private fun joinWithComma(items: Array<String>) = buildString {
        for (s in items) {
            append(s)
            append(", ")
        }
    }

    /**
     * Opens a writable handle first; the !! turns a null database into a NullPointerException
     * instead of returning a count.
     */
    private fun deleteRows(table: String?, selection: String?, selectionArgs: Array<String>?) =
            openDatabase(true).let { database?.delete(table, selection, selectionArgs)!! }

    /**
     * Returns the row id from insert; insert() places this id in the URI it hands back.
     */
    private fun insertRow(table: String?, values: ContentValues?): Long =
            openDatabase(true).let { database?.insert(table, null, values)!! }

    /**
     * Creates the helper on first use if onCreate did not; context!! throws if the provider has no
     * context yet.
     */
    private fun openDatabase(dbWriteable: Boolean) {
        if (dbHelper == null) {
            dbHelper = GeoServerDbHelper.getInstance(context!!)
        }
        dbHelper?.let { database = it.getDatabase(dbWriteable) }
    }

    /**
     * Passes the projection through by reference; no copy is made.
     */
    private fun copyProjection(projection: Array<String>?): Array<String>? {
        return projection
    }

    private fun updateRows(table: String?, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return openDatabase(true).let { database?.update(table, values, selection, selectionArgs)!! }
    }

    /**
     * false.apply runs the block for its side effect and still yields false as the result.
     */
    override fun onCreate() = false.apply {
        dbHelper = GeoServerDbHelper.getInstance(context!!)
    }

    /**
     * super.delete runs first. CODE_ITEM binds the last path segment as _id, e.g. GeoServer/7
     * deletes row 7, while CODE_DIR passes the caller's selection through.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        super.delete(uri, selection, selectionArgs)
        openDatabase(true)
        val count = when (URI_MATCHER.match(uri)) {
            MatchCodes.CODE_DIR -> deleteRows("geoserver", selection, selectionArgs)
            MatchCodes.CODE_ITEM -> deleteRows("geoserver", "_id=?", arrayOf(uri.lastPathSegment.toString()))
            else -> throw IllegalArgumentException("Invalid Uri $uri passed to delete()")
        }
        // Notifies after every matched delete, even when count is 0, so the cursors registered in
        // query are told.
        context?.contentResolver?.notifyChange(GeoServerContract.baseUri, null)
        return count
    }

    /**
     * Only the dir and item codes get a MIME type; lookup, search and unmatched URIs return an
     * empty string.
     */
    override fun getType(uri: Uri): String {
        super.getType(uri)
        return when (URI_MATCHER.match(uri)) {
            MatchCodes.CODE_DIR -> "vnd.android.cursor.dir"
            MatchCodes.CODE_ITEM -> "vnd.android.cursor.item"
            else -> ""
        }
    }

    /**
     * Only the table URI accepts inserts; the result appends the new id, e.g. id 12 gives
     * baseUri/12.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val match = URI_MATCHER.match(uri)
        super.insert(uri, values)
        when (match) {
            MatchCodes.CODE_DIR -> {
                val id = insertRow("geoserver", values)
                context?.contentResolver?.notifyChange(GeoServerContract.baseUri, null)
                return Uri.parse("${GeoServerContract.baseUri}/$id")
            }
            else -> throw IllegalArgumentException("Invalid Uri $uri passed to insert()")
        }
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        // The caller's order is passed through ContentProviderUtil.checkOrderByWithWhiteList2, and
        // only that result reaches the ORDER BY argument below.
        val checkOrderByWithWhiteList2 = ContentProviderUtil.checkOrderByWithWhiteList2(sortOrder.toString()).toString()
        super.query(uri, projection, selection, selectionArgs, sortOrder)
        var databaseTable: String?
        var databaseProjection: Array<String>?
        var databaseSelection: String?
        var databaseSelectionArgs: Array<String>?
        when (URI_MATCHER.match(uri)) {
            MatchCodes.CODE_DIR -> {
                databaseTable = "geoserver"
                databaseProjection = projection
                databaseSelection = selection
                databaseSelectionArgs = selectionArgs
            }
            MatchCodes.CODE_ITEM -> {
                databaseTable = "geoserver"
                databaseProjection = projection
                databaseSelection = "_id=?"
                // The id segment passes through SqlInjectionFilter.encodeValue before it is bound
                // to _id.
                databaseSelectionArgs = arrayOf(SqlInjectionFilter.encodeValue(uri.lastPathSegment))
            }
            MatchCodes.CODE_LOOKUP -> {
                val pathSegments = uri.pathSegments
                // GeoServer/lookup/<name> has three segments; with two or fewer there is no name
                // to match, so null is returned.
                if (pathSegments.size <= 2) {
                    MLog.e(TAG, "query() - Invalid Uri: $uri passed to query()")
                    return null
                }
                databaseTable = "geoserver"
                databaseProjection = copyProjection(projection)
                databaseSelection = "name=?"
                // The last segment is matched exactly against name, e.g. lookup/main binds "main".
                databaseSelectionArgs = arrayOf(pathSegments[pathSegments.size - 1])
            }
            MatchCodes.CODE_SEARCH -> {
                databaseTable = "geoserver"
                val temp = uri.lastPathSegment
                databaseProjection = copyProjection(projection)
                databaseSelection = "name like ?"
                // Wraps the term in % for a substring match, e.g. search/east binds "%east%"; a %
                // or _ inside the term still acts as a wildcard.
                databaseSelectionArgs = arrayOf(buildString {
                    append("%")
                    append(temp)
                    append("%")
                })
            }
            else -> {
                MLog.e(TAG, "query() - Invalid Uri: $uri")
                return null
            }
        }
        openDatabase(false)
        var cursor: Cursor? = null
        try {
            // The nulls are groupBy, having and limit, so no grouping or row limit is applied.
            cursor = database?.query(databaseTable, databaseProjection, databaseSelection, databaseSelectionArgs, null, null, checkOrderByWithWhiteList2, null)
        } catch (e: SQLiteException) {
            Log.e(TAG, "query() - Exception: ", e)
        } catch (e: IllegalArgumentException) {
            MLog.e(TAG, "query() - Exception: $databaseTable $databaseSelection", e)
        }
        if (this.context != null && cursor != null) {
            val contentResolver = this.context!!.contentResolver
            if (contentResolver != null) {
                // Registers on baseUri rather than on the queried URI, which is the URI every
                // write here notifies.
                cursor.setNotificationUri(contentResolver, GeoServerContract.baseUri)
            }
        }
        return cursor
    }

    /**
     * Mirrors delete: the match is taken before super.update, item URIs bind the last segment as
     * _id, and every matched update notifies baseUri.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val match = URI_MATCHER.match(uri)
        super.update(uri, values, selection, selectionArgs)
        val count = when (match) {
            MatchCodes.CODE_DIR -> updateRows("geoserver", values, selection, selectionArgs)
            MatchCodes.CODE_ITEM -> updateRows("geoserver", values, "_id=?", arrayOf(uri.lastPathSegment.toString()))
            else -> throw IllegalArgumentException("Invalid Uri $uri passed to update()")
        }
        context?.contentResolver?.notifyChange(GeoServerContract.baseUri, null)
        return count
    }

    companion object {
        private const val TAG = "GeoServerProvider"
        /**
         * Every URI in GeoServerContract and every matcher pattern is built from this string.
         */
        private const val AUTHORITY = "com.sprint.multiline.GeoServer.providers"
        /**
         * The -1 passed here is the code that UriMatcher.match reports for unregistered URIs, so
         * those URIs reach each when's else branch.
         */
        private val URI_MATCHER = UriMatcher(-1)

        /**
         * # matches only a numeric segment and * matches any one segment, so GeoServer/5 is an
         * item and GeoServer/abc matches nothing.
         */
        init {
            URI_MATCHER.let {
                it.addURI(AUTHORITY, GeoServerContract.TABLE_NAME, MatchCodes.CODE_DIR)
                it.addURI(AUTHORITY, "${GeoServerContract.TABLE_NAME}/#", MatchCodes.CODE_ITEM)
                it.addURI(AUTHORITY, "${GeoServerContract.TABLE_NAME}/lookup/*", MatchCodes.CODE_LOOKUP)
                it.addURI(AUTHORITY, "${GeoServerContract.TABLE_NAME}/search/*", MatchCodes.CODE_SEARCH)
            }
        }
    }
}
