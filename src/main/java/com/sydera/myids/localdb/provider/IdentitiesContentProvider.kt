/*
 * Serves two SQLCipher tables, identities and identity configuration rows, through Android's
 * ContentProvider interface under one authority. A static UriMatcher turns each URI into a match
 * code. Each operation switches on that code to choose the table and a selection, then calls a
 * private helper that opens the database through the shared dbHelper and database fields. Inserts
 * into the identities table first ask isNewNumber, and skip the write for a number that is already
 * stored. Writes send no change notifications, and query registers each cursor on the URI it was
 * queried with.
 */
package com.sydera.myids.localdb.provider

import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.utils.SqlInjectionFilter
import com.sydera.myids.localdb.helper.IdentitiesDbHelper
import com.sydera.myids.model.Identity
import net.sqlcipher.database.DatabaseObjectNotClosedException
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteException

class IdentitiesContentProvider : CustomContentProvider() {
    /**
     * Stays null if onCreate ran without a context; openDatabase fills it on first use.
     */
    private var dbHelper: IdentitiesDbHelper? = null
    /**
     * Replaced on every openDatabase call with a writable or read-only handle.
     */
    private var database: SQLiteDatabase? = null

    /**
     * configPathUri holds the same value as configUri.
     */
    interface IdentitiesContract {
        companion object {
            const val TABLE_IDENTITIES = "Identities"
            const val TABLE_CONFIG = "Identity_Config"
            val baseUri: Uri = Uri.parse("content://$AUTHORITY/$TABLE_IDENTITIES")
            val lookupUri: Uri = Uri.parse("content://$AUTHORITY/$TABLE_IDENTITIES/lookup")
            val searchUri: Uri = Uri.parse("content://$AUTHORITY/$TABLE_IDENTITIES/search")
            val configUri: Uri = Uri.parse("content://$AUTHORITY/$TABLE_CONFIG")
            val configPathUri: Uri = Uri.parse("content://$AUTHORITY/$TABLE_CONFIG")
        }
    }

    /**
     * The identity codes share the same values as in the GeoServer provider; the config codes add
     * 50 and 60.
     */
    interface MatchCodes {
        companion object {
            const val CODE_DIR = 10
            const val CODE_ITEM = 20
            const val CODE_LOOKUP = 30
            const val CODE_SEARCH = 40
            const val CODE_CONFIG_DIR = 50
            const val CODE_CONFIG_ITEM = 60
        }
    }

    /**
     * Opens a writable handle, then deletes; a null database ends in a NullPointerException from
     * !!.
     */
    private fun deleteRows(table: String?, selection: String?, selectionArgs: Array<String>?) =
            openDatabase(true).let { database?.delete(table, selection, selectionArgs)!! }

    /**
     * Returns the row id from insert, which insert() appends to the URI it hands back.
     */
    private fun insertRow(table: String?, values: ContentValues?): Long =
            openDatabase(true).let { database?.insert(table, null, values)!! }

    /**
     * context!! throws if the helper must be created before a context is attached.
     */
    private fun openDatabase(dbWriteable: Boolean) {
        if (dbHelper == null) {
            dbHelper = IdentitiesDbHelper.getInstance(context!!)
        }
        dbHelper?.let { database = it.getDatabase(dbWriteable) }
    }

    /**
     * Returns the same array reference; no copy is made.
     */
    private fun copyProjection(projection: Array<String>?): Array<String>? {
        return projection
    }

    // Returns false when an identity with the given number already exists
    private fun isNewNumber(values: ContentValues?): Boolean {
        // A missing, null or empty number counts as new, so such values are inserted with no
        // duplicate check.
        var isNew = true
        if (values != null && values.containsKey("number")) {
            val number = values.getAsString("number")
            if (!TextUtils.isEmpty(number)) {
                values.put("number", number)
                // The check relies on Identity().countByPhoneNumber; any count above zero, e.g.
                // one stored row with this number, makes insert skip the write.
                if (Identity().countByPhoneNumber(number) > 0) {
                    isNew = false
                }
            }
        }
        return isNew
    }

    /**
     * Unlike deleteRows and insertRow, failures here are caught: any exception, or a null
     * database, gives 0 rows updated instead of propagating.
     */
    private fun updateRows(table: String?, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        openDatabase(true)
        return try {
            database?.update(table, values, selection, selectionArgs) ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * Fetches the helper only when a context is attached; false.apply still yields false.
     */
    override fun onCreate() = false.apply {
        dbHelper = if (this@IdentitiesContentProvider.context != null) {
            IdentitiesDbHelper.getInstance(this@IdentitiesContentProvider.context!!)
        } else {
            null
        }
    }

    /**
     * Opens the database before super.delete runs, then sends each code to its table; item URIs
     * bind the last segment as _id, e.g. Identity_Config/4 deletes config row 4.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        openDatabase(true)
        super.delete(uri, selection, selectionArgs)
        return when (URI_MATCHER.match(uri)) {
            MatchCodes.CODE_DIR -> deleteRows(IdentitiesContract.TABLE_IDENTITIES, selection, selectionArgs)
            MatchCodes.CODE_ITEM -> deleteRows(IdentitiesContract.TABLE_IDENTITIES, "_id=?", arrayOf(uri.lastPathSegment.toString()))
            MatchCodes.CODE_CONFIG_DIR -> deleteRows(IdentitiesContract.TABLE_CONFIG, selection, selectionArgs)
            MatchCodes.CODE_CONFIG_ITEM -> deleteRows(IdentitiesContract.TABLE_CONFIG, "_id=?", arrayOf(uri.lastPathSegment.toString()))
            else -> throw IllegalArgumentException("Invalid Uri $uri passed to delete()")
        }
    }

    /**
     * Dir and item codes for both tables share the two MIME strings; lookup, search and unmatched
     * URIs get an empty string.
     */
    override fun getType(uri: Uri): String {
        super.getType(uri)
        return when (URI_MATCHER.match(uri)) {
            MatchCodes.CODE_DIR, MatchCodes.CODE_CONFIG_DIR -> "vnd.android.cursor.dir"
            MatchCodes.CODE_ITEM, MatchCodes.CODE_CONFIG_ITEM -> "vnd.android.cursor.item"
            else -> ""
        }
    }

    /**
     * The match is taken before super.insert runs. Lookup, search and item URIs fall into the else
     * branch and throw.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val match = URI_MATCHER.match(uri)
        super.insert(uri, values)
        when (match) {
            // A number that is already stored returns baseUri/0 without writing; config rows have
            // no such check.
            MatchCodes.CODE_DIR -> if (!isNewNumber(values)) {
                return Uri.parse("${IdentitiesContract.baseUri}/0")
            } else {
                val id = insertRow(IdentitiesContract.TABLE_IDENTITIES, values)
                return Uri.parse("${IdentitiesContract.baseUri}/$id")
            }
            MatchCodes.CODE_CONFIG_DIR -> {
                val id = insertRow(IdentitiesContract.TABLE_CONFIG, values)
                return Uri.parse("${IdentitiesContract.configUri}/$id")
            }
            else -> throw IllegalArgumentException("Invalid Uri $uri passed to insert()")
        }
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        // A null sortOrder stays null, so no ORDER BY is applied; otherwise only the result of
        // checkOrderByWithWhiteList2 reaches the query.
        val orderBy = if (sortOrder != null) ContentProviderUtil.checkOrderByWithWhiteList2(sortOrder) else null
        super.query(uri, projection, selection, selectionArgs, sortOrder)
        // Defaults to the identities table; only the two config branches replace it.
        var databaseTable: String = IdentitiesContract.TABLE_IDENTITIES
        var databaseProjection: Array<String>?
        var databaseSelection: String?
        var databaseSelectionArgs: Array<String>?
        when (URI_MATCHER.match(uri)) {
            MatchCodes.CODE_DIR -> {
                databaseProjection = projection
                databaseSelection = selection
                databaseSelectionArgs = selectionArgs
            }
            MatchCodes.CODE_ITEM -> {
                databaseProjection = projection
                databaseSelection = "_id=?"
                databaseSelectionArgs = arrayOf(SqlInjectionFilter.encodeValue(uri.lastPathSegment))
            }
            MatchCodes.CODE_LOOKUP -> {
                val pathSegments = uri.pathSegments
                // Identities/lookup/<number> has three segments; with two or fewer there is
                // nothing to match, so null is returned.
                if (pathSegments.size <= 2) {
                    MLog.e(TAG, "query() - Invalid Uri $uri")
                    return null
                }
                databaseProjection = copyProjection(projection)
                // Matches number exactly, e.g. lookup/1234 binds "1234".
                databaseSelection = "number=?"
                databaseSelectionArgs = arrayOf(pathSegments[pathSegments.size - 1])
            }
            MatchCodes.CODE_SEARCH -> {
                // The term passes through SqlInjectionFilter.removeSemicolonsSpacesAndCommas
                // before it is wrapped.
                val temp = SqlInjectionFilter.removeSemicolonsSpacesAndCommas(uri.lastPathSegment)
                databaseProjection = copyProjection(projection)
                databaseSelection = "name like ? or number like ?"
                // The same %term% is bound to both placeholders, so search/ann binds "%ann%"
                // twice, and a row matches if either name or number contains the term.
                databaseSelectionArgs = arrayOf(buildString {
                    append("%")
                    append(temp)
                    append("%")
                }, buildString {
                    append("%")
                    append(temp)
                    append("%")
                })
            }
            MatchCodes.CODE_CONFIG_DIR -> {
                databaseTable = IdentitiesContract.TABLE_CONFIG
                databaseProjection = projection
                databaseSelection = selection
                databaseSelectionArgs = selectionArgs
            }
            MatchCodes.CODE_CONFIG_ITEM -> {
                databaseTable = IdentitiesContract.TABLE_CONFIG
                databaseProjection = projection
                databaseSelection = "_id=?"
                // Config item ids pass through SqlInjectionFilter.encodeValue, as identity item
                // ids do above.
                databaseSelectionArgs = arrayOf(SqlInjectionFilter.encodeValue(uri.lastPathSegment))
            }
            else -> {
                MLog.e(TAG, "query() - Invalid Uri $uri")
                return null
            }
        }
        // Requests a read-only handle, which database then holds for the query below.
        openDatabase(false)
        var cursor: Cursor? = null
        // SQLite, argument and object-not-closed exceptions, and any other Exception, are all
        // caught, so query returns null instead of throwing; DatabaseObjectNotClosedException is
        // the only one that is not logged.
        try {
            cursor = database?.query(databaseTable, databaseProjection, databaseSelection, databaseSelectionArgs, null, null, orderBy, null)
        } catch (e: SQLiteException) {
            MLog.e(TAG, "query() - Exception: ", e)
        } catch (e: IllegalArgumentException) {
            MLog.e(TAG, "query() - Exception: $databaseTable $databaseSelection", e)
        } catch (e: DatabaseObjectNotClosedException) {
            // ignored, no cursor is returned
        } catch (e: Exception) {
            MLog.e(TAG, "query() - Exception: $databaseTable $databaseSelection", e)
        }
        if (this.context != null && cursor != null) {
            val contentResolver = this.context!!.contentResolver
            if (contentResolver != null) {
                // Registers on the queried URI itself rather than on baseUri.
                cursor.setNotificationUri(contentResolver, uri)
            }
        }
        return cursor
    }

    /**
     * The match is taken before super.update runs; every branch goes through updateRows, so a
     * failed update reports 0 instead of throwing.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val match = URI_MATCHER.match(uri)
        super.update(uri, values, selection, selectionArgs)
        return when (match) {
            MatchCodes.CODE_DIR -> updateRows(IdentitiesContract.TABLE_IDENTITIES, values, selection, selectionArgs)
            MatchCodes.CODE_ITEM -> updateRows(IdentitiesContract.TABLE_IDENTITIES, values, "_id=?", arrayOf(uri.lastPathSegment.toString()))
            MatchCodes.CODE_CONFIG_DIR -> updateRows(IdentitiesContract.TABLE_CONFIG, values, selection, selectionArgs)
            // The config item id passes through SqlInjectionFilter.encodeValue before it is bound
            // to _id.
            MatchCodes.CODE_CONFIG_ITEM -> updateRows(IdentitiesContract.TABLE_CONFIG, values, "_id=?", arrayOf(SqlInjectionFilter.encodeValue(uri.lastPathSegment)))
            else -> throw IllegalArgumentException("Invalid Uri $uri passed to update()")
        }
    }

    companion object {
        private const val TAG = "IdsContentProvider"
        private const val AUTHORITY = "com.sprint.multiline.Identities.providers"
        private val URI_MATCHER = UriMatcher(-1)

        /**
         * Config patterns sit beside the identity ones, so Identity_Config/3 maps to
         * CODE_CONFIG_ITEM; the config table has no lookup or search route.
         */
        init {
            URI_MATCHER.let {
                it.addURI(AUTHORITY, IdentitiesContract.TABLE_IDENTITIES, MatchCodes.CODE_DIR)
                it.addURI(AUTHORITY, "${IdentitiesContract.TABLE_IDENTITIES}/#", MatchCodes.CODE_ITEM)
                it.addURI(AUTHORITY, "${IdentitiesContract.TABLE_IDENTITIES}/lookup/*", MatchCodes.CODE_LOOKUP)
                it.addURI(AUTHORITY, "${IdentitiesContract.TABLE_IDENTITIES}/search/*", MatchCodes.CODE_SEARCH)
                it.addURI(AUTHORITY, IdentitiesContract.TABLE_CONFIG, MatchCodes.CODE_CONFIG_DIR)
                it.addURI(AUTHORITY, "${IdentitiesContract.TABLE_CONFIG}/#", MatchCodes.CODE_CONFIG_ITEM)
            }
        }
    }
}
