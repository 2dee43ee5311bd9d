package com.sydera.myids.datacalls.calldeatils.datalayer.provider

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.database.Cursor
import android.database.sqlite.SQLiteDatabaseLockedException
import android.net.Uri
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.utils.SqlInjectionFilter
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.localdb.provider.ContentProviderUtil
import com.sydera.myids.localdb.provider.CustomContentProvider
import com.sydera.myids.util.StringUtils
import net.sqlcipher.database.DatabaseObjectNotClosedException
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteException

/**
 * Content provider for calls data.
 */
class CallsContentProvider : CustomContentProvider() {
    /**
     * Number of call groups returned by a call groups query without selection arguments.
     */
    private val limit = 15
    /**
     * Helps in opening and closing of database.
     */
    private var dbHelper: CallsDbHelper? = null

    /**
     * Initial instance of database.
     */
    private var database: SQLiteDatabase? = null

    override fun onCreate(): Boolean {
        // The helper is a shared instance. The database itself is opened on demand by each
        // operation.
        dbHelper = CallsDbHelper.getInstance(context!!)
        return false
    }

    override fun query(uri: Uri, projection: Array<String>?, where: String?, whereArgs: Array<String>?, order: String?): Cursor? {
        var localProjection = projection
        var localWhere = where
        var localWhereArgs = whereArgs
        var localOrderBy: String? = order
        super.query(uri, localProjection, localWhere, localWhereArgs, localOrderBy)
        var tableName: String? = null
        // super.query has already seen the raw order. From here on, only the white-list checked
        // version is used, and some branches overwrite it.
        localOrderBy = ContentProviderUtil.checkOrderByWithWhiteList2(order)
        val match = URI_MATCHER.match(uri)
        // This is the default table for calls URIs. Because three tables are joined, column
        // references such as calls._id need a table prefix.
        tableName = "calls left join call_groups on calls.call_group = call_groups._id left join MMLRecipientContacts on call_groups.recipient_contact_id = MMLRecipientContacts._id"
        when (match) {
            UriCodes.CALLS -> {
            }
            UriCodes.CALL_ID -> {
                val id = uri.lastPathSegment
                // Only the id from the URI filters this query. Any selection from the caller is
                // replaced.
                localWhereArgs = arrayOf(SqlInjectionFilter.encodeValue(id))
                localWhere = "calls._id=?"
            }
            UriCodes.CALLS_LOOKUP -> {
                val pathSegments = uri.pathSegments
                val numPathSegments = pathSegments.size
                // A lookup URI must have more than two path segments. Otherwise null is returned.
                if (numPathSegments <= 2) {
                    MLog.e(TAG9, "Invalid Uri $uri passed to query()")
                    return null
                }
                localWhereArgs = arrayOf(pathSegments[numPathSegments - 1])
                localProjection = passThroughProjection(projection)
                localWhere = "e164_phone_number=?"
            }
            UriCodes.CALLS_SEARCH -> {
                val lookupValue = uri.lastPathSegment
                // The value is wrapped in % for a substring LIKE match.
                localWhereArgs = arrayOf("%" + SqlInjectionFilter.removeSemicolonsSpacesAndCommas(lookupValue) + "%")
                localProjection = passThroughProjection(projection)
                localWhere = "e164_phone_number like ?"
            }
            UriCodes.CALL_GROUPS -> {
                tableName = "call_groups as call_groups LEFT JOIN MMLRecipientContacts as contactObj ON call_groups.recipient_contact_id = contactObj._id LEFT JOIN calls as callObject ON callObject.call_group = call_groups._id"
                if (localWhere == null || localWhere.isEmpty()) {
                    // The join with calls yields one row per call. Keeping only the call whose
                    // date equals the group's last_date leaves one row per group, namely its
                    // latest call.
                    localWhere = "callObject.date=call_groups.last_date"
                    localWhereArgs = null
                } else {
                    // The caller's clause is kept and the latest-call filter is ANDed onto it, so
                    // a filtered group query also returns one row per group.
                    localWhere = "($localWhere) AND callObject.date=call_groups.last_date"
                }
                // The LIMIT is attached to the ORDER BY text because query() is called with no
                // separate limit. Only queries without selection arguments get it. An empty
                // selection clears the arguments, so the default list is always capped at 15
                // groups. A caller's where clause with arguments gets no cap.
                localOrderBy = if (localWhereArgs == null) "callObject.date DESC LIMIT $limit" else "callObject.date DESC"
            }
            UriCodes.CALL_GROUP_ID -> {
                tableName = "call_groups as call_groups LEFT JOIN MMLRecipientContacts as contactObj ON call_groups.recipient_contact_id = contactObj._id LEFT JOIN calls as callObject ON callObject.call_group = call_groups._id"
                val callGroupId = uri.lastPathSegment
                localWhereArgs = arrayOf(callGroupId.toString())
                localProjection = projection
                localWhere = "call_groups._id=? AND callObject.date=call_groups.last_date"
                localOrderBy = "callObject.date DESC"
            }
            UriCodes.CALL_CDR -> {
                tableName = "call_cdr"
            }
            else -> {
                // Invalid match code.
                MLog.e(TAG9, "query() - Invalid Uri $uri")
                return null
            }
        }
        // Valid match code and database is set up.
        var cursor: Cursor? = null
        // Queries open the database in read mode.
        openDatabase(false)
        try {
            if (database != null) {
                cursor = database!!.query(tableName, localProjection, localWhere, localWhereArgs, null, null, localOrderBy, null)
            }
        } catch (e: SQLiteException) {
            MLog.e(TAG9, "query() - SQLite threw on query", e)
        } catch (e: IllegalArgumentException) {
            MLog.e(TAG9, "query() - Exception: $tableName $localWhere", e)
        } catch (e: DatabaseObjectNotClosedException) {
            MLog.e(TAG9, "query() - Exception: $tableName $localWhere", e)
        } catch (e: Exception) {
            MLog.e(TAG9, "query() - Exception: $tableName $localWhere", e)
        }
        // Any exception caught above leaves the cursor null, so the caller gets null instead of an
        // exception.
        if (context != null && null != cursor) {
            val contentResolver = context!!.contentResolver
            if (contentResolver != null) {
                // The cursor watches the requested uri.
                cursor.setNotificationUri(contentResolver, uri)
            }
        }
        return cursor
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        var uriString: String? = null
        val match = URI_MATCHER.match(uri)
        super.insert(uri, values)
        when (match) {
            UriCodes.CALLS -> {
                val id = insertRow(uri, "calls", values)
                uriString = CallsUris.CALLS_URI.toString() + "/" + id
            }
            UriCodes.CALL_GROUPS -> {
                prepareCallGroup(values)
                val id = insertRow(uri, "call_groups", values)
                uriString = CallsUris.CALL_GROUPS_URI.toString() + "/" + id
            }
            UriCodes.CALL_CDR -> {
                val rowId = insertRow(uri, "call_cdr", values)
                uriString = CallsUris.CALL_CDR_URI.toString() + "/" + rowId
            }
            else -> throw IllegalArgumentException("Invalid Uri $uri passed to insert()")
        }
        return Uri.parse(uriString)
    }

    override fun delete(table: Uri, where: String?, whereArgs: Array<String>?): Int {
        var localWhere = where
        var localWhereArgs = whereArgs
        super.delete(table, where, whereArgs)
        var numRowsDeleted = 0
        var tableName: String? = null
        // Delete opens the database in write mode before matching, even for URIs that end up
        // throwing.
        openDatabase(true)
        val match = URI_MATCHER.match(table)
        when (match) {
            UriCodes.CALLS -> {
                tableName = "calls"
                numRowsDeleted = deleteRows(tableName, localWhere, localWhereArgs)
                notifyCallsChanged(table)
            }
            UriCodes.CALL_ID -> {
                tableName = "calls"
                val id = table.lastPathSegment
                localWhere = "calls._id=?"
                // The id comes only from the URI. Any where clause from the caller is discarded.
                localWhereArgs = arrayOf(id.toString())
                numRowsDeleted = deleteRows(tableName, localWhere, localWhereArgs)
                notifyCallsChanged(table)
            }
            UriCodes.CALL_GROUPS -> {
                tableName = "call_groups"
                numRowsDeleted = deleteRows(tableName, localWhere, localWhereArgs)
            }
            UriCodes.CALL_GROUP_ID -> {
                tableName = "call_groups"
                val id = table.lastPathSegment
                localWhere = "_id=?"
                localWhereArgs = arrayOf(id.toString())
                numRowsDeleted = deleteRows(tableName, localWhere, localWhereArgs)
            }
            UriCodes.CALL_CDR -> {
                tableName = "call_cdr"
                numRowsDeleted = deleteRows(tableName, localWhere, localWhereArgs)
                notifyCallsChanged(table)
            }
            else -> throw IllegalArgumentException("Invalid Uri $table passed to delete()")
        }
        return numRowsDeleted
    }

    override fun update(uri: Uri, values: ContentValues?, whereClause: String?, whereArgs: Array<String>?): Int {
        var localWhereClause = whereClause
        var localWhereArgs = whereArgs
        val match = URI_MATCHER.match(uri)
        // super.update receives the caller's original where clause, before any id override.
        super.update(uri, values, whereClause, localWhereArgs)
        var tableName: String? = null
        val numRowsUpdated: Int
        when (match) {
            UriCodes.CALLS -> {
                tableName = "calls"
                numRowsUpdated = updateRows(uri, tableName, values, localWhereClause, localWhereArgs)
                notifyCallsChanged(uri)
            }
            UriCodes.CALL_ID -> {
                tableName = "calls"
                val id = uri.lastPathSegment
                localWhereClause = "calls._id=?"
                localWhereArgs = arrayOf(id.toString())
                numRowsUpdated = updateRows(uri, tableName, values, localWhereClause, localWhereArgs)
            }
            UriCodes.CALL_GROUPS -> {
                tableName = "call_groups"
                numRowsUpdated = updateRows(uri, tableName, values, localWhereClause, localWhereArgs)
            }
            UriCodes.CALL_GROUP_ID -> {
                tableName = "call_groups"
                val id = uri.lastPathSegment
                localWhereClause = "_id=?"
                localWhereArgs = arrayOf(id.toString())
                numRowsUpdated = updateRows(uri, tableName, values, localWhereClause, localWhereArgs)
            }
            UriCodes.CALL_CDR -> {
                tableName = "call_cdr"
                numRowsUpdated = updateRows(uri, tableName, values, localWhereClause, localWhereArgs)
                notifyCallsChanged(uri)
            }
            else ->                // Invalid match code.
                throw IllegalArgumentException("Invalid Uri $uri passed to update()")
        }
        return numRowsUpdated
    }

    override fun getType(uri: Uri): String {
        super.getType(uri)
        val match = URI_MATCHER.match(uri)
        var type = ""
        when (match) {
            // Only bare base types are returned. Lookup, search and unmatched URIs get an empty
            // string.
            UriCodes.CALLS, UriCodes.CALL_GROUPS, UriCodes.CALL_CDR -> type = ContentResolver.CURSOR_DIR_BASE_TYPE
            UriCodes.CALL_ID, UriCodes.CALL_GROUP_ID -> type = ContentResolver.CURSOR_ITEM_BASE_TYPE
        }
        return type
    }

    override fun bulkInsert(uri: Uri, values: Array<out ContentValues>): Int {
        val match = URI_MATCHER.match(uri)
        super.bulkInsert(uri, values)
        var rowsInserted = 0
        when (match) {
            // Only calls and call groups support bulk insert. Any other URI returns 0 without
            // writing.
            UriCodes.CALLS -> rowsInserted = insertCalls(values)
            UriCodes.CALL_GROUPS -> {
                rowsInserted = insertCallGroups(values)
            }
        }
        return rowsInserted
    }

    /**
     * Opens the database in write or read-only mode.
     */
    private fun openDatabase(writeMode: Boolean) {
        // The field is replaced on every call. It becomes null when dbHelper is null.
        database = dbHelper?.openDatabase(writeMode)
    }

    /**
     * Notifies registered observers about a Content change in the given content URI.
     */
    private fun notifyCallsChanged(uri: Uri?) {
        if (null == uri) {
            return
        }
        MLog.g(TAG9, "notifyCallsChange($uri)")
        // isNotifyEnabled is shared by every instance through the companion object. Setting it to
        // false suppresses notifications from all of them.
        if (null == context || false == isNotifyEnabled) {
            return
        }
        val contentResolver = context!!.contentResolver
        if (null == contentResolver) {
            return
        }
        MLog.i(TAG9, "notifyCallsChange(" + CallsUris.CALLS_URI + ")")
        // The notification always targets CALLS_URI, whatever uri was passed in. The argument only
        // decides whether to notify at all.
        contentResolver.notifyChange(CallsUris.CALLS_URI, null)
    }

    /**
     * Insert an array of call groups inside a single SQLite transaction.
     *
     * Also maintains local cache of mapping between call group identifier to SQLite._id, so that when
     * inserting calls for call group it doesn't have to query DB to pick up call group row id.
     */
    private fun insertCallGroups(valuesArray: Array<out ContentValues>): Int {
        var numRows = 0
        // The cache is cleared first, so it only maps groups from this batch.
        callGroupIdCache.clear()
        openDatabase(true)
        if (valuesArray.isNotEmpty()) {
            try {
                if (database != null) {
                    // All rows go into one transaction. An exception skips
                    // setTransactionSuccessful, so endTransaction rolls back the whole batch.
                    database!!.beginTransactionNonExclusive()
                    // Start of SQLite transaction.
                    for (values in valuesArray) {
                        // Empty ContentValues are skipped and not counted.
                        if (values.size() > 0) {
                            // The identifier is read before the key is removed. The server id
                            // stays available as the cache key but is not written as a column.
                            val serverGroupId = values.getAsString("call_group_identifier")
                            // removing unwanted key got carried away from server.
                            values.remove("call_group_identifier")
                            val localId = database!!.insert("call_groups", null, values)
                            // insert() returns -1 on failure. Only rows with a positive id are
                            // counted and cached.
                            if (localId > 0) {
                                numRows++
                                callGroupIdCache[serverGroupId] = localId
                            }
                        }
                    }
                    // Mark the end of SQLite transaction.
                    database!!.setTransactionSuccessful()
                }
            } catch (ex: Exception) {
                MLog.e(TAG9, "Exception :" + ex.message)
                numRows = 0
                callGroupIdCache.clear()
            } finally {
                if (database != null) {
                    // End of SQLite transaction.
                    database!!.endTransaction()
                }
            }
        }
        return numRows
    }

    /**
     * Inserts array of calls.
     *
     *
     * Following algorithm uses call group identifier cache for knowing mapping between call group identifier
     * to SQLite._id. This is very much dependent on the assumption that all incoming calls data
     * is sorted by call group identifier. If this assumption ever breaks we need a brand new implementation to handle it.
     *
     *
     * All inserts are done inside a single SQLite transaction.
     */
    private fun insertCalls(valuesArray: Array<out ContentValues>): Int {
        var numRows = 0
        var callGroupServerId = ""
        var callGroupSQLiteId: Long = 0
        openDatabase(true)
        if (valuesArray.isNotEmpty()) {
            try {
                if (database != null) {
                    // This is a single transaction for the whole batch. An exception skips
                    // setTransactionSuccessful and rolls back every call inserted so far.
                    database!!.beginTransactionNonExclusive()
                    // Start of SQLite transaction.
                    for (values in valuesArray) {
                        var localId = 0L
                        if (values.size() > 0) {
                            val thisCallGroupIdentifier = values.getAsString("call_group_identifier")
                            // removing unwanted key got carried away from server.
                            values.remove("call_group_identifier")

                            // Check if current call group server identifier is different than previous one.
                            if (StringUtils.isNullOrEmpty(callGroupServerId) || false == callGroupServerId.equals(thisCallGroupIdentifier, ignoreCase = true)) {
                                // New call group was detected so find it in call group identifier cache.
                                callGroupSQLiteId = callGroupIdCache[thisCallGroupIdentifier!!] ?: 0
                                // This remembers the identifier, so the following rows of the same
                                // group reuse callGroupSQLiteId without another lookup.
                                callGroupServerId = thisCallGroupIdentifier
                            } else {
                                // No-op case.
                                MLog.i(TAG9, "Call group Id matches $callGroupSQLiteId")
                            }
                            // Every inserted call row gets call_group set, either to the cached
                            // group _id or to 0.
                            values.put("call_group", callGroupSQLiteId)
                            localId = database!!.insert("calls", null, values)
                            if (localId > 0) {
                                numRows++
                            }
                        }
                    }
                    // Mark the end of SQLite transaction.
                    database!!.setTransactionSuccessful()
                }
            } catch (ex: Exception) {
                MLog.e(TAG9, "Exception :" + ex.message)
                numRows = 0
            } finally {
                if (database != null) {
                    // End of SQLite transaction.
                    database!!.endTransaction()
                }
            }
        }
        MLog.i(TAG9, "Clearing local call groups data and inserted calls count: $numRows")
        // The cache is emptied once a calls batch ends. A later calls batch finds no mapping until
        // the call groups are bulk-inserted again.
        callGroupIdCache.clear()
        return numRows
    }

    /**
     * Insert a single row in to table.
     */
    private fun insertRow(uri: Uri, table: String, values: ContentValues?): Long {
        var localContentValues = values
        openDatabase(true)
        val id = database!!.insert(table, null, localContentValues)
        if (0 < id) {
            // Observers are notified only when the insert returned a positive row id.
            notifyCallsChanged(uri)
        }
        return id
    }

    /**
     * Delete rows from table.
     */
    private fun deleteRows(table: String, whereClause: String?, whereArgs: Array<out String?>?): Int {
        openDatabase(true)
        return database!!.delete(table, whereClause, whereArgs)
    }

    /**
     * Update rows in table.
     */
    private fun updateRows(uri: Uri?, table: String, values: ContentValues?, whereClause: String?, whereArgs: Array<out String?>?): Int {
        var localWhereClause = whereClause
        var localWhereArgs = whereArgs
        openDatabase(true)
        var rowsUpdated: Int
        try {
            // A locked database is reported as 0 rows updated, and no notification is sent.
            rowsUpdated = database!!.update(table, values, localWhereClause, localWhereArgs)
        } catch (e: SQLiteDatabaseLockedException) {
            e.printStackTrace()
            rowsUpdated = 0
        }
        // Observers are notified only if at least one row changed.
        if (1 <= rowsUpdated) {
            notifyCallsChanged(uri)
        }
        return rowsUpdated
    }

    private fun prepareCallGroup(values: ContentValues?) {
    }

    private fun passThroughProjection(projection: Array<String>?): Array<String>? {
        return projection
    }

    fun deleteOldLoggedCalls(ctx: Context) {

        // Get total count of call logging in table:-
        val totalOldCallLogedCount = getCallLogCount2(ctx)
        MLog.i(TAG9, "deleteOldLoggedCallsFromList() - totalOldCallLogedCount: $totalOldCallLogedCount")

        // Delete old Calls from table as per limit, keeping the most recent 140 call groups:-
        if (totalOldCallLogedCount > 149) {
            // For example, 155 groups gives 155 - 140 = 15 rows to delete.
            val callsLimit = totalOldCallLogedCount - 140
            // The lowest _id values are taken as the oldest groups. The LIMIT is bound as the
            // second argument, so it is passed as a string.
            val where = "_id IN (SELECT _id FROM call_groups WHERE identity =? ORDER BY _id LIMIT ?)"
            MLog.g(TAG9, "deleteOldLoggedCallsFromList() - Where condition is: $where")
            val resolver = ctx.contentResolver
            val numRowsDeleted = resolver.delete(CallsUris.CALL_GROUPS_URI, where, arrayOf(MyIDsApplication.getUserId().toString(), callsLimit.toString()))
            if (0 < numRowsDeleted) {
                MLog.i(TAG9, "deleteOldLoggedCallsFromList() - Record is deleted successfully")
            }
        }
    }

    /**
     * Calculates the number of call groups stored for the current identity.
     *
     * @param ctx the application context.
     * @return the total number of calls history records.
     */
    fun getCallLogCount2(ctx: Context): Int {
        val selection = "call_groups.identity=?"
        val selectionArgs = arrayOf(MyIDsApplication.getUserId().toString())
        val projection: Array<String> = arrayOf("call_groups._id")
        var cursor: Cursor? = null
        var callCount = 0
        try {
            val resolver = ctx.contentResolver
            // The selection arguments passed here are not null, so the call groups branch of
            // query() adds no LIMIT. The count is therefore not capped at 15, and each group is
            // counted once through its latest call.
            cursor = resolver.query(CallsUris.CALL_GROUPS_URI, projection, selection, selectionArgs, null)
            if (null != cursor) {
                callCount = cursor!!.count
            }
        } catch (e: Exception) {
            MLog.v(TAG9, "getCallLogCount() - Exception: " + e.message)
        } finally {
            // The cursor is closed in every case, including after an exception.
            cursor?.close()
        }
        return callCount
    }


    interface UriCodes {
        companion object {
            // URI match codes.
            const val CALLS = 10
            const val CALL_ID = 20
            const val CALLS_LOOKUP = 30
            const val CALLS_SEARCH = 40
            const val CALL_GROUPS = 50
            const val CALL_GROUP_ID = 60
            const val CALL_GROUPS_LOOKUP = 70
            const val CALL_GROUPS_SEARCH = 80
            const val CALL_CDR = 90
        }
    }

    interface CallsUris {
        companion object CallsUrisHolder {
            const val CALLS_PATH = "Calls"
            const val CALL_GROUPS_PATH = "Call_Groups"
            const val CALL_CDR_PATH = "call_cdr"
            val CALLS_URI: Uri = Uri.parse("content://" + AUTHORITY + "/" + CALLS_PATH)
            val CALLS_LOOKUP_URI: Uri = Uri.parse("content://" + AUTHORITY + "/" + CALLS_PATH + "/lookup")
            val CALLS_SEARCH_URI: Uri = Uri.parse("content://" + AUTHORITY + "/" + CALLS_PATH + "/search")
            val CALL_GROUPS_URI: Uri = Uri.parse("content://" + AUTHORITY + "/" + CALL_GROUPS_PATH)
            val CALL_GROUPS_LOOKUP_URI: Uri = Uri.parse("content://" + AUTHORITY + "/" + CALL_GROUPS_PATH + "/lookup")
            val CALL_GROUPS_SEARCH_URI: Uri = Uri.parse("content://" + AUTHORITY + "/" + CALL_GROUPS_PATH + "/search")
            val CALL_CDR_URI: Uri = Uri.parse("content://" + AUTHORITY + "/" + CALL_CDR_PATH)

            // The URIs above under the names the debug screen reads them by.
            val callsUri: Uri get() = CALLS_URI
            val callGroupsUri: Uri get() = CALL_GROUPS_URI
            val callCdrUri: Uri get() = CALL_CDR_URI
        }
    }

    companion object {
        private const val TAG9 = "CallsContentProvider"
        private const val AUTHORITY = "com.sprint.multiline.Calls.providers"

        /**
         * Used to indicate if notification should be enabled or suppressed.
         */
        var isNotifyEnabled = true
        /**
         * URI matcher used for matching content providers URI.
         */
        private val URI_MATCHER: UriMatcher

        // Initializes URI matcher used for matching content provider URI during various DB operations. We can have all
        // our different types of URI entries in following ways, note. We are using normal DB path.
        // ContentProvider/Calls
        // ContentProvider/Calls/lookup/9999888855
        // ContentProvider/Call_Groups
        // ContentProvider/Call_Groups/lookup/9999888855
        init {
            // Unregistered URIs match NO_MATCH and end up in the else branches.
            URI_MATCHER = UriMatcher(UriMatcher.NO_MATCH)
            URI_MATCHER.addURI(AUTHORITY, CallsUris.CALLS_PATH, UriCodes.CALLS)
            // "#" matches only a numeric segment, and "*" below matches any text.
            URI_MATCHER.addURI(AUTHORITY, CallsUris.CALLS_PATH + "/#", UriCodes.CALL_ID)
            URI_MATCHER.addURI(AUTHORITY, CallsUris.CALLS_PATH + "/lookup/*", UriCodes.CALLS_LOOKUP)
            URI_MATCHER.addURI(AUTHORITY, CallsUris.CALLS_PATH + "/search/*", UriCodes.CALLS_SEARCH)
            URI_MATCHER.addURI(AUTHORITY, CallsUris.CALL_GROUPS_PATH, UriCodes.CALL_GROUPS)
            URI_MATCHER.addURI(AUTHORITY, CallsUris.CALL_GROUPS_PATH + "/#", UriCodes.CALL_GROUP_ID)
            URI_MATCHER.addURI(AUTHORITY, CallsUris.CALL_GROUPS_PATH + "/lookup/*", UriCodes.CALL_GROUPS_LOOKUP)
            URI_MATCHER.addURI(AUTHORITY, CallsUris.CALL_GROUPS_PATH + "/search/*", UriCodes.CALL_GROUPS_SEARCH)
            URI_MATCHER.addURI(AUTHORITY, CallsUris.CALL_CDR_PATH, UriCodes.CALL_CDR)
        }

        /**
         * Maintains local cache of mapping between call group identifier to sqlite._id for that call group while inserting all calls.
         * This is done this way assuming that calls are sorted based on call group identifier hence same call group identifier comes in a bulk.
         * Hence instead of querying local database for _id of call group each time we track it internally and reuse it until it changes.
         * Note. That this cache and algorithm used inside insertCalls is very much dependent on the fact that calls are sorted by call group identifier
         * so if this assumption ever breaks we need a different implementation.
         */
        val callGroupIdCache = HashMap<String, Long>()
    }
}
