/*
 * Exposes the messaging tables through a content provider: a UriMatcher maps each path under the
 * provider's authority to a match code, and each CRUD method switches on that code to pick a table
 * whose name is the same string as the path. By-id URIs end in a numeric segment that replaces the
 * caller's selection with an id test. Writes go through deleteFromTable, insertRow and updateRows,
 * which notify the resolver on the written URI when a row changed, unless the shared notifyEnabled
 * flag is off. Queries register each returned cursor on a fixed listen URI for its match, so it
 * hears those notifications.
 */
package com.sydera.myids.messaging.manage.datalayer.provider

import android.content.ContentResolver
import android.content.ContentUris
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import android.provider.BaseColumns
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.utils.SqlInjectionFilter
import com.sydera.myids.localdb.provider.ContentProviderUtil
import com.sydera.myids.localdb.provider.CustomContentProvider
import android.content.ContentValues
import net.sqlcipher.database.DatabaseObjectNotClosedException
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteException

class MessagesContentProvider : CustomContentProvider() {
    /**
     * The path constants double as table names: delete, update, insert and query pass
     * PATH_THREADS, PATH_MESSAGES and the others straight to SQLite, so changing a path string
     * also changes the table the provider reads and writes.
     */
    interface ContentUris2 {
        companion object ContentUrisHolder {
            const val PATH_FIND_GROUP = "FindGroup"
            const val PATH_MESSAGES = "MMLMessages"
            const val PATH_THREADS = "MMLThreads"
            const val PATH_RECIPIENTS = "MMLRecipients"
            const val PATH_THREAD_CHAT = "MMLThreadChat"
            const val PATH_THREAD_CHAT_ID = "MMLThreadChat"
            const val PATH_THREADS_WITH_VVM = "ThreadsWithVVM"
            const val PATH_SEARCH = "SearchMessages"
            const val PATH_NOTIFICATION = "NotificationView"

            /**
             * Each URI is the content scheme, the authority and one path; the by-id variants are
             * built from the same path as their collections, so messageByIdUri equals messagesUri
             * and a single row is addressed only by appending an id, as insert does with
             * ContentUris.withAppendedId.
             */
            private val FIND_GROUP_URI: Uri =
                Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY + "/" + PATH_FIND_GROUP)
            private val MESSAGES_URI: Uri =
                Uri
                    .parse(ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY + "/" + PATH_MESSAGES)
            private val MESSAGE_BY_ID_URI: Uri =
                Uri
                    .parse(ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY + "/" + PATH_MESSAGES)
            private val THREADS_URI: Uri =
                Uri
                    .parse(ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY + "/" + PATH_THREADS)
            private val THREAD_BY_ID_URI: Uri =
                Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY + "/" + PATH_THREADS)
            private val RECIPIENTS_URI: Uri =
                Uri
                    .parse(ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY + "/" + PATH_RECIPIENTS)
            private val RECIPIENT_BY_ID_URI: Uri =
                Uri
                    .parse(ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY + "/" + PATH_RECIPIENTS)
            private val THREAD_CHAT_URI: Uri =
                Uri
                    .parse(ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY + "/" + PATH_THREAD_CHAT)
            private val THREAD_CHAT_BY_ID_URI: Uri =
                Uri
                    .parse(ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY + "/" + PATH_THREAD_CHAT)
            private val THREADS_WITH_VVM_URI: Uri =
                Uri
                    .parse(ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY + "/" + PATH_THREADS_WITH_VVM)
            private val SEARCH_URI: Uri =
                Uri
                    .parse(ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY + "/" + PATH_SEARCH)
            private val NOTIFICATION_URI: Uri =
                Uri
                    .parse(ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY + "/" + PATH_NOTIFICATION)

            /**
             * Read-only accessors over the private URIs; query returns them as cursor notification
             * URIs and insert uses them as the base of the row URI it hands back.
             */
            val messagesUri: Uri
                get() = MESSAGES_URI

            val recipientsUri: Uri
                get() = RECIPIENTS_URI

            val recipientByIdUri: Uri
                get() = RECIPIENT_BY_ID_URI

            val threadsUri: Uri
                get() = THREADS_URI

            val threadByIdUri: Uri
                get() = THREAD_BY_ID_URI

            val threadChatUri: Uri
                get() = THREAD_CHAT_URI

            val threadChatByIdUri: Uri
                get() = THREAD_CHAT_BY_ID_URI

            val threadsWithVvmUri: Uri
                get() = THREADS_WITH_VVM_URI

            val searchUri: Uri
                get() = SEARCH_URI

            val notificationUri: Uri
                get() = NOTIFICATION_URI

            val messageByIdUri: Uri
                get() = MESSAGE_BY_ID_URI

            val findGroupUri: Uri
                get() = FIND_GROUP_URI
        }
    }

    /**
     * The codes only have to differ from each other and from UriMatcher.NO_MATCH, because match()
     * returns either a registered code or NO_MATCH and every method below switches on that value.
     */
    interface MatchCodes {
        companion object MatchCodesHolder {
            const val FIND_GROUP = 1111
            const val MESSAGES = 1112
            const val THREADS = 1113
            const val RECIPIENTS = 1114
            const val THREAD_BY_ID = 1115
            const val MESSAGE_BY_ID = 1116
            const val RECIPIENT_BY_ID = 1117
            const val RESERVED_MATCH_CODE = 1118
            const val THREAD_CHAT = 1119
            const val THREAD_CHAT_BY_ID = 1120
            const val THREADS_WITH_VVM = 1121
            const val SEARCH_MESSAGES = 1122
            const val NOTIFICATION_VIEW = 1123
        }
    }

    /**
     * Set eagerly in onCreate and lazily in getDatabaseHelper; every read and write in this class
     * reaches the database through this helper.
     */
    private var database: MessagesDatabaseHelper? = null

    // Creates the database helper on first use
    private fun getDatabaseHelper(): MessagesDatabaseHelper? {
        // context!! throws if the provider has no context yet, so this path is only usable once
        // the provider is attached, which onCreate also relies on.
        if (database == null) {
            database = MessagesDatabaseHelper.getInstance(context!!)
        }
        return database
    }

    /**
     * Deletes the matching rows and notifies observers of uri only when at least one row went
     * away, so a delete that matches nothing sends no change; under SQLite rules a null where
     * removes every row of the table.
     */
    private fun deleteFromTable(
        uri: Uri,
        table: String?,
        where: String?,
        whereArgs: Array<out String>?,
    ): Int {
        val deleteCount =
            getDatabaseHelper()!!
                .getDatabase(true)
                .delete(table, where, whereArgs)
        if (deleteCount > 0) {
            notifyMessagesChange(uri)
        }
        return deleteCount
    }

    /**
     * Inserts one row; a non-positive id means no row was written, so no notification is sent, but
     * the id is still returned to insert(), which appends it to the returned URI as is.
     */
    private fun insertRow(
        uri: Uri,
        table: String,
        values: ContentValues?,
    ): Long {
        val rowId =
            getSqliteDatabase(true)
                .insert(table, null, values)
        if (rowId > 0) {
            notifyMessagesChange(uri)
        }
        return rowId
    }

    /**
     * Applies the update to the given table and notifies on uri only when at least one row
     * changed.
     */
    private fun updateRows(
        uri: Uri?,
        table: String,
        values: ContentValues?,
        where: String?,
        whereArgs: Array<out String?>?,
    ): Int {
        var updateCount = 0
        // A null uri skips the write entirely and returns 0; every caller in this class passes a
        // non-null uri, so this branch is the normal path.
        if (null != uri) {
            MLog.logInfoIfAllowed(TAG22, "update( $uri where $where")
            updateCount =
                getDatabaseHelper()!!
                    .getDatabase(true)
                    .update(table, values, where, whereArgs)
            if (updateCount > 0) {
                notifyMessagesChange(uri)
            }
        }
        return updateCount
    }

    override fun onCreate(): Boolean {
        // Builds the helper up front so the first request does not have to; getDatabaseHelper
        // still rebuilds it if this field is null.
        database = MessagesDatabaseHelper.getInstance(context!!)
        return false
    }

    override fun getType(uri: Uri): String {
        super.getType(uri)
        // Collection matches report the dir MIME type and numeric-id matches the item type;
        // THREAD_CHAT, THREAD_CHAT_BY_ID, THREADS_WITH_VVM, SEARCH_MESSAGES, NOTIFICATION_VIEW and
        // unmatched URIs all fall to the empty string.
        return when (URI_MATCHER.match(uri)) {
            MatchCodes.MatchCodesHolder.FIND_GROUP, MatchCodes.MatchCodesHolder.MESSAGES, MatchCodes.MatchCodesHolder.THREADS, MatchCodes.MatchCodesHolder.RECIPIENTS -> "vnd.android.cursor.dir"
            MatchCodes.MatchCodesHolder.MESSAGE_BY_ID, MatchCodes.MatchCodesHolder.THREAD_BY_ID, MatchCodes.MatchCodesHolder.RECIPIENT_BY_ID -> "vnd.android.cursor.item"
            else -> ""
        }
    }

    override fun delete(
        uri: Uri,
        where: String?,
        whereArgs: Array<String>?,
    ): Int {
        val match = URI_MATCHER.match(uri)
        var deleteCount = 0
        super.delete(uri, where, whereArgs)
        // Only three targets can be deleted: the threads table with the caller's selection, or one
        // thread or one message by id; every other match, including MESSAGES and RECIPIENTS,
        // throws IllegalArgumentException.
        when (match) {
            MatchCodes.MatchCodesHolder.THREADS -> {
                deleteCount = deleteFromTable(uri, ContentUris2.PATH_THREADS, where, whereArgs)
            }

            MatchCodes.MatchCodesHolder.THREAD_BY_ID -> {
                // The /# pattern guarantees a numeric last segment, so the !! holds for a matched
                // URI, and the caller's where and whereArgs are ignored; for example path
                // MMLThreads/42 deletes with _id=? bound to "42".
                val threadId = arrayOf(uri.lastPathSegment!!)
                deleteCount = deleteFromTable(
                    uri,
                    ContentUris2.PATH_THREADS,
                    BaseColumns._ID + "=?",
                    threadId,
                )
            }

            MatchCodes.MatchCodesHolder.MESSAGE_BY_ID -> {
                val messageId = arrayOf(uri.lastPathSegment!!)
                deleteCount =
                    deleteFromTable(
                        uri,
                        ContentUris2.PATH_MESSAGES,
                        BaseColumns._ID + "=?",
                        messageId,
                    )
            }

            else -> throw IllegalArgumentException("Invalid Uri $uri passed to delete()")
        }
        return deleteCount
    }


    override fun update(
        uri: Uri,
        values: ContentValues?,
        where: String?,
        whereArgs: Array<String>?,
    ): Int {
        val match = URI_MATCHER.match(uri)
        var updateCount = 0
        super.update(uri, values, where, whereArgs)
        // Collection matches apply the caller's selection as given, while by-id matches replace it
        // with _id=? bound to SqlInjectionFilter.encodeValue of the last segment; unmatched URIs
        // throw instead of returning 0.
        when (match) {
            MatchCodes.MatchCodesHolder.MESSAGES -> {
                updateCount =
                    updateRows(uri, ContentUris2.PATH_MESSAGES, values, where, whereArgs)
            }

            MatchCodes.MatchCodesHolder.THREADS -> {
                updateCount = updateRows(uri, ContentUris2.PATH_THREADS, values, where, whereArgs)
            }

            MatchCodes.MatchCodesHolder.RECIPIENTS -> {
                updateCount =
                    updateRows(uri, ContentUris2.PATH_RECIPIENTS, values, where, whereArgs)
            }

            MatchCodes.MatchCodesHolder.MESSAGE_BY_ID -> {
                updateCount =
                    updateRows(
                        uri,
                        ContentUris2.PATH_MESSAGES,
                        values, BaseColumns._ID + "=?",
                        arrayOf(SqlInjectionFilter.encodeValue(uri.lastPathSegment)),
                    )
            }

            MatchCodes.MatchCodesHolder.THREAD_BY_ID -> {
                updateCount =
                    updateRows(
                        uri,
                        ContentUris2.PATH_THREADS,
                        values, BaseColumns._ID + "=?",
                        arrayOf(SqlInjectionFilter.encodeValue(uri.lastPathSegment)),
                    )
            }

            MatchCodes.MatchCodesHolder.RECIPIENT_BY_ID -> {
                updateCount =
                    updateRows(
                        uri,
                        ContentUris2.PATH_RECIPIENTS,
                        values, BaseColumns._ID + "=?",
                        arrayOf(SqlInjectionFilter.encodeValue(uri.lastPathSegment)),
                    )
            }

            else -> throw IllegalArgumentException("Invalid Uri $uri passed to update()")
        }
        return updateCount
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        where: String?,
        whereArgs: Array<String>?,
        sortOrder: String?,
    ): Cursor? {
        super.query(uri, projection, where, whereArgs, sortOrder)
        // Only the value returned by ContentProviderUtil.checkOrderByWithWhiteList2 reaches
        // SQLite; the caller's sortOrder is never passed on directly.
        val actualSortOrder = ContentProviderUtil.checkOrderByWithWhiteList2(sortOrder)
        var sqlWhere = where
        var sqlWhereArgs: Array<out String?>? = whereArgs
        // Default table; the THREADS branch relies on it and does not assign table itself.
        var table = ContentUris2.PATH_THREADS
        val match = URI_MATCHER.match(uri)
        // Each branch picks the table and the URI the returned cursor will listen on; by-id
        // branches also override the selection, discarding the caller's where and whereArgs.
        val listenUri: Uri = when (match) {
            MatchCodes.MatchCodesHolder.MESSAGES -> {
                table = ContentUris2.PATH_MESSAGES
                ContentUris2.ContentUrisHolder.messagesUri
            }

            MatchCodes.MatchCodesHolder.THREADS -> ContentUris2.ContentUrisHolder.threadsUri
            MatchCodes.MatchCodesHolder.THREAD_CHAT_BY_ID -> {
                table = ContentUris2.PATH_THREAD_CHAT
                // Chat rows are looked up by their msgId column, not _id, so path MMLThreadChat/7
                // queries msgId=? bound to SqlInjectionFilter.encodeValue("7").
                sqlWhere = "msgId=?"
                val id: Array<String?> = arrayOf(
                    SqlInjectionFilter.encodeValue(uri.lastPathSegment),
                )
                sqlWhereArgs = id
                ContentUris2.ContentUrisHolder.threadChatByIdUri
            }

            MatchCodes.MatchCodesHolder.THREAD_CHAT -> {
                table = ContentUris2.PATH_THREAD_CHAT
                ContentUris2.ContentUrisHolder.threadChatUri
            }

            MatchCodes.MatchCodesHolder.FIND_GROUP -> {
                table = ContentUris2.PATH_FIND_GROUP
                ContentUris2.ContentUrisHolder.findGroupUri
            }

            MatchCodes.MatchCodesHolder.RECIPIENTS -> {
                table = ContentUris2.PATH_RECIPIENTS
                ContentUris2.ContentUrisHolder.recipientsUri
            }

            // The listen URI here is built from the bare MMLThreads path, so a single-thread
            // cursor is registered on the whole threads collection.
            MatchCodes.MatchCodesHolder.THREAD_BY_ID -> {
                table = ContentUris2.PATH_THREADS
                sqlWhere = BaseColumns._ID + "=?"
                val id: Array<String?> = arrayOf(
                    SqlInjectionFilter.encodeValue(uri.lastPathSegment),
                )
                sqlWhereArgs = id
                ContentUris2.ContentUrisHolder.threadByIdUri
            }

            MatchCodes.MatchCodesHolder.MESSAGE_BY_ID -> {
                table = ContentUris2.PATH_MESSAGES
                sqlWhere = BaseColumns._ID + "=?"
                val id: Array<String?> = arrayOf(
                    SqlInjectionFilter.encodeValue(uri.lastPathSegment),
                )
                sqlWhereArgs = id
                ContentUris2.ContentUrisHolder.messageByIdUri
            }

            MatchCodes.MatchCodesHolder.RECIPIENT_BY_ID -> {
                table = ContentUris2.PATH_RECIPIENTS
                sqlWhere = BaseColumns._ID + "=?"
                val id: Array<String?> = arrayOf(
                    SqlInjectionFilter.encodeValue(uri.lastPathSegment),
                )
                sqlWhereArgs = id
                ContentUris2.ContentUrisHolder.recipientByIdUri
            }

            MatchCodes.MatchCodesHolder.THREADS_WITH_VVM -> {
                table = ContentUris2.PATH_THREADS_WITH_VVM
                ContentUris2.ContentUrisHolder.threadsWithVvmUri
            }

            MatchCodes.MatchCodesHolder.SEARCH_MESSAGES -> {
                table = ContentUris2.PATH_SEARCH
                ContentUris2.ContentUrisHolder.searchUri
            }

            MatchCodes.MatchCodesHolder.NOTIFICATION_VIEW -> {
                table = ContentUris2.PATH_NOTIFICATION
                ContentUris2.ContentUrisHolder.notificationUri
            }

            else -> {
                // An unknown URI is logged and yields null rather than an exception, unlike
                // delete, update and insert, which throw.
                MLog.logError(TAG22, "Invalid Uri $uri passed to query()")
                return null
            }
        }
        var cursor: Cursor? = null
        // Reads use the non-writable database, and group by, having and limit are always null; any
        // Exception from the query is caught, DatabaseObjectNotClosedException silently, leaving
        // cursor null so that null is returned.
        try {
            cursor =
                getDatabaseHelper()!!.getDatabase(false).query(
                    table,
                    projection,
                    sqlWhere,
                    sqlWhereArgs,
                    null,
                    null,
                    actualSortOrder,
                    null,
                )
        } catch (sqle: SQLiteException) {
            MLog.logError(TAG22, "SQLite threw SQLiteException on query", sqle)
        } catch (ose: IllegalArgumentException) {
            MLog
                .logError(
                    TAG22,
                    "SQLite IllegalArgumentException threw on query $table $sqlWhere",
                    ose,
                )
        } catch (e: DatabaseObjectNotClosedException) {
            // Suppress this
        } catch (e: Exception) {
            MLog.logError(TAG22, "SQLite threw other exception on query", e)
        }
        val contextCache =
            context
        // The cursor is registered on listenUri so a change notified on that URI or a child of it,
        // such as MMLThreads/42 after a by-id update, prompts cursors on MMLThreads to reload; a
        // null cursor or context skips registration.
        if (null != contextCache && null != cursor) {
            val resolver = contextCache.contentResolver
            if (null != resolver) {
                cursor.setNotificationUri(
                    resolver,
                    listenUri,
                )
            }
        }
        return cursor
    }

    // Open SQLite database
    protected fun getSqliteDatabase(isWriteable: Boolean): SQLiteDatabase =
        getDatabaseHelper()!!.getDatabase(isWriteable)

    override fun insert(
        uri: Uri,
        values: ContentValues?,
    ): Uri? {
        var contentUri: Uri? = null
        val match = URI_MATCHER.match(uri)
        super.insert(uri, values)
        // Only the three collection URIs accept inserts; the result is the collection URI with the
        // new id appended, so row 15 in MMLMessages yields MMLMessages/15, and any other match
        // throws.
        when (match) {
            MatchCodes.MatchCodesHolder.MESSAGES -> {
                contentUri =
                    ContentUris.withAppendedId(ContentUris2.ContentUrisHolder.messagesUri, insertRow(uri, ContentUris2.PATH_MESSAGES, values))
            }

            MatchCodes.MatchCodesHolder.RECIPIENTS -> {
                contentUri =
                    ContentUris.withAppendedId(ContentUris2.ContentUrisHolder.recipientsUri, insertRow(uri, ContentUris2.PATH_RECIPIENTS, values))
            }

            MatchCodes.MatchCodesHolder.THREADS -> {
                contentUri =
                    ContentUris.withAppendedId(ContentUris2.ContentUrisHolder.threadsUri, insertRow(uri, ContentUris2.PATH_THREADS, values))
            }

            else -> throw IllegalArgumentException("Invalid Uri $uri passed to insert()")
        }
        return contentUri
    }

    /**
     * Notifies on the written URI, not on the listen URI that query chose; it does nothing when
     * uri or context is null or when notifyEnabled is false.
     */
    private fun notifyMessagesChange(uri: Uri?) {
        // Notify observers of change
        if (null != uri) {
            MLog.logInfoIfAllowed(TAG22, "notifyMessagesChange($uri)")
            val contentResolverCache =
                context
            if (null != contentResolverCache && notifyEnabled) {
                val resolver = contentResolverCache.contentResolver
                resolver?.notifyChange(uri, null)
            }
        }
    }

    companion object {
        private const val TAG22 = "MessagesContentProvider"
        private const val AUTHORITY: String = "com.sprint.multiline.Messages"
        /**
         * Shared by every instance in the process; setting it to false silences change
         * notifications from insert, update and delete until it is set back, while queries still
         * register their cursors.
         */
        var notifyEnabled: Boolean = true
        /**
         * Filled once in the companion init; unregistered URIs match NO_MATCH, which delete,
         * update and insert turn into IllegalArgumentException and query into a null cursor.
         */
        private val URI_MATCHER = UriMatcher(UriMatcher.NO_MATCH)

        init {
            // Each collection path is registered bare, and where by-id access exists also with /#,
            // which matches only a numeric segment, so MMLMessages/abc matches nothing.
            URI_MATCHER.addURI(AUTHORITY, ContentUris2.ContentUrisHolder.PATH_MESSAGES, MatchCodes.MatchCodesHolder.MESSAGES)
            URI_MATCHER.addURI(AUTHORITY, ContentUris2.ContentUrisHolder.PATH_MESSAGES + "/#", MatchCodes.MatchCodesHolder.MESSAGE_BY_ID)
            URI_MATCHER.addURI(AUTHORITY, ContentUris2.ContentUrisHolder.PATH_THREADS, MatchCodes.MatchCodesHolder.THREADS)
            URI_MATCHER.addURI(AUTHORITY, ContentUris2.ContentUrisHolder.PATH_THREADS + "/#", MatchCodes.MatchCodesHolder.THREAD_BY_ID)
            URI_MATCHER.addURI(AUTHORITY, ContentUris2.ContentUrisHolder.PATH_RECIPIENTS, MatchCodes.MatchCodesHolder.RECIPIENTS)
            URI_MATCHER.addURI(AUTHORITY, ContentUris2.ContentUrisHolder.PATH_RECIPIENTS + "/#", MatchCodes.MatchCodesHolder.RECIPIENT_BY_ID)
            URI_MATCHER.addURI(AUTHORITY, ContentUris2.ContentUrisHolder.PATH_FIND_GROUP, MatchCodes.MatchCodesHolder.FIND_GROUP)
            URI_MATCHER.addURI(AUTHORITY, ContentUris2.ContentUrisHolder.PATH_THREAD_CHAT, MatchCodes.MatchCodesHolder.THREAD_CHAT)
            URI_MATCHER.addURI(AUTHORITY, ContentUris2.ContentUrisHolder.PATH_THREADS_WITH_VVM, MatchCodes.MatchCodesHolder.THREADS_WITH_VVM)
            URI_MATCHER.addURI(AUTHORITY, ContentUris2.ContentUrisHolder.PATH_SEARCH, MatchCodes.MatchCodesHolder.SEARCH_MESSAGES)
            URI_MATCHER.addURI(AUTHORITY, ContentUris2.ContentUrisHolder.PATH_NOTIFICATION, MatchCodes.MatchCodesHolder.NOTIFICATION_VIEW)
            // The bare MMLThreadChat path and MMLThreadChat/# differ in segment count, so they
            // cannot collide even though this pattern is registered last.
            URI_MATCHER.addURI(AUTHORITY, ContentUris2.ContentUrisHolder.PATH_THREAD_CHAT + "/#", MatchCodes.MatchCodesHolder.THREAD_CHAT_BY_ID)
        }
    }
}
