/*
 * Wraps the message table behind VVMContentProvider's message URI in single-purpose read, update
 * and delete methods, each scoped by a uid or message_id, usually by the numeric type column, and
 * by an identity. Writes build ContentValues and a selection with ? placeholders, pass them to the
 * ContentResolver, and return the affected row count, or 0 when the resolver is null or the call
 * throws. Reads either collect one column into a list or turn a row into a MessageEntity through
 * cursorToMessage (current row) or readFirstMessage (first row); both close the cursor they
 * receive. Most methods catch Exception and log through MLog instead of throwing. addMessage is
 * the only caller of notifyNewVvm, so only an insert asks listeners to reload.
 */
package com.sydera.myids.vvm.domainlayer.util

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.BaseColumns
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.messaging.manage.domainlayer.LoadLastMessagesForNotification
import com.sydera.myids.networkframework.service.events.DataUpdateNotices
import com.sydera.myids.vvm.datalayer.provider.MessageEntity
import com.sydera.myids.vvm.datalayer.provider.VVMContentProvider
import com.sydera.myids.vvm.datalayer.provider.VvmDatabaseHelper
import java.io.File

/**
 * VvmMessageRepository class to handle database operations using cursors
 */
public class VvmMessageRepository(private val context: Context) {

    /**
     * Log tag shared by every MLog call in this class except deleteFile, which logs under the
     * class name, and getMessageById's first line, which uses "LOG".
     */
    private val tag = "MessageServerHandler"

    /**
     * This method notifies the app when a new VVM/SMS is received
     */
    private fun notifyNewVvm() {
        // restartLoad returns a nullable loader, so the ?. skips execute when there is none for
        // the current identity; the loader is restarted before the update notice is posted.
        LoadLastMessagesForNotification.restartLoad(MyIDsApplication.getCurrentIdentityId())?.execute()
        // The string argument labels the notice; it is posted even when the loader above was null,
        // so observers of VVM messages still refresh.
        DataUpdateNotices.postVvmMessagesUpdate("notifyNewVVM")
    }

    /**
     * Updates locally_deleted flag for a message based on UID and type (delete operation)
     */
    public fun updateLocallyDeletedByUid(
        uid: String,
        locallyDeleted: Boolean,
        deletedFlag: Int,
        identity: Long
    ) : Int {
        // Remains 0 when the resolver is null or update throws, so a caller cannot tell a failed
        // update from one that matched no row.
        var count = 0
        try {
            val contentResolver: ContentResolver? = context.contentResolver
            // Two columns change together: locally_deleted becomes 1 or 0, and type is rewritten
            // to 0, so matched rows leave type 2 and fall into the type 0 queries such as
            // getInboxUids.
            val contentValues = ContentValues().apply {
                put("locally_deleted", if (locallyDeleted) 1 else 0)
                put("type", 0)
            }
            contentResolver?.let {
                // Matches only type 2 rows whose current locally_deleted equals deletedFlag.
                // Example: deletedFlag 1, locallyDeleted false, uid "42", identity 7 binds
                // ("42","2","1","7"), and each matching row ends with locally_deleted 0 and type
                // 0; a type 2 row with locally_deleted 0 is left as it is.
                count = contentResolver.update(
                    VVMContentProvider.ContentUris2.messageUri,
                    contentValues,
                    "uid =? AND type =? AND locally_deleted =? AND identity=?",
                    arrayOf(uid, "2", deletedFlag.toString(), identity.toString())
                )
                // Runs only when update returned; the log shows the values written, not the row
                // count.
                MLog.i(tag, "update message values into database successfully$contentValues")
            }
        } catch (e: Exception) {
            // Catches failures from building the values or from the provider; count keeps whatever
            // value it had, which is 0 if update never returned.
            MLog.e(tag, e.message, e)
        }
        return count
    }

    /**
     * Updates locally_deleted for a message based on UID and type, with additional type transformation
     */
    public fun updateLocallyDeletedForType(
        uid: String,
        locallyDeleted: Boolean,
        type: Int,
        identity: Long): Int {
        // Same contract as the other updates: the row count on success, 0 on null resolver or
        // failure.
        var count = 0
        try {
            // The type argument selects the branch and is never written or bound itself: 1 updates
            // every row for the uid, and any other value updates only type 0 rows and moves them
            // to type 2.
            if (type == 1) {
                val contentResolver: ContentResolver? = context.contentResolver
                val contentValues = ContentValues().apply {
                    put("locally_deleted", if (locallyDeleted) 1 else 0)
                }
                contentResolver?.let {
                    // Inner catch logs a provider failure here; the outer catch covers the rest of
                    // this branch and the else branch, which has no inner try.
                    try {
                        // No type in the selection, so rows of every type with this uid and
                        // identity get the new flag and keep their type.
                        count = contentResolver.update(
                            VVMContentProvider.ContentUris2.messageUri,
                            contentValues,
                            "uid =? AND identity=?",
                            arrayOf(uid, identity.toString())
                        )
                        MLog.i(tag, "update message values into database successfully$contentValues")
                    } catch (e: Exception) {
                        MLog.e(tag, e.message, e)
                    }
                }
            } else {
                // The else branch covers every type value other than 1, including 0, 2, 5 and 6.
                val contentResolver: ContentResolver? = context.contentResolver
                val contentValues = ContentValues().apply {
                    put("locally_deleted", if (locallyDeleted) 1 else 0)
                    // Writes type 2 along with the flag, so the row moves from the type 0 set into
                    // the type 2 set that getSentUids and deleteSentMessage use.
                    put("type", 2)
                }
                contentResolver?.let {
                    // Example: type 0, uid "42", identity 7, locallyDeleted true binds
                    // ("42","0","7"); a type 0 row becomes type 2 with locally_deleted 1, and a
                    // row that already has type 2 is not matched.
                    count = contentResolver.update(
                        VVMContentProvider.ContentUris2.messageUri,
                        contentValues,
                        "uid =? AND type =? AND identity=?",
                        arrayOf(uid, "0", identity.toString())
                    )
                    MLog.i(tag, "update message values into database successfully$contentValues")
                }
            }
        } catch (e: Exception) {
            MLog.e(tag, e.message, e)
        }
        return count
    }

    /**
     * Updates locally_deleted for a message based on UID and identity
     */
    public fun updateLocallyDeletedByIdentity(uid: String, locallyDeleted: Boolean, identity: Long): Int {
        // Returns the number of rows changed, 0 if none matched, the resolver is null or the
        // update throws.
        var count = 0
        try {
            val contentResolver: ContentResolver? = context.contentResolver
            val contentValues = ContentValues().apply {
                put("locally_deleted", if (locallyDeleted) 1 else 0)
            }
            contentResolver?.let {
                // Neither type nor the current flag is checked, so every row for this uid and
                // identity is set, the same update as the type 1 branch of
                // updateLocallyDeletedForType.
                count = contentResolver.update(
                    VVMContentProvider.ContentUris2.messageUri,
                    contentValues,
                    "uid =? AND identity=?",
                    arrayOf(uid, identity.toString())
                )
                MLog.i(tag, "update message values into database successfully$contentValues")
            }
        } catch (e: Exception) {
            MLog.e(tag, e.message, e)
        }
        return count
    }

    /**
     * Updates attachment path for a message based on UID
     */
    public fun updateAttachment(message: MessageEntity, identity: Long): Int {
        // Copies message.attachment into the stored rows; the other fields of message, apart from
        // uid, are ignored.
        var count = 0
        try {
            val contentResolver: ContentResolver? = context.contentResolver
            val contentValues = ContentValues().apply {
                // Only the attachment column is written; message.uid selects the rows.
                put("attachment", message.attachment)
            }
            contentResolver?.let {
                try {
                    // The selection has no type filter, so every row with this uid and identity
                    // gets the attachment; updateAttachmentOfType and updateSentAttachment narrow
                    // it to type 0 or type 2.
                    count = contentResolver.update(
                        VVMContentProvider.ContentUris2.messageUri,
                        contentValues,
                        "uid=? AND identity=?",
                        arrayOf(message.uid.toString(), identity.toString())
                    )
                    MLog.i(tag, "update message values into database successfully$contentValues")
                } catch (e: Exception) {
                    MLog.e(tag, e.message, e)
                }
            }
        } catch (e: Exception) {
            MLog.e(tag, e.message, e)
        }
        return count
    }

    /**
     * Update attachment of type in messages tables
     */
    public fun updateAttachmentOfType(message: MessageEntity, identity: Long): Int {
        // Same as updateAttachment but limited to type 0 rows, with extra logging of the uid and
        // values.
        var count = 0
        try {
            // Logged before the update so the uid appears even if the update later fails.
            MLog.i(tag, "Uid :" + message.uid)
            val contentResolver: ContentResolver? = context.contentResolver
            val contentValues = ContentValues().apply {
                put("attachment", message.attachment)
            }
            MLog.i(tag, "contentValues :$contentValues")
            contentResolver?.let {
                try {
                    // Binds ("<uid>","0","<identity>"); a type 2 row with the same uid keeps its
                    // attachment.
                    count = contentResolver.update(
                        VVMContentProvider.ContentUris2.messageUri,
                        contentValues,
                        "uid=? AND type =? AND identity =?",
                        arrayOf(message.uid.toString(), "0", identity.toString())
                    )
                    MLog.i(tag, "update message values into database successfully$contentValues")
                } catch (e: Exception) {
                    MLog.e(tag, e.message, e)
                }
            }
        } catch (e: Exception) {
            MLog.e(tag, e.message, e)
        }
        return count
    }

    /**
     * Updates message status based on unique message ID
     */
    public fun updateMessageFields(
        messageId: String,
        locallyDeleted: Boolean,
        type: Int,
        uid: String?,
        identity: Long
    ): Int {
        // message_id, not uid, selects the rows here, which lets this method also set or change
        // the uid of a row.
        var count = 0
        try {
            // Argument order must match the placeholders: message_id first, identity second; the
            // string concatenation turns the Long into its decimal text.
            val ID = arrayOf(messageId, "" + identity)
            val contentResolver: ContentResolver? = context.contentResolver
            // Three columns are written together: the flag as 1 or 0, the caller's type as given,
            // and uid, which can be null.
            val contentValues = ContentValues().apply {
                put("locally_deleted", if (locallyDeleted) 1 else 0)
                put("type", type)
                put("uid", uid)
            }
            contentResolver?.let {
                // Example: messageId "m1", identity 7, type 2, uid "42", locallyDeleted false sets
                // locally_deleted 0, type 2 and uid "42" on every row with message_id "m1" for
                // identity 7.
                count = contentResolver.update(
                    VVMContentProvider.ContentUris2.messageUri,
                    contentValues,
                    "message_id = ? AND identity = ?",
                    ID
                )

                MLog.i(tag, "update message values into database successfully$contentValues")
            }
        } catch (e: Exception) {
            MLog.e(tag, e.message, e)
        }
        return count
    }

    /**
     * Updates sent messages attachment path
     */
    public fun updateSentAttachment(message: MessageEntity, identity: Long): Int {
        // Writes message.attachment onto type 2 rows for message.uid and identity.
        try {
            val contentResolver: ContentResolver? = context.contentResolver
            val contentValues = ContentValues().apply {
                put("attachment", message.attachment)
            }
            contentResolver?.let {
                try {
                    // Binds ("<uid>","2","<identity>"), the type value that updateSentReadStatus
                    // and deleteSentMessage also use.
                    contentResolver.update(
                        VVMContentProvider.ContentUris2.messageUri,
                        contentValues,
                        "uid=? AND type =? AND identity =?",
                        arrayOf(message.uid.toString(), "2", identity.toString())
                    )
                    MLog.i(tag, "update message values into database successfully$contentValues")
                } catch (e: Exception) {
                    MLog.e(tag, e.message, e)
                }
            }
        } catch (e: Exception) {
            MLog.e(tag, e.message, e)
        }
        return 0
    }

    /**
     * Updates read flag exclusively for inbox messages, not for sent
     */
    public fun updateReadStatus(uid: String, read: Boolean, identity: Long): Int {
        // Sets the read column on type 0 rows only; updateSentReadStatus does the same for type 2.
        var count = 0
        try {
            val contentResolver: ContentResolver? = context.contentResolver
            val contentValues = ContentValues().apply {
                // Stored as 1 or 0, the form cursorToMessage and readFirstMessage compare against
                // 1.
                put("read", if (read) 1 else 0)
            }
            contentResolver?.let {
                // Example: uid "42", read true, identity 7 binds ("42","0","7") and sets read 1; a
                // type 2 row with uid "42" is unchanged.
                count = contentResolver.update(
                    VVMContentProvider.ContentUris2.messageUri,
                    contentValues,
                    "uid =? AND type =? AND identity=?",
                    arrayOf(uid, "0", identity.toString())
                )
                MLog.i(tag, "update message values into database successfully$contentValues")
            }
        } catch (e: Exception) {
            MLog.e(tag, e.message, e)
        }
        return count
    }

    /**
     * Updates read flag for sent messages
     */
    public fun updateSentReadStatus(uid: String, read: Boolean, identity: Long): Int {
        // Counterpart of updateReadStatus for type 2 rows; returns the matched row count or 0.
        var count = 0
        try {
            val contentResolver: ContentResolver? = context.contentResolver
            val contentValues = ContentValues().apply {
                put("read", if (read) 1 else 0)
            }
            contentResolver?.let {
                // Binds ("<uid>","2","<identity>").
                count = contentResolver.update(
                    VVMContentProvider.ContentUris2.messageUri,
                    contentValues,
                    "uid =? AND type =? AND identity=?",
                    arrayOf(uid, "2", identity.toString())
                )
                MLog.i(tag, "update message values into database successfully$contentValues")
            }
        } catch (e: Exception) {
            MLog.e(tag, e.message, e)
        }
        return count
    }

    /**
     * This method inserts a SMS or VVM in the database
     */
    public fun addMessage(message: MessageEntity) {
        // message.insert() writes the row itself; notifyNewVvm runs only if it returns without
        // throwing, so listeners reload after the row exists.
        try {
            message.insert()
            notifyNewVvm()
        } catch (e: Exception) {
            // Only the exception message is logged here, without the stack trace, and nothing is
            // rethrown.
            MLog.e(tag, "addMessage - exception: " + e.message)
        }
    }

    /**
     * Deletes a record from the database by uid
     */
    public fun deleteMessage(uid: String, identity: Long) {
        try {
            // Goes to standard output rather than MLog.
            System.out.println("Comment deleted with id: $uid")
            val contentResolver: ContentResolver? = context.contentResolver
            contentResolver?.let {
                // The count of removed rows is kept only for the log line below; the method
                // returns nothing.
                val deleteStatus: Int = contentResolver.delete(
                    VVMContentProvider.ContentUris2.messageUri,
                    "uid =? AND identity=?",
                    arrayOf(uid, identity.toString())
                );
                MLog.i(tag, "delete status:" + deleteStatus)
            }
        } catch (e: Exception) {
            MLog.e(tag, e.message, e)
        }
    }

    /**
     * Deletes a record from the database by uid and type
     */
    public fun deleteMessageOfType(uid: String, type: Int, identity: Long) {
        try {
            val contentResolver: ContentResolver? = context.contentResolver
            contentResolver?.let {
                // The caller's type is bound as its decimal string, so any type value can be
                // targeted, unlike deleteSentMessage, which always binds "2".
                contentResolver.delete(
                    VVMContentProvider.ContentUris2.messageUri,
                    "uid =? AND type =? AND identity=?",
                    arrayOf(uid, type.toString(), identity.toString())
                );
                // Logged whenever delete returns, even when zero rows matched.
                MLog.i(tag, "delete message from database successfully")
            }
        } catch (e: Exception) {
            MLog.e(tag, e.message, e)
        }
    }

    /**
     * Deletes a record from the database by message_id
     */
    public fun deleteMessageById(msgId: String, identity: Long) {
        try {
            // Prints the message_id to standard output, not through MLog.
            System.out.println("Comment deleted with id: $msgId")
            val contentResolver: ContentResolver? = context.contentResolver
            contentResolver?.let {
                // Removes by message_id and identity across every type; nothing is logged on
                // success.
                contentResolver.delete(
                    VVMContentProvider.ContentUris2.messageUri,
                    "message_id =? AND identity=?",
                    arrayOf(msgId, identity.toString())
                )
            }
        } catch (e: Exception) {
            MLog.e(tag, e.message, e)
        }
    }

    /**
     * Delete a sent message from messages table in the database
     */
    public fun deleteSentMessage(uid: String, identity: Long) {
        try {
            val contentResolver: ContentResolver? = context.contentResolver
            contentResolver?.let {
                // Equivalent to deleteMessageOfType(uid, 2, identity) except for the log text.
                contentResolver.delete(
                    VVMContentProvider.ContentUris2.messageUri,
                    "uid =? AND type =? AND identity=?",
                    arrayOf(uid, "2", identity.toString())
                );
                MLog.i(tag, "delete message from database successfully")
            }
        } catch (e: Exception) {
            MLog.e(tag, e.message, e)
        }
    }

    /**
     * Retrieves a list of UIDs of messages with type 5 or 6
     */
    @SuppressLint("Range")
    public fun getPendingUids(identity: Long): ArrayList<String> {
        // Collects uids in the order the provider returns them; no sort order is requested.
        val alUids = ArrayList<String>()
        var cursor: Cursor? = null
        try {
            val contentUri: Uri = VVMContentProvider.ContentUris2.messageUri
            // The parentheses make this two alternatives, each with its own identity check.
            // Example: identity 7 binds ("5","7","6","7") and returns rows of type 5 or 6 for
            // identity 7 only.
            cursor = context.contentResolver.query(
                contentUri,
                VvmDatabaseHelper.ProjectionColumns.MESSAGE_COLUMNS,
                "(type =? AND identity=?) OR (type =?  AND identity=?)",
                arrayOf("5", identity.toString(), "6", identity.toString()),
                null
            )
            // moveToFirst is false on an empty cursor, so no rows gives an empty list, and a null
            // cursor gives the same.
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    // @SuppressLint("Range") silences the lint warning that getColumnIndex can
                    // return -1; the uid column has to be in MESSAGE_COLUMNS for this read to
                    // work.
                    alUids.add(cursor.getString(cursor.getColumnIndex("uid")))
                    cursor.moveToNext()
                }
                cursor.close()
            } else {
                cursor?.close()
            }
        } catch (e: Exception) {
            MLog.e(tag, e.message, e)
        } finally {
            // Runs on every path, including after an exception in the loop, so the cursor is
            // released even when the list is partial.
            cursor?.close()
        }
        return alUids
    }

    /**
     * Retrieves a list of UIDs from the inbox
     */
    @SuppressLint("Range")
    public fun getInboxUids(identity: Long): ArrayList<String> {
        // Returns uids of type 0 rows whether or not locally_deleted is set.
        val alUids = ArrayList<String>()
        var cursor: Cursor? = null
        try {
            val contentUri: Uri = VVMContentProvider.ContentUris2.messageUri
            // Binds ("0","<identity>"); getUndeletedInboxUids adds locally_deleted = 0 to this
            // filter.
            cursor = context.contentResolver.query(
                contentUri,
                VvmDatabaseHelper.ProjectionColumns.MESSAGE_COLUMNS,
                "type = ? AND identity=?",
                arrayOf("0", identity.toString()),
                null
            )
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    alUids.add(cursor.getString(cursor.getColumnIndex("uid")))
                    cursor.moveToNext()
                }
                cursor.close()
            } else {
                cursor?.close()
            }
        } catch (e: Exception) {
            MLog.e(tag, e.message, e)
        } finally {
            cursor?.close()
        }
        return alUids
    }

    /**
     * Retrieves a list of UIDs from the inbox that are not marked as deleted
     */
    @SuppressLint("Range")
    public fun getUndeletedInboxUids(identity: Long): ArrayList<String> {
        // Type 0 rows whose locally_deleted is 0, the rows updateLocallyDeletedForType or
        // updateLocallyDeletedByIdentity have not flagged.
        val alUids = ArrayList<String>()
        var cursor: Cursor? = null
        try {
            val contentUri: Uri = VVMContentProvider.ContentUris2.messageUri
            // Example: identity 7 binds ("0","0","7"); a type 0 row with locally_deleted 1 is left
            // out.
            cursor = context.contentResolver.query(
                contentUri,
                VvmDatabaseHelper.ProjectionColumns.MESSAGE_COLUMNS,
                "type =? AND locally_deleted =? AND identity=?",
                arrayOf("0", "0", identity.toString()),
                null
            )

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    alUids.add(cursor.getString(cursor.getColumnIndex("uid")))
                    cursor.moveToNext()
                }
                cursor.close()
            } else {
                cursor?.close()
            }
        } catch (e: Exception) {
            MLog.e(tag, e.message, e)
        } finally {
            cursor?.close()
        }
        return alUids
    }

    /**
     * Retrieves a list of UIDs for all messages
     */
    @SuppressLint("Range")
    public fun getAllUids(identity: Long): ArrayList<String> {
        // Every uid stored for the identity, across all type values, duplicates included when
        // several rows share a uid.
        val alUids = ArrayList<String>()
        var cursor: Cursor? = null
        try {
            val contentUri: Uri = VVMContentProvider.ContentUris2.messageUri
            // Filters by identity alone, so rows of type 0, 2, 5, 6 and any other type are all
            // returned.
            cursor = context.contentResolver.query(
                contentUri,
                VvmDatabaseHelper.ProjectionColumns.MESSAGE_COLUMNS,
                "identity=?",
                arrayOf(identity.toString()),
                null
            )
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    alUids.add(cursor.getString(cursor.getColumnIndex("uid")))
                    cursor.moveToNext()
                }
                cursor.close()
            } else {
                cursor?.close()
            }
        }
        catch (e: Exception) {
            MLog.e(tag, e.message, e)
        } finally {
            cursor?.close()
        }
        return alUids
    }

    /**
     * Retrieves a list of Message IDs marked for deletion locally
     */
    @SuppressLint("Range")
    public fun getDeletedMessageIds(type: Int, identity: Long): ArrayList<String> {
        // Same query as getDeletedUids; the difference is that this one returns the message_id
        // column.
        val alUids = ArrayList<String>()
        var cursor: Cursor? = null
        try {
            val contentUri: Uri = VVMContentProvider.ContentUris2.messageUri
            // The caller chooses the type; locally_deleted is fixed to "1", so only flagged rows
            // are returned. Example: type 2, identity 7 binds ("2","1","7").
            cursor = context.contentResolver.query(
                contentUri,
                VvmDatabaseHelper.ProjectionColumns.MESSAGE_COLUMNS,
                "type =? AND locally_deleted =? AND identity=?",
                arrayOf(type.toString(), "1", identity.toString()),
                null
            )
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    // Reads message_id instead of uid, matching the key deleteMessageById and
                    // updateMessageFields select on.
                    alUids.add(cursor.getString(cursor.getColumnIndex("message_id")))
                    cursor.moveToNext()
                }
                cursor.close()
            } else {
                cursor?.close()
            }
        } catch (e: Exception) {
            MLog.e(tag, e.message, e)
        } finally {
            cursor?.close()
        }
        return alUids
    }

    /**
     * Retrieves a list of UIDs marked for deletion locally
     */
    @SuppressLint("Range")
    public fun getDeletedUids(type: Int, identity: Long): ArrayList<String> {
        // Same filter as getDeletedMessageIds but returns uids, the key that deleteMessage and
        // deleteMessageOfType select on.
        val alUids = ArrayList<String>()
        var cursor: Cursor? = null
        try {
            val contentUri: Uri = VVMContentProvider.ContentUris2.messageUri
            // Binds (type, "1", identity); rows with locally_deleted 0 are skipped.
            cursor = context.contentResolver.query(
                contentUri,
                VvmDatabaseHelper.ProjectionColumns.MESSAGE_COLUMNS,
                "type =? AND locally_deleted =? AND identity=?",
                arrayOf(type.toString(), "1", identity.toString()),
                null
            )
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    alUids.add(cursor.getString(cursor.getColumnIndex("uid")))
                    cursor.moveToNext()
                }
                cursor.close()
            } else {
                cursor?.close()
            }
        } catch (e: Exception) {
            MLog.e(tag, e.message, e)
        } finally {
            cursor?.close()
        }
        return alUids
    }

    /**
     * Retrieves a list of Message IDs for sent items
     */
    @SuppressLint("Range")
    public fun getSentMessageIds(identity: Long): ArrayList<String> {
        // message_id values of type 2 rows for the identity.
        val alUids = ArrayList<String>()
        var cursor: Cursor? = null
        try {
            val contentUri: Uri = VVMContentProvider.ContentUris2.messageUri
            // Binds ("2","<identity>").
            cursor = context.contentResolver.query(
                contentUri,
                VvmDatabaseHelper.ProjectionColumns.MESSAGE_COLUMNS,
                "type=? AND identity=?",
                arrayOf("2", identity.toString()),
                null
            )
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    alUids.add(cursor.getString(cursor.getColumnIndex("message_id")))
                    cursor.moveToNext()
                }
                cursor.close()
            } else {
                cursor?.close()
            }
        } catch (e: Exception) {
            MLog.e(tag, e.message, e)
        } finally {
            cursor?.close()
        }
        return alUids
    }

    /**
     * Retrieves a list of UIDs for sent items
     */
    @SuppressLint("Range")
    public fun getSentUids(): ArrayList<String> {
        // Takes no identity, so the list contains type 2 uids of every identity in the table.
        val alUids = ArrayList<String>()
        var cursor: Cursor? = null
        try {
            val contentUri: Uri = VVMContentProvider.ContentUris2.messageUri
            // The only read in this class without an identity filter.
            cursor = context.contentResolver.query(
                contentUri,
                VvmDatabaseHelper.ProjectionColumns.MESSAGE_COLUMNS,
                "type =?",
                arrayOf("2"),
                null
            )
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    alUids.add(cursor.getString(cursor.getColumnIndex("uid")))
                    cursor.moveToNext()
                }
                cursor.close()
            } else {
                cursor?.close()
            }
        } catch (e: Exception) {
            MLog.e(tag, e.message, e)
        } finally {
            cursor?.close()
        }
        return alUids
    }

    /**
     * Retrieves a list of outgoing Message IDs
     */
    @SuppressLint("Range")
    public fun getOutgoingMessageIds(identity: Long): ArrayList<String> {
        // message_id values of type 6 rows; getPendingUids also includes type 6 but returns uids.
        val alUids = ArrayList<String>()
        var cursor: Cursor? = null
        try {
            val contentUri: Uri = VVMContentProvider.ContentUris2.messageUri
            // Binds ("6","<identity>").
            cursor = context.contentResolver.query(
                contentUri,
                VvmDatabaseHelper.ProjectionColumns.MESSAGE_COLUMNS,
                "type=? AND identity=?",
                arrayOf("6", identity.toString()),
                null
            )
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    alUids.add(cursor.getString(cursor.getColumnIndex("message_id")))
                    cursor.moveToNext()
                }
                cursor.close()
            } else {
                cursor?.close()
            }
        } catch (e: Exception) {
            MLog.e(tag, e.message, e)
        } finally {
            cursor?.close()
        }
        return alUids
    }

    /**
     * Retrieves an inbox message by its ID
     */
    public fun getInboxById(uId: String, identity: Long): MessageEntity? {
        // Looks up by uid and identity with no type filter, so a uid shared by rows of different
        // types can return any of them.
        var message: MessageEntity? = null
        val cursor = try {
            val contentUri: Uri = VVMContentProvider.ContentUris2.messageUri
            // The elvis return runs inside the try expression and leaves the whole method with
            // null when the provider gives no cursor.
            context.contentResolver.query(
                contentUri,
                VvmDatabaseHelper.ProjectionColumns.MESSAGE_COLUMNS,
                 "uid=? AND identity=?",
                arrayOf(uId, identity.toString()), null) ?: return null
        } catch (e: Exception) {
            MLog.e(tag, e.message, e)
            return null
        }
        // An empty result is logged and gives null, unlike getInboxMessage, which returns an empty
        // MessageEntity in that case.
        if (cursor.moveToFirst()) {
            // readFirstMessage moves to the first row itself and closes the cursor.
            message = readFirstMessage(cursor)
        } else {
            MLog.i(tag, "getInboxByID -InboxTableHandler - cursor is empty ")
        }
        cursor.close()
        return message
    }

    /**
     * Returns information about the incoming messages
     */
    public fun getInboxMessage(mUid: String, identity: Long): MessageEntity? {
        // Returns null only when the query gives no cursor or throws; a query that matches nothing
        // yields a MessageEntity with default fields.
        val cursor = try {
            val contentUri: Uri = VVMContentProvider.ContentUris2.messageUri
            context.contentResolver.query(contentUri,
                VvmDatabaseHelper.ProjectionColumns.MESSAGE_COLUMNS,
                "uid =? AND type =? AND identity=?",
                arrayOf(mUid, "0", identity.toString()), null) ?: return null
        } catch (e: Exception) {
            MLog.e(tag, e.message, e)
            return null
        }
        // readFirstMessage calls moveToFirst again, so the row read does not depend on this call's
        // result.
        cursor.moveToFirst()
        // Example: uid "42" with no type 0 row for identity 7 returns a new MessageEntity whose
        // fields hold their defaults, not null.
        val message = readFirstMessage(cursor)
        cursor.close()
        return message
    }

    /**
     * Returns detailed information about a pending message
     */
    public fun getPendingMessage(mUid: String, identity: Long): MessageEntity? {
        // Same pattern as getInboxMessage for type 5 rows: null only when there is no cursor or
        // the query throws, a default MessageEntity when nothing matches.
        val cursor = try {
            val contentUri: Uri = VVMContentProvider.ContentUris2.messageUri
            context.contentResolver.query(contentUri,
                    VvmDatabaseHelper.ProjectionColumns.MESSAGE_COLUMNS,
                    "uid =? AND type =? AND identity=?",
                    arrayOf(mUid, "5", identity.toString()), null) ?: return null
        } catch (e: Exception) {
            MLog.e(tag, e.message, e)
            return null
        }
        // readFirstMessage repositions on its own, so this call does not change which row is read.
        cursor.moveToFirst()
        val message = readFirstMessage(cursor)
        cursor.close()
        return message
    }

    /**
     * Reads a flag stored either as 1 or 0 or as true or false
     */
    private fun parseFlag(value: String?): Boolean = value == "1" || java.lang.Boolean.parseBoolean(value)

    /**
     * Populate cursor information into MessageEntity object
     */
    @SuppressLint("Range")
    public fun cursorToMessage(cursor: Cursor?): MessageEntity {
        // Reads the row the cursor is already on, without moving it, so the caller must position
        // it first; a null cursor gives a MessageEntity with default fields.
        val message = MessageEntity()
        try {
            // check for cursor null pointer
            if (cursor != null) {
                // BaseColumns._ID is the standard "_id" column, copied into rowId.
                message.rowId = (cursor.getLong(cursor.getColumnIndex(BaseColumns._ID)))
                // uid is read as an Int even though the update and delete methods bind it as a
                // String.
                message.uid = (
                    cursor.getInt(
                        cursor.getColumnIndex(
                            "uid"
                        )
                    )
                )
                message.messageId = (
                    cursor.getString(
                        cursor.getColumnIndex(
                            "message_id"
                        )
                    )
                )
                // parseFlag accepts "1" or any casing of "true": "1" and "TRUE" give true, while
                // "0", "yes" and null give false.
                message.deleted = (
                    parseFlag(
                        cursor.getString(
                            cursor.getColumnIndex(
                                "deleted"
                            )
                        )
                    )
                )
                // Text columns are copied as returned; a SQL NULL stays null.
                message.displayName = (
                    cursor.getString(
                        cursor.getColumnIndex(
                            "display_name"
                        )
                    )
                )
                message.phoneNumber = (
                    cursor.getString(
                        cursor.getColumnIndex(
                            "phone_number"
                        )
                    )
                )
                message.profilePic = (
                    cursor.getString(
                        cursor.getColumnIndex(
                            "profile_pic"
                        )
            )
        )
                // read is stored as 1 or 0
                message.read = (
                    cursor.getInt(
                        cursor.getColumnIndex(
                            "read"
                        )
            ) == 1
        )
                // locally_deleted is stored as 1 or 0
                message.locallyDeleted = (cursor.getInt(cursor.getColumnIndex("locally_deleted")) == 1)
                // sensitive goes through parseFlag like deleted and replied, while read and
                // locally_deleted are compared as integers.
                message.sensitive = (
                    parseFlag(
                        cursor.getString(
                            cursor.getColumnIndex(
                                "sensitive"
                            )
            )
        )
    )
                message.attachment = (
                    cursor.getString(
                        cursor.getColumnIndex(
                            "attachment"
                        )
            )
        )
                // Read as a Long with no conversion.
                message.duration = (
                    cursor.getLong(
                        cursor.getColumnIndex(
                            "duration"
                        )
            )
        )
                message.callbackNumber = (
                    cursor.getString(
                        cursor.getColumnIndex(
                            "callback_number"
                        )
            )
        )
                // Copied as stored; getLatestInbox sorts on this column to find the newest type 0
                // row.
                message.createTime = (
                    cursor.getLong(
                        cursor.getColumnIndex(
                            "create_time"
                        )
            )
        )
                message.modifiedTime = (
                    cursor.getLong(
                        cursor.getColumnIndex(
                            "modified_time"
                        )
            )
        )
                // The stored identity, which the queries in this class always match against the
                // identity argument, except getSentUids.
                message.identity = (
                    cursor.getLong(
                        cursor.getColumnIndex(
                            "identity"
                        )
            )
        )
                // Example: a stored "true" gives replied true through parseFlag, and a stored 0
                // read as "0" gives false.
                message.replied = (
                    parseFlag(
                        cursor.getString(
                            cursor.getColumnIndex(
                                "replied"
                            )
            )
        )
    )
                // Read last; if an earlier column throws, type and the later fields keep their
                // defaults.
                message.type = (
                    cursor.getInt(
                        cursor.getColumnIndex(
                            "type"
                        )
            )
        )
            }
        } catch (e: Exception) {
            // A failure part way through leaves the fields already read in place and the rest at
            // their defaults; the partially filled object is still returned.
            MLog.e(tag, e.message, e)
        } finally {
            // Closes the caller's cursor, so it cannot be used again after this method.
            cursor?.close()
        }
        return message
    }

    /**
     * Returns detailed information about the latest message received
     */
    public fun getLatestInbox(identity: Long): MessageEntity? {
        // Null unless a type 0 row exists for the identity.
        var message: MessageEntity? = null
        var cursor: Cursor? = null
        // The try expression yields the cursor or leaves the method with null on an exception; a
        // null cursor from the provider falls through to the check below.
        cursor = try {
            val contentUri: Uri = VVMContentProvider.ContentUris2.messageUri
            context.contentResolver.query(contentUri, VvmDatabaseHelper.ProjectionColumns.MESSAGE_COLUMNS,
                "type =? AND identity=?", arrayOf("0", identity.toString()), "create_time")
        } catch (e: Exception) {
            MLog.e(tag, "getLatestInbox exception: " + e.message, e)
            return null
        }
        // Both a null cursor and zero rows return null.
        if (cursor != null && cursor.count > 0) {
            // Inbox rows (type 0) of this identity, oldest first, so the last row is the newest.
            // cursorToMessage reads this row without moving and also closes the cursor.
            cursor.moveToLast()
            message = cursorToMessage(cursor)
        }
        // Runs after cursorToMessage has already closed the cursor, and also covers the branch
        // where it was never called.
        cursor?.close()
        return message
    }

    /**
     * Count the number of sent messages in the database
     */
    public fun countSentMessages(identity: Long): Long {
        // Int locally and widened to Long on return.
        var count = 0
        var cursor: Cursor? = null
        try {
            val contentUri: Uri = VVMContentProvider.ContentUris2.messageUri
            // Queries full rows only to count them; the count is that of type 2 rows for the
            // identity.
            cursor = context.contentResolver.query(
                contentUri,
                VvmDatabaseHelper.ProjectionColumns.MESSAGE_COLUMNS,
                "type =? AND identity=?",
                arrayOf("2", identity.toString()),
                null
            )
            // A null cursor leaves count at 0.
            cursor?.let {
                val cnt = it.moveToFirst()
                // moveToFirst is false for zero rows, so count stays 0; with three matching rows
                // count becomes 3 and the method returns 3L.
                if (cnt) {
                    count = it.count
                }
                it.close()
            }
        } catch (e: Exception) {
            MLog.e(tag, e.message, e)
        } finally {
            cursor?.close()
        }
        // 0 on failure, no rows or a null cursor.
        return count.toLong()
    }

    /**
     * The cursor points to the first message in the list
     */
    @SuppressLint("Range")
    public fun readFirstMessage(cursor: Cursor?): MessageEntity {
        // Moves to the first row itself, so whatever row the caller positioned on, the first row
        // is read; an empty or null cursor gives a MessageEntity with default fields.
        val message = MessageEntity()
        try {
            // Move to first row
            if (cursor != null) {
                // Reports false on an empty cursor and skips every field, so the default
                // MessageEntity is returned instead of null.
                if (cursor.moveToFirst()) {
                    // From here on the field reads repeat cursorToMessage, so a column added to
                    // one mapper has to be added to the other as well.
                    message.rowId = (cursor.getLong(cursor.getColumnIndex(BaseColumns._ID)))
                    message.uid = (
                        cursor.getInt(
                            cursor.getColumnIndex(
                                "uid"
                            )
                        )
                    )
                    message.messageId = (
                        cursor.getString(
                            cursor.getColumnIndex(
                                "message_id"
                            )
                        )
                    )
                    // Example: stored "1" or "True" gives deleted true; stored "0" or null gives
                    // false.
                    message.deleted = (
                        parseFlag(
                            cursor.getString(
                                cursor.getColumnIndex(
                                    "deleted"
                                )
                            )
                        )
                    )
                    message.displayName = (
                        cursor.getString(
                            cursor.getColumnIndex(
                                "display_name"
                            )
                        )
                    )
                    message.phoneNumber = (
                        cursor.getString(
                            cursor.getColumnIndex(
                                "phone_number"
                            )
                        )
                    )
                    message.profilePic = (
                        cursor.getString(
                            cursor.getColumnIndex(
                                "profile_pic"
                            )
                        )
                    )
                    // read is stored as 1 or 0
                    message.read = (
                        cursor.getInt(
                            cursor.getColumnIndex(
                                "read"
                            )
                        ) == 1
                    )
                    // locally_deleted is stored as 1 or 0
                    message.locallyDeleted = (cursor.getInt(cursor.getColumnIndex("locally_deleted")) == 1)
                    // Uses parseFlag, so "1" and "true" both give true.
                    message.sensitive = (
                        parseFlag(
                            cursor.getString(
                                cursor.getColumnIndex(
                                    "sensitive"
                                )
                            )
                        )
                    )
                    message.attachment = (
                        cursor.getString(
                            cursor.getColumnIndex(
                                "attachment"
                            )
                        )
                    )
                    message.duration = (
                        cursor.getLong(
                            cursor.getColumnIndex(
                                "duration"
                            )
                        )
                    )
                    message.callbackNumber = (
                        cursor.getString(
                            cursor.getColumnIndex(
                                "callback_number"
                            )
                        )
                    )
                    // Copied as a Long with no conversion.
                    message.createTime = (
                        cursor.getLong(
                            cursor.getColumnIndex(
                                "create_time"
                            )
                        )
                    )
                    message.modifiedTime = (
                        cursor.getLong(
                            cursor.getColumnIndex(
                                "modified_time"
                            )
                        )
                    )
                    message.identity = (
                        cursor.getLong(
                            cursor.getColumnIndex(
                                "identity"
                            )
                        )
                    )
                    message.replied = (
                        parseFlag(
                            cursor.getString(
                                cursor.getColumnIndex(
                                    "replied"
                                )
                            )
                        )
                    )
                    // Read last, so a failure on an earlier column leaves type at its default.
                    message.type = (
                        cursor.getInt(
                            cursor.getColumnIndex(
                                "type"
                            )
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // Partial reads are kept and returned, as in cursorToMessage.
            MLog.e(tag, e.message, e)
        } finally {
            // Closes the cursor passed in; callers that close it again afterwards do so on a
            // closed cursor.
            cursor?.close()
        }
        return message
    }

    /**
     * Retrieves a message by message_id
     */
    public fun getMessageById(messageId: String, identity: Long): MessageEntity? {
        // Looks up a type 2 row by message_id; returns null when there is no match, no cursor or
        // an exception.
        var message: MessageEntity? = null
        var cursor: Cursor? = null
        try {
            // Logs the selection text at error level under the "LOG" tag on every call.
            MLog.e("LOG", "message_id =? AND type =? AND identity=?")
            val contentUri: Uri = VVMContentProvider.ContentUris2.messageUri
            // Binds (messageId, "2", identity); rows of other types with the same message_id are
            // not found.
            cursor = context.contentResolver.query(
                contentUri,
                VvmDatabaseHelper.ProjectionColumns.MESSAGE_COLUMNS,
                "message_id =? AND type =? AND identity=?",
                arrayOf(messageId, "2", identity.toString()),
                null
            )
            // Zero rows or a null cursor leave message null.
            if (cursor != null && cursor.count > 0) {
                cursor.moveToLast()
                // readFirstMessage moves back to the first row before reading, so the first
                // matching row is the one returned, and it closes the cursor.
                message = readFirstMessage(cursor)
                cursor.close()
            }
        } catch (e: Exception) {
            MLog.e(tag, e.message, e)
        } finally {
            cursor?.close()
        }
        return message
    }

    /**
     * Retrieves the sent message information for a given UID
     */
    public fun getSentMessage(mUid: String, identity: Long): MessageEntity? {
        // Same shape as getInboxMessage for type 2 rows: null only when there is no cursor or the
        // query throws.
        val cursor = try {
            val contentUri: Uri = VVMContentProvider.ContentUris2.messageUri
            context.contentResolver.query(contentUri,
                VvmDatabaseHelper.ProjectionColumns.MESSAGE_COLUMNS,
                "uid =? AND type =? AND identity=?",
                arrayOf(mUid, "2", identity.toString()), null) ?: return null
        } catch (e: Exception) {
            MLog.e(tag, e.message, e)
            return null
        }
        // readFirstMessage repositions to the first row; with no match the result is a
        // MessageEntity with default fields, not null.
        cursor.moveToFirst()
        val message = readFirstMessage(cursor)
        cursor.close()
        return message
    }

    /**
     * Retrieves the outgoing message information for a given UID
     */
    public fun getOutgoingMessage(mUid: String, identity: Long): MessageEntity? {
        // Same shape as getSentMessage for type 6 rows, the type that getOutgoingMessageIds lists.
        val cursor = try {
            val contentUri: Uri = VVMContentProvider.ContentUris2.messageUri
            context.contentResolver.query(contentUri,
                VvmDatabaseHelper.ProjectionColumns.MESSAGE_COLUMNS,
                "uid =? AND type =? AND identity=?",
                arrayOf(mUid, "6", identity.toString()), null) ?: return null
        } catch (e: Exception) {
            MLog.e(tag, e.message, e)
            return null
        }
        // With no type 6 row for the uid, the result is a MessageEntity with default fields rather
        // than null.
        cursor.moveToFirst()
        val message = readFirstMessage(cursor)
        cursor.close()
        return message
    }

    /**
     * Deletes empty directory
     */
    public fun deleteFile(path: String?) {
        try {
            // A null path makes !! throw, which the catch below logs, so the method returns
            // normally.
            val dir = File(path!!)
            // File.delete returns false for a non-empty directory or a missing path, and the
            // method then only logs at debug level.
            if (!dir.delete()) {
                // Logged under the fully qualified class name rather than the shared tag.
                MLog.d(VvmMessageRepository::class.java.name, "Deletion of directory failed!")
            }
        } catch (e: Exception) {
            MLog.e(tag, e.message, e)
        }
    }
}
