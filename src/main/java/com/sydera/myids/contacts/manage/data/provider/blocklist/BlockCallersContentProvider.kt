/*
 * Exposes the block_callers table of an encrypted SQLCipher database through a content provider
 * that maps URIs to a whole-table code or a single-row code. Each query, insert, update or delete
 * first matches the URI and calls the matching parent method, then reads or writes through a
 * database obtained from the shared BlockCallersDbHelper. Writes go through ensureHelper, which
 * reopens the database field before each write. A write that reports a change notifies observers
 * of the base content URI, unless the shared notifyEnabled switch is off. For single-row URIs, the
 * row id always replaces any selection the caller passed.
 */
package com.sydera.myids.contacts.manage.data.provider.blocklist

import android.content.ContentResolver
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.sqlite.SQLiteDatabaseLockedException
import android.net.Uri
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.localdb.provider.CustomContentProvider
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteQueryBuilder

class BlockCallersContentProvider : CustomContentProvider() {

    /**
     * Set in onCreate, and set again by ensureHelper if it is still null; query uses it directly
     * without that check.
     */
    private var helper: BlockCallersDbHelper? = null
    /**
     * Assigned only by ensureHelper, and the three row helpers read it right after calling it, so
     * it holds the handle opened for the current write.
     */
    private var database: SQLiteDatabase? = null

    override fun onCreate(): Boolean {
        helper = BlockCallersDbHelper.getInstance(context!!)
        return false
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?,
                       selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        // Even reads ask for the writable handle, which the helper unlocks with SchemaManager's
        // key.
        val db = helper!!.getDatabase(true)
        val qb = SQLiteQueryBuilder()
        qb.tables = BlockCallersDbHelper.BlockCallersTable.TABLE_NAME

        var sel = selection
        var selArgs = selectionArgs
        val uriType = URI_MATCHER.match(uri)
        // The parent call's result is ignored, and it runs before the URI code is checked, so it
        // also runs for URIs that then throw.
        super.query(uri, projection, sel, selArgs, sortOrder)
        // LOOKUP and SEARCH URIs are matched by URI_MATCHER but have no branch here, so they throw
        // like unknown URIs.
        when (uriType) {
            UriCodes.CALLERS -> {/* no filter */
            }
            UriCodes.CALLER_ID -> {
                // For a URI ending in /BlockCallers/7, the caller's selection and arguments are
                // dropped and replaced by _id=? with ["7"]; the # pattern matches only digits, so
                // the segment is numeric.
                sel = "_id=?"
                selArgs = uri.lastPathSegment?.let { arrayOf(it) }!!
            }
            else -> throw IllegalArgumentException("Unsupported URI: $uri")
        }
        // No GROUP BY or HAVING is applied; the builder's single table is the only source.
        return qb.query(db, projection, sel, selArgs, null, null, sortOrder)
    }

    override fun getType(uri: Uri): String {
        super.getType(uri)
        // Returns only the generic cursor item or dir base type, with no subtype; every other
        // code, LOOKUP and SEARCH included, falls to the empty-string branch.
        return when (URI_MATCHER.match(uri)) {
            UriCodes.CALLER_ID -> ContentResolver.CURSOR_ITEM_BASE_TYPE
            UriCodes.CALLERS -> ContentResolver.CURSOR_DIR_BASE_TYPE
            else -> ""
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val match = URI_MATCHER.match(uri)
        super.insert(uri, values)
        // Only the whole-table URI accepts inserts; a single-row URI reaches the throw below.
        if (match == UriCodes.CALLERS) {
            val id = insertRow(uri, BlockCallersDbHelper.BlockCallersTable.TABLE_NAME, values)
            // The new URI is built from the row id; a failed insert gives -1, so null is
            // returned.
            if (id == -1L) {
                return null
            }
            // For example, row id 12 gives the base content URI with /12 appended.
            return Uri.parse("${BlockCallersContract.getContentUri()}/$id")
        }
        throw IllegalArgumentException("Invalid Uri $uri passed to insert()")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        ensureHelper(true)
        val match = URI_MATCHER.match(uri)
        super.delete(uri, selection, selectionArgs)
        return when (match) {
            // The caller's selection passes through unchanged, so a null selection deletes every
            // row.
            UriCodes.CALLERS -> deleteRows(BlockCallersDbHelper.BlockCallersTable.TABLE_NAME, selection, selectionArgs)
            UriCodes.CALLER_ID -> {
                val uid = uri.lastPathSegment?.let { arrayOf(it) }!!
                deleteRows(BlockCallersDbHelper.BlockCallersTable.TABLE_NAME, "_id=?", uid)
            }
            else -> throw IllegalArgumentException("Invalid Uri $uri passed to delete()")
        }
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val match = URI_MATCHER.match(uri)
        super.update(uri, values, selection, selectionArgs)
        return when (match) {
            // As with delete, the caller's selection is used as is, and a null selection updates
            // every row.
            UriCodes.CALLERS -> updateRows(uri, BlockCallersDbHelper.BlockCallersTable.TABLE_NAME, values, selection, selectionArgs)
            UriCodes.CALLER_ID -> {
                val uid = uri.lastPathSegment?.let { arrayOf(it) }!!
                updateRows(uri, BlockCallersDbHelper.BlockCallersTable.TABLE_NAME, values, "_id=?", uid)
            }
            else -> throw IllegalArgumentException("Invalid Uri $uri passed to update()")
        }
    }

    /**
     * Reopens the writable handle, runs the update and notifies only when at least one row
     * changed. A SQLiteDatabaseLockedException is printed, leaving the count at 0, so the caller
     * gets 0 and no notification is sent.
     */
    private fun updateRows(uri: Uri, table: String, values: ContentValues?, where: String?,
                           whereArgs: Array<String>?): Int {
        ensureHelper(true)
        var count = 0
        try {
            count = database!!.update(table, values, where, whereArgs)
        } catch (e: SQLiteDatabaseLockedException) {
            e.printStackTrace()
        }
        if (count >= 1) {
            notifyChange(uri)
        }
        return count
    }

    private fun insertRow(uri: Uri, table: String, values: ContentValues?): Long {
        ensureHelper(true)
        // The row id comes back as -1 on failure, and only a positive id triggers a notification.
        val id = database?.insert(table, null, values)!!
        if (id > 0) {
            notifyChange(uri)
        }
        return id
    }

    private fun deleteRows(table: String, where: String?, whereArgs: Array<String>?): Int {
        ensureHelper(true)
        val count = database!!.delete(table, where, whereArgs)
        if (count >= 1) {
            // deleteRows has no request URI, so it notifies the base content URI directly.
            notifyChange(BlockCallersContract.getContentUri())
        }
        return count
    }

    /**
     * The given URI is only null-checked and logged; observers are always notified on the base
     * content URI. Nothing is sent while the context is null or notifyEnabled is false.
     */
    private fun notifyChange(uri: Uri?) {
        if (uri != null) {
            MLog.i(TAG8, "notifyBlockCallersChange($uri)")
            val ctx = context
            if (ctx != null && notifyEnabled) {
                ctx.contentResolver?.notifyChange(BlockCallersContract.getContentUri(), null)
            }
        }
    }

    private fun passArgs(args: Array<String>?): Array<String>? {
        return args
    }

    /**
     * Creates the helper only when it is missing, then reopens the database in the requested mode;
     * getInstance hands back the same shared helper each time.
     */
    private fun ensureHelper(writable: Boolean) {
        if (helper == null) {
            helper = BlockCallersDbHelper.getInstance(context!!)
        }
        if (helper != null) {
            database = helper!!.getDatabase(writable)
        }
    }


    companion object BlockCallersProviderCompanion {

        private const val TAG8 = "BlockCallersContentProvider"
        private const val AUTHORITY = "com.sprint.multiline.BlockCallers.providers"

        private val URI_MATCHER = UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(AUTHORITY, "BlockCallers", UriCodes.CALLERS)
            addURI(AUTHORITY, "BlockCallers/#", UriCodes.CALLER_ID)
            addURI(AUTHORITY, "BlockCallers/lookup/*", UriCodes.LOOKUP)
            addURI(AUTHORITY, "BlockCallers/search/*", UriCodes.SEARCH)
        }

        /**
         * Global switch shared by all instances; turning it off stops change notifications from
         * updateRows, insertRow and deleteRows.
         */
        var notifyEnabled = true

    }

    class BlockCallersContract {

        companion object BlockCallersContractCompanion {
            /**
             * Uses the same authority and BlockCallers path that URI_MATCHER registers, so this
             * URI matches CALLERS.
             */
            private val CONTENT_URI: Uri = Uri.parse("content://com.sprint.multiline.BlockCallers.providers/BlockCallers")
            const val PATH = "BlockCallers"

            fun getContentUri(): Uri {
                return CONTENT_URI
            }
        }
    }

    class UriCodes {

        companion object UriCodesCompanion {
            const val CALLERS = 10
            const val CALLER_ID = 20
            const val LOOKUP = 30
            const val SEARCH = 40
        }
    }

}
