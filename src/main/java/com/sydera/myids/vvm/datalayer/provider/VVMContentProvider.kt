/*
 * Exposes a greeting table and message data through a content provider whose URIs are matched by
 * one static UriMatcher, filled once in the companion's init block. Every public entry point
 * passes the caller's package and the URI to MyIDHelperUtil.checkUriPermission before reading or
 * writing any row. Each then maps the match code to a table or join, plus a selection, and
 * delegates to insertRow, updateRows or deleteRows. Those helpers and query call ensureDatabase
 * first, which builds the VvmDatabaseHelper lazily and refreshes the shared database field.
 * Insert, update and delete end by notifying the request URI, and query cursors register on that
 * same URI, so observers learn of changes.
 */
package com.sydera.myids.vvm.datalayer.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.vvm.domainlayer.util.MyIDHelperUtil

import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteException

class VVMContentProvider: ContentProvider() {

    /**
     * URI_MATCHER is shared by all instances. A "#" segment matches only digits and "*" matches
     * any single segment, so .../Message/12 maps to MESSAGE_ID and .../Message/lookup/abc maps to
     * MESSAGE_LOOKUP. A bare .../Message/lookup matches nothing.
     */
    companion object Constants {
        private const val TAG            = "VVMContentProvider"
        private const val AUTHORITY      = "com.sprint.multiline.vvm.providers"
        private val URI_MATCHER    = UriMatcher(UriMatcher.NO_MATCH)

        init {
            URI_MATCHER.addURI(AUTHORITY, ContentUris2.GREETING_PATH,
                UriMatchCodes.GREETING)
            URI_MATCHER.addURI(AUTHORITY, ContentUris2.GREETING_PATH + "/#",
                UriMatchCodes.GREETING_ID)
            URI_MATCHER.addURI(AUTHORITY,
                ContentUris2.GREETING_PATH + "/" + "lookup" + "/" + "*",
                UriMatchCodes.GREETING_LOOKUP)
            URI_MATCHER.addURI(AUTHORITY,
                ContentUris2.GREETING_PATH + "/" + "search" + "/" + "*",
                UriMatchCodes.GREETING_SEARCH)

            URI_MATCHER.addURI(AUTHORITY, ContentUris2.MESSAGE_PATH,
                UriMatchCodes.MESSAGE)
            URI_MATCHER.addURI(AUTHORITY, ContentUris2.MESSAGE_PATH + "/#",
                UriMatchCodes.MESSAGE_ID)
            URI_MATCHER.addURI(AUTHORITY,
                ContentUris2.MESSAGE_PATH + "/" + "lookup" + "/" + "*",
                UriMatchCodes.MESSAGE_LOOKUP)
            URI_MATCHER.addURI(AUTHORITY,
                ContentUris2.MESSAGE_PATH + "/" + "search" + "/" + "*",
                UriMatchCodes.MESSAGE_SEARCH)
        }
    }

    /**
     * The lookup and search URIs stop before the key, so callers append one path segment to reach
     * the LOOKUP or SEARCH patterns registered above.
     */
    interface ContentUris2
    {
        companion object {
            const val GREETING_PATH: String = "Greeting"
            private val GREETING_URI: Uri = Uri.parse("content://" + AUTHORITY + "/" + GREETING_PATH)
            val greetingUri: Uri
                get() = Companion.GREETING_URI
            private val GREETING_LOOKUP_URI: Uri =
                Uri.parse("content://" + AUTHORITY + "/" + GREETING_PATH + "/" + "lookup")
            val greetingLookupUri: Uri
                get() = Companion.GREETING_LOOKUP_URI
            private val GREETING_SEARCH_URI: Uri =
                Uri.parse("content://" + AUTHORITY + "/" + GREETING_PATH + "/" + "search")
            val greetingSearchUri: Uri
                get() = Companion.GREETING_SEARCH_URI
            const val MESSAGE_PATH: String = "Message"

            private val MESSAGE_URI: Uri = Uri.parse("content://" + AUTHORITY + "/" + MESSAGE_PATH)
            val messageUri: Uri
                get() = Companion.MESSAGE_URI
            private val MESSAGE_LOOKUP_URI: Uri =
                Uri.parse("content://" + AUTHORITY + "/" + MESSAGE_PATH + "/" + "lookup")
            val messageLookupUri: Uri
                get() = Companion.MESSAGE_LOOKUP_URI
            private val MESSAGE_SEARCH_URI: Uri =
                Uri.parse("content://" + AUTHORITY + "/" + MESSAGE_PATH + "/" + "search")
            val messageSearchUri: Uri
                get() = Companion.MESSAGE_SEARCH_URI
        }
    }

    /**
     * These codes need only differ from each other and from UriMatcher.NO_MATCH (-1), which every
     * when block sends to its else branch.
     */
    interface UriMatchCodes
    {
        companion object {
            const val GREETING: Int = 10
            const val GREETING_ID: Int = 20
            const val GREETING_LOOKUP: Int = 30
            const val GREETING_SEARCH: Int = 40
            const val MESSAGE: Int = 50
            const val MESSAGE_ID: Int = 60
            const val MESSAGE_LOOKUP: Int = 70
            const val MESSAGE_SEARCH: Int = 80
        }
    }

    /**
     * Set in onCreate and, if still null there, fetched again by ensureDatabase.
     */
    private var dbHelper: VvmDatabaseHelper? = null
    /**
     * Reassigned on every ensureDatabase call, so it holds the handle for whichever mode was
     * requested last; the helpers read it right after that call.
     */
    private var database: SQLiteDatabase? = null

    /**
     * Only the collection and single-row codes get a MIME type. Lookup, search and unmatched URIs
     * fall through to an empty string, not null or an exception.
     */
    override fun getType(uri: Uri): String {

        MyIDHelperUtil.checkUriPermission(callingPackage, uri)

        when (URI_MATCHER.match(uri)) {
            UriMatchCodes.GREETING -> {
                return "vnd.android.cursor.dir"
            }
            UriMatchCodes.GREETING_ID -> {
                return "vnd.android.cursor.item"
            }
            UriMatchCodes.MESSAGE ->{
                return "vnd.android.cursor.dir"
            }
            UriMatchCodes.MESSAGE_ID ->{
                return "vnd.android.cursor.item"
            }
            else -> return ""
        }
    }

    /**
     * Only the two collection URIs accept inserts, and only the greeting branch runs
     * prepareValues. The row id from insertRow is appended to the base URI, so an insert into
     * Greeting that gets id 7 returns .../Greeting/7. The notification goes to the request URI,
     * not to the returned one.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        MLog.d(TAG, "insert(Uri " + uri + ")")
        MyIDHelperUtil.checkUriPermission(callingPackage, uri)
        var id: Long
        val newUri: String
        when (URI_MATCHER.match(uri)) {
            UriMatchCodes.GREETING -> {
                prepareValues(values)
                id = insertRow("greeting", values)
                newUri = ContentUris2.greetingUri.toString() + "/" + id
            }
            UriMatchCodes.MESSAGE -> {
                id = insertRow("message", values)
                newUri = ContentUris2.messageUri.toString() + "/" + id
            }

            else -> throw IllegalArgumentException("Invalid Uri " + uri + " passed to insert()")
        }
        val insertedUri = Uri.parse(newUri)
        notifyUriChanged(uri)
        return insertedUri
    }

    /**
     * Opens a writable handle and returns the row id from insert. For that call, -1 means the
     * insert failed. If no handle could be obtained, id stays null and checkNotNull throws
     * IllegalStateException.
     */
    fun insertRow(table: String?, values: ContentValues?): Long {
        ensureDatabase( true)
        var id: Long? = null
        if (database != null){
            id = database!!.insert(table, null, values)
        }

        checkNotNull(id)
        return id
    }

    /**
     * Only fetches the helper singleton and opens no database; ensureDatabase opens it on first
     * use.
     */
    override fun onCreate(): Boolean {
        dbHelper = context?.let { VvmDatabaseHelper.getInstance(it) }
        return false
    }

    /**
     * Starts from the caller's projection, selection and arguments on the greeting table, then
     * lets the match code override them. ID forms bind the last segment to _id, lookup forms bind
     * it to an exact name column, and search forms wrap it in a LIKE pattern. Every message form
     * reads from MessageJoinQuery.joinQuery instead of a plain table.
     */
    override fun query(uri: Uri, projection: Array<out String>?,
        selection: String?, selectionArgs: Array<out String>?,
        sortOrder: String?): Cursor? {
        MyIDHelperUtil.checkUriPermission(callingPackage, uri)
        var tableName: String = "greeting"
        var cursor: Cursor? = null
        var targetProjection = projection
        var querySelection = selection
        var arguments: Array<out String?>? = selectionArgs

        when (URI_MATCHER.match(uri)) {
            UriMatchCodes.GREETING -> {
                // use original values
            }
            UriMatchCodes.GREETING_ID -> {
                // The caller's selection and selectionArgs are discarded, so .../Greeting/5
                // becomes _id=? with the argument "5".
                querySelection = "_id=?"
                arguments = arrayOf(uri.lastPathSegment.toString())
            }
            UriMatchCodes.GREETING_LOOKUP -> {
                targetProjection = sanitizeProjection(projection)
                querySelection = "greeting_name=?"
                val segments = uri.pathSegments
                // A lookup URI carries Greeting, lookup and the key, which is three segments; with
                // two or fewer there is no key to bind.
                if (segments.size <= 2) {
                    MLog.e(TAG, "query() - Invalid Uri $uri")
                    return null
                }
                arguments = arrayOf(segments[segments.size - 1])
            }
            UriMatchCodes.GREETING_SEARCH -> {
                targetProjection = sanitizeProjection(projection)
                // The term is bound as an argument and joined with % inside SQL, so
                // .../Greeting/search/abc matches any greeting_name containing abc.
                querySelection = "greeting_name like '%' || ? || '%'"
                arguments = arrayOf(uri.lastPathSegment.toString())
            }
            UriMatchCodes.MESSAGE ->
            {
                // The join expression is passed where a table name goes, so the message forms read
                // from the joined result.
                tableName = VvmDatabaseHelper.MessageJoinQuery.joinQuery
                //  original selection
            }
            UriMatchCodes.MESSAGE_ID -> {
                querySelection = "_id=?"
                arguments = arrayOf(uri.lastPathSegment.toString())
                tableName = VvmDatabaseHelper.MessageJoinQuery.joinQuery
            }
            UriMatchCodes.MESSAGE_LOOKUP -> {
                tableName = VvmDatabaseHelper.MessageJoinQuery.joinQuery
                targetProjection = sanitizeProjection(projection)
                querySelection = "display_name=?"
                val segments = uri.pathSegments
                if (segments.size <= 2) {
                    MLog.e(TAG, "query() - Invalid Uri $uri")
                    return null
                }
                arguments = arrayOf(segments[segments.size - 1])
            }
            UriMatchCodes.MESSAGE_SEARCH -> {
                tableName = VvmDatabaseHelper.MessageJoinQuery.joinQuery
                targetProjection = sanitizeProjection(projection)
                // Message search matches the type column, not display_name, using the same
                // contains pattern as greeting search.
                querySelection = "type like '%' || ? || '%'"
                arguments = arrayOf(uri.lastPathSegment.toString())
            }
            else -> {
                MLog.e(TAG, "query() - Invalid Uri $uri")
                return null
            }
        }

        // A read handle is enough here. An SQLiteException is logged and leaves cursor null, so
        // the caller gets null just as for an unmatched URI.
        ensureDatabase(false)
        try {
            if (database != null) {
                cursor = database!!.query(tableName, targetProjection, querySelection,
                    arguments, null, null, sortOrder, null)
            }

        } catch (e: SQLiteException) {
            MLog.e(TAG, "query() - Exception: ", e)
        }

        // Registering the request URI lets this cursor hear notifyUriChanged calls made by insert,
        // update and delete on that URI or its descendants.
        if (context != null && cursor != null) {
            val resolver = context!!.contentResolver
            if (resolver != null) {
                cursor.setNotificationUri(resolver, uri)
            }
        }
        return cursor
    }

    // Currently returns the projection unchanged.
    private fun sanitizeProjection(projection: Array<out String>?): Array<out String>? {
        return projection
    }

    // Currently leaves the values unchanged.
    private fun prepareValues(values: ContentValues?) {
    }

    /**
     * Only collection and ID URIs can be updated. ID forms replace any caller selection with _id
     * bound to the last segment, so at most one row changes. The affected count is returned, and
     * the URI is notified even when that count is zero.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        val count: Int
        val uriMatch = URI_MATCHER.match(uri)
        MyIDHelperUtil.checkUriPermission(callingPackage, uri)
        when (uriMatch) {
            UriMatchCodes.GREETING -> {
                count = updateRows("greeting", values, selection, selectionArgs)
            }
            UriMatchCodes.GREETING_ID -> {
                count = updateRows("greeting", values,
                    "_id=?", arrayOf(uri.lastPathSegment.toString()))
            }
            UriMatchCodes.MESSAGE -> {
                //  original values
                count = updateRows("message", values, selection, selectionArgs)
            }
            UriMatchCodes.MESSAGE_ID -> {
                count = updateRows("message", values,
                    "_id=?", arrayOf(uri.lastPathSegment.toString()))
            }
            else -> throw IllegalArgumentException("Invalid Uri " + uri + " passed to update()")
        }
        notifyUriChanged(uri)
        return count
    }

    /**
     * Asks for a writable handle, then returns the number of rows update reports as changed. The
     * !! requires ensureDatabase to have produced a handle.
     */
    private fun updateRows(table: String?, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        ensureDatabase(true)
        val id = database!!.update(table, values, selection, selectionArgs)

        return id
    }

    /**
     * Opens a writable handle before matching and the permission call, then routes like update. On
     * a collection URI, a null selection deletes every row in that table, while ID URIs remove
     * only the row whose _id equals the last segment.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        ensureDatabase( true)

        val count: Int
        val match = URI_MATCHER.match(uri)
        MyIDHelperUtil.checkUriPermission(callingPackage, uri)
        when (match) {
            UriMatchCodes.GREETING -> count = deleteRows("greeting", selection, selectionArgs)

            UriMatchCodes.GREETING_ID -> count = deleteRows("greeting",
                "_id=?", arrayOf(uri.lastPathSegment.toString()))

            UriMatchCodes.MESSAGE -> count = deleteRows("message", selection, selectionArgs)

            UriMatchCodes.MESSAGE_ID -> count = deleteRows("message",
                "_id=?", arrayOf(uri.lastPathSegment.toString()))

            else -> throw IllegalArgumentException("Invalid Uri " + uri + " passed to delete()")
        }

        notifyUriChanged(uri)
        return count
    }

    /**
     * Returns the count of rows removed; like updateRows, it relies on database being non-null
     * after ensureDatabase.
     */
    private fun deleteRows(table: String?, selection: String?, selectionArgs: Array<out String>?): Int {
        ensureDatabase(true)
        val id = database!!.delete(table, selection, selectionArgs)

        return id
    }

    /**
     * Runs before each access, so the database field is switched to the requested mode every time.
     * If context is still null, dbHelper stays null and database keeps its previous value, which
     * may be null.
     */
    private fun ensureDatabase(writeable: Boolean) {
        if (dbHelper == null) {
            dbHelper = context?.let { VvmDatabaseHelper.getInstance(it) }
        }

        val helper = dbHelper
        if (helper != null) {
            this.database = helper.getDatabase(writeable)
        }
    }

    /**
     * A null observer argument means no observer is skipped, so every observer registered on uri
     * is notified. Without a context, nothing is sent.
     */
    private fun notifyUriChanged(uri: Uri) {
        val context = context
        if (context != null) {
            val resolver = context.contentResolver
            if (resolver != null) {
                resolver.notifyChange(uri, null)
            }
        }
    }
}
