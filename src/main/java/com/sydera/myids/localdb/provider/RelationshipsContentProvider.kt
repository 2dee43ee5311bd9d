/*
 * Serves the Relationships table of a SQLCipher database through a content provider, routing each
 * call by URI_MATCHER to a whole-table, by-id, lookup or search form. Query turns the matched URI
 * into a where clause and arguments, then reads through openDatabase. openDatabase gets the helper
 * from the provider context on first use and stores the opened database in the shared database
 * field. Each write path calls openDatabase before using that field. Insert first rewrites the
 * phone-number columns into a common form through normalizeValues.
 */
package com.sydera.myids.localdb.provider

import android.content.ContentResolver
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.utils.SqlInjectionFilter
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.localdb.helper.RelationshipsDbHelper
import com.sydera.myids.localdb.provider.RelationshipsContentProvider.TableContract.Companion.TABLE_NAME
import com.sydera.myids.model.Relationship
import com.sydera.myids.util.PhoneUtil
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteException

class RelationshipsContentProvider : CustomContentProvider() {
    // A helper for managing access to the database.
    private var dbHelper: RelationshipsDbHelper? = null

    // The database instance last opened through the helper.
    private var database: SQLiteDatabase? = null

    interface TableContract {
        companion object {
            const val TABLE_NAME = "Relationships"
            private val CONTENT_URI: Uri =
                Uri.parse("content://$AUTHORITY/$TABLE_NAME")
            private val LOOKUP_URI: Uri = Uri
                .parse("content://$AUTHORITY/$TABLE_NAME/lookup")
            private val SEARCH_URI: Uri = Uri
                .parse("content://$AUTHORITY/$TABLE_NAME/search")

            val lookupUri: Uri
                get() = LOOKUP_URI

            val searchUri: Uri
                get() = SEARCH_URI

            val contentUri: Uri
                get() = CONTENT_URI
        }
    }

    interface MatchCodes {
        companion object {
            const val MATCH_ALL: Int = 10
            const val MATCH_ID: Int = 20
            const val MATCH_LOOKUP: Int = 30
            const val MATCH_SEARCH: Int = 40
        }
    }

    override fun onCreate(): Boolean {
        // A null context leaves dbHelper null, and openDatabase retries later; the result is false
        // in both cases.
        dbHelper =
            context?.let {
                RelationshipsDbHelper.getInstance(
                    it
                )
            }
        return false
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        var cursor: Cursor? = null

        // Prohibits malicious attempt to perform SQL injection.
        val safeSortOrder =
            if (sortOrder != null)
                ContentProviderUtil.checkOrderByWithWhiteList2(sortOrder)
            else
                null

        // The base class receives the caller's unchecked sort order, while the database query
        // below uses only safeSortOrder.
        super.query(uri, projection, selection, selectionArgs, sortOrder)
        var args: Array<String>?
        var where: String?
        var cols: Array<String>?
        var pathSegments: MutableList<String?>
        val match: Int = URI_MATCHER.match(uri)
        when (match) {
            MatchCodes.MATCH_ALL -> {
                where = selection
                args = selectionArgs
                cols = projection
            }

            MatchCodes.MATCH_ID -> {
                where = "_id=?"
                // The id segment passes through SqlInjectionFilter.encodeValue and is then bound
                // as the argument of _id=?.
                args = arrayOf(SqlInjectionFilter.encodeValue(uri.lastPathSegment))
                cols = projection
            }

            MatchCodes.MATCH_LOOKUP -> {
                pathSegments = uri
                    .pathSegments
                // A matching lookup URI has three segments (Relationships, lookup, value); two or
                // fewer means no value to search for.
                if (pathSegments.size <= 2) { // The path did not contain a lookup value; therefore, return null.
                    MLog.g(TAG19, "query() - Invalid Uri $uri")
                    return null
                }
                where = "relation_num=?"
                // The last segment is matched exactly, e.g. .../lookup/123 selects rows with
                // relation_num = '123'.
                val name = pathSegments[pathSegments.size - 1]
                args = arrayOf(name.orEmpty())
                // identityProjection returns its argument unchanged, so the caller's projection is
                // used.
                cols = identityProjection(projection)
            }

            MatchCodes.MATCH_SEARCH -> {
                var searchData: String? = uri.lastPathSegment
                searchData =
                    SqlInjectionFilter.removeSemicolonsSpacesAndCommas(searchData)
                where = ("guest_num" + " like ?" + " or "
                        + "relation_num" + " like ?" + " or "
                        + "identity_number" + " like ?")
                // The cleaned segment is wrapped in % so LIKE finds it anywhere in any of the
                // three columns, e.g. 555 becomes %555% for each argument.
                args = arrayOf("%$searchData%", "%$searchData%", "%$searchData%")
                cols = identityProjection(projection)
            }

            else -> {
                MLog.g(TAG19, "query() - Invalid Uri $uri")
                return null
            }
        }
        // If no helper is available, database keeps its earlier value or stays null; the safe call
        // then leaves the cursor null.
        openDatabase(false)
        try {
            cursor = database?.query(
                TABLE_NAME, cols, where, args, null,
                null, safeSortOrder, null
            )
        } catch (se: SQLiteException) {
            MLog.e(TAG19, "query() - Exception: ", se)
            cursor = null
        } catch (ie: IllegalArgumentException) {
            MLog.e(TAG19, "query() - Exception: $TABLE_NAME $where", ie)
            cursor = null
        }
        // Ties the cursor to the queried URI so change notifications on that URI reach it.
        if (context != null && cursor != null) {
            context?.contentResolver?.let { cursor.setNotificationUri(it, uri) }
        }
        return cursor
    }

    override fun getType(uri: Uri): String {
        super.getType(uri)
        return when (URI_MATCHER.match(uri)) {
            // Only the whole-table and by-id forms have a type; lookup, search and unmatched URIs
            // give an empty string.
            MatchCodes.MATCH_ALL -> ContentResolver.CURSOR_DIR_BASE_TYPE
            MatchCodes.MATCH_ID -> ContentResolver.CURSOR_ITEM_BASE_TYPE
            else -> ""
        }
    }


    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val match: Int = URI_MATCHER.match(uri)
        super.insert(uri, values)
        if (match == MatchCodes.MATCH_ALL) {
            // normalizeValues dereferences values with !!, so a null values throws here.
            normalizeValues(values)
            val id: Long = insertRow(TABLE_NAME, values)
            return Uri
                .withAppendedPath(TableContract.contentUri, id.toString())
        }
        throw IllegalArgumentException("Invalid Uri $uri passed to insert()")
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        super.update(uri, values, selection, selectionArgs)
        val match: Int = URI_MATCHER.match(uri)
        return when (match) {
            MatchCodes.MATCH_ALL -> updateRows(
                TABLE_NAME, values, selection,
                selectionArgs
            )

            // The path id becomes the _id argument, and the caller's selection and arguments are
            // ignored.
            MatchCodes.MATCH_ID -> updateRows(
                TABLE_NAME, values, "_id=?",
                arrayOf(uri.lastPathSegment.toString())
            )

            else -> throw IllegalArgumentException("Invalid Uri $uri passed to update()")
        }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        super.delete(uri, selection, selectionArgs)
        openDatabase(true)
        return when (URI_MATCHER.match(uri)) {
            MatchCodes.MATCH_ALL -> deleteRows(
                TABLE_NAME, selection,
                selectionArgs
            )

            MatchCodes.MATCH_ID -> deleteRows(
                TABLE_NAME, "_id=?",
                arrayOf(uri.lastPathSegment.toString())
            )

            else -> throw IllegalArgumentException("Invalid Uri $uri passed to delete()")
        }
    }

    /**
     * Creates the helper on demand and stores the opened database in the shared field; with a null
     * context the field is left as it was.
     */
    private fun openDatabase(forWrite: Boolean) {
        if (dbHelper == null) {
            dbHelper =
                context?.let {
                    RelationshipsDbHelper.getInstance(
                        it
                    )
                }
        }
        if (dbHelper != null) {
            database = dbHelper!!.getDatabase(forWrite)
        }
    }


    private fun insertRow(table: String?, values: ContentValues?): Long {
        openDatabase(true)
        // The !! throws when no database has ever been opened.
        return database!!.insert(table, null, values)
    }


    private fun updateRows(
        table: String?, values: ContentValues?, selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        openDatabase(true)
        return database!!.update(table, values, selection, selectionArgs)
    }

    private fun deleteRows(table: String?, selection: String?, selectionArgs: Array<String>?): Int {
        openDatabase(true)
        return database!!.delete(table, selection, selectionArgs)
    }


    private fun identityProjection(selectionArgs: Array<String>?): Array<String>? {
        return selectionArgs
    }


    /**
     * Edits values in place. When device_num is absent, no other column is touched either, so
     * guest, identity and relation numbers are stored as given.
     */
    private fun normalizeValues(values: ContentValues?) {
        if (values!!.containsKey("device_num")) {
            var deviceNum: String? = values.getAsString("device_num")
            if (!TextUtils.isEmpty(deviceNum)) {
                // A number with no ISO country code is internationalized and then stripped to its
                // digits; a number that maps to a country keeps its form.
                if (E164NumberRules.getIsoCodeForNumber(deviceNum!!).isEmpty()) {
                    val international = E164NumberRules.internationalizeNumber(deviceNum)
                    deviceNum = international.replace("[^0-9]".toRegex(), "")
                }
            }
            // device_num is written back even when it is empty or null.
            values.put("device_num", deviceNum)
            var phoneNum: String? = values.getAsString("guest_num")
            if (!TextUtils.isEmpty(phoneNum)) {
                // Exempt guest numbers keep their given form.
                if (!Relationship.isExemptNumber(phoneNum)) {
                    if (E164NumberRules.getIsoCodeForNumber(phoneNum!!).isEmpty()) {
                        MLog.d(TAG19, "RelationshipsColumns.GUEST_NUM :: $phoneNum ")
                        phoneNum = E164NumberRules.internationalizeNumber(phoneNum)
                        MLog.d(
                            TAG19,
                            "after internationalizeNumberUsingPhoneLib RelationshipsColumns.GUEST_NUM :: $phoneNum "
                        )
                    }
                }
                values.put("guest_num", phoneNum)
            }
            val identifier: String? = values.getAsString("identity_number")

            if (!TextUtils.isEmpty(identifier)) {
                // PhoneUtil.keepDigits rewrites identity_number before it is stored.
                values.put(
                    "identity_number",
                    PhoneUtil.keepDigits(identifier)
                )
            }

            val relationNum: String? = values.getAsString("relation_num")

            if (!TextUtils.isEmpty(relationNum)) {
                // A leading + is added when missing, e.g. 15550001111 becomes +15550001111, and a
                // value that already has one is left unchanged.
                values.put(
                    "relation_num",
                    if (relationNum!!.startsWith("+")) relationNum else "+$relationNum"
                )
            }
        }
    }

    companion object {
        private const val TAG19 = "RelsContentProvider"

        /**
         * The authority is built from two literals joined together; the URI constants and the
         * matcher both use it.
         */
        private const val AUTHORITY = "com.sprint.multiline.Relationships"+".providers"

        // A content URI_MATCHER matches content URIs using user defined patterns.
        private val URI_MATCHER: UriMatcher = UriMatcher(UriMatcher.NO_MATCH)

        init {
            URI_MATCHER.addURI(
                AUTHORITY, TABLE_NAME, MatchCodes.MATCH_ALL
            )
            // # accepts only a numeric segment, so a path like Relationships/abc does not match
            // the by-id form.
            URI_MATCHER.addURI(AUTHORITY, "$TABLE_NAME/#", MatchCodes.MATCH_ID)
            URI_MATCHER.addURI(
                AUTHORITY, "$TABLE_NAME/lookup/*",
                MatchCodes.MATCH_LOOKUP
            )
            URI_MATCHER.addURI(
                AUTHORITY, "$TABLE_NAME/search/*",
                MatchCodes.MATCH_SEARCH
            )
        }
    }
}
