/*
 * Maps one row of the MMLMessages table to and from this object and builds SQL text for message
 * queries. bindFrom copies the current cursor row into the properties. bindTo writes every column
 * except _id into a fresh ContentValues. bindToForUpdate writes a fixed list of updatable columns,
 * and only when the inherited mChanged set is non-empty. Most properties use observable delegates
 * that add their column name to mChanged on every assignment, and this set is what drives the
 * update path. The remaining helpers return selection clauses or full queries as strings;
 * updateVoiceMailPath is the one helper that writes through MessageEntity itself.
 */
package com.sydera.myids.messaging.manage.datalayer.model

import android.annotation.SuppressLint
import android.content.ContentValues
import android.net.Uri
import androidx.compose.runtime.internal.StabilityInferred
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.messaging.manage.datalayer.model.absmodel.ThreadId
import com.sydera.myids.messaging.manage.datalayer.provider.MessagesContentProvider
import com.sydera.myids.vvm.datalayer.provider.MessageEntity
import kotlin.properties.Delegates

/**
 * Used to build and operate on messages table.
 *
 */
@StabilityInferred(parameters = 0)
class MessageThreadModel : ThreadId {
    constructor(uri: Uri?) : super(uri)

    /**
     * The no-argument constructor targets the messages URI and sets TABLE_NAME to the same
     * MMLMessages table that the SQL helpers below name; the Uri constructor leaves TABLE_NAME to
     * the superclass.
     */
    constructor()  :
        super(
            MessagesContentProvider.ContentUris2.messagesUri
        ) {
        TABLE_NAME = "MMLMessages"
    }

    private val TAG = "MessageThreadModel"

    /**
     * recipient_id, msg_body, msg_direction, msg_transport, message_identifier and parent_msgid
     * are plain properties. Changing only them leaves mChanged empty, and bindToForUpdate does not
     * list them either.
     */
    var recipient_id: Long =0L
    var msg_body: String? = null
    var msg_direction: Int =0
    /**
     * The observer runs on every assignment, even when the new value equals the old one, so
     * reassigning a column still marks it changed. While mChanged is null, nothing is recorded.
     */
    var msg_data_type: Int
            by Delegates.observable(0) { _, _, _ -> mChanged?.add("msg_data_type") }
    var msg_system_type_value: Int
            by Delegates.observable(0) { _, _, _ -> mChanged?.add("msg_system_type_value") }
    var msg_server_id: String?
            by Delegates.observable(null as String?) { _, _, _ -> mChanged?.add("msg_server_id") }
    var seq: String?
            by Delegates.observable(null as String?) { _, _, _ -> mChanged?.add("seq") }
    var seq_a: String?
            by Delegates.observable(null as String?) { _, _, _ -> mChanged?.add("seq_a") }
    var seq_b: String?
            by Delegates.observable(null as String?) { _, _, _ -> mChanged?.add("seq_b") }
    var server_read_seq: String?
            by Delegates.observable(null as String?) { _, _, _ -> mChanged?.add("server_read_seq") }
    var msg_local_extras: String?
            by Delegates.observable(null as String?) { _, _, _ ->
                mChanged?.add("msg_local_extras")
            }
    var msg_server_extras: String?
            by Delegates.observable(null as String?) { _, _, _ ->
                mChanged?.add("msg_server_extras")
            }
    var error_code: String?
            by Delegates.observable(null as String?) { _, _, _ -> mChanged?.add("error_code") }
    var msg_transport: Int = 0
    var msg_thumbnail: String?
            by Delegates.observable(null as String?) { _, _, _ -> mChanged?.add("msg_thumbnail") }
    var is_read: Int
            by Delegates.observable(0) { _, _, _ -> mChanged?.add("is_read") }
    var msg_delivery_status: Int
            by Delegates.observable(0) { _, _, _ -> mChanged?.add("msg_delivery_status") }
    var message_identifier: String? = null
    var msg_status: Int
            by Delegates.observable(0) { _, _, _ -> mChanged?.add("msg_status") }
    var parent_msgid: String? = null
    var msg_read_stamp: Long
            by Delegates.observable(0L) { _, _, _ -> mChanged?.add("msg_read_stamp") }
    var auto_download: Int
            by Delegates.observable(0) { _, _, _ -> mChanged?.add("auto_download") }
    var is_in_purge_period: Int
            by Delegates.observable(0) { _, _, _ -> mChanged?.add("is_in_purge_period") }
    var is_active: Int
            by Delegates.observable(0) { _, _, _ -> mChanged?.add("is_active") }
    var sms_opt_params_a2p: Boolean
            by Delegates.observable(false) { _, _, _ -> mChanged?.add("sms_opt_params_a2p") }


    /**
     * No bind method reads or writes this flag, so it lives only in memory.
     */
    var isMsgPromotional: Boolean = false


    /**
     * Instantiate the MessageThreadModel object with values from cursor
     *
     * @return always true
     */
    @SuppressLint("Range")
    override fun bindFrom(): Boolean {
        // mCursor must be non-null and positioned on a row, otherwise the !! calls throw. The
        // assignments below to observable properties also pass through their observers and add
        // those columns to mChanged.
        _id = mCursor!!.getLong(mCursor!!.getColumnIndex("_id"))
        thread_id = mCursor!!.getLong(mCursor!!.getColumnIndex("thread_id"))
        recipient_id = mCursor!!.getLong(mCursor!!.getColumnIndex("recipient_id"))
        msg_body = mCursor?.getString(mCursor!!.getColumnIndex("msg_body"))
        msg_direction = mCursor!!.getInt(mCursor!!.getColumnIndex("msg_direction"))

        msg_data_type = mCursor!!.getInt(mCursor!!.getColumnIndex("msg_data_type"))
        msg_system_type_value = mCursor!!.getInt(mCursor!!.getColumnIndex("msg_system_type_value"))
        msg_server_id = mCursor?.getString(mCursor!!.getColumnIndex("msg_server_id"))
        seq = mCursor?.getString(mCursor!!.getColumnIndex("seq"))
        seq_a = mCursor?.getString(mCursor!!.getColumnIndex("seq_a"))
        seq_b = mCursor?.getString(mCursor!!.getColumnIndex("seq_b"))
        server_read_seq = mCursor?.getString(mCursor!!.getColumnIndex("server_read_seq"))
        msg_local_extras = mCursor?.getString(mCursor!!.getColumnIndex("msg_local_extras"))

        msg_server_extras = mCursor?.getString(mCursor!!.getColumnIndex("msg_server_extras"))

        error_code = mCursor?.getString(mCursor!!.getColumnIndex("error_code"))
        msg_transport = mCursor!!.getInt(mCursor!!.getColumnIndex("msg_transport"))
        msg_thumbnail = mCursor?.getString(mCursor!!.getColumnIndex("msg_thumbnail"))
        is_read = mCursor!!.getInt(mCursor!!.getColumnIndex("is_read"))

        msg_delivery_status = mCursor!!.getInt(mCursor!!.getColumnIndex("msg_delivery_status"))
        message_identifier = mCursor?.getString(mCursor!!.getColumnIndex("message_identifier"))
        msg_status = mCursor!!.getInt(mCursor!!.getColumnIndex("msg_status"))
        parent_msgid = mCursor?.getString(mCursor!!.getColumnIndex("parent_msgid"))
        msg_read_stamp = mCursor!!.getLong(mCursor!!.getColumnIndex("msg_read_stamp"))

        created_on = mCursor!!.getLong(mCursor!!.getColumnIndex("created_on"))
        updated_on = mCursor!!.getLong(mCursor!!.getColumnIndex("updated_on"))

        auto_download = mCursor!!.getInt(mCursor!!.getColumnIndex("auto_download"))
        is_in_purge_period = mCursor!!.getInt(mCursor!!.getColumnIndex("is_in_purge_period"))
        is_active = mCursor!!.getInt(mCursor!!.getColumnIndex("is_active"))
        // Only a stored 1 maps to true; any other integer gives false.
        sms_opt_params_a2p =
            mCursor!!.getInt(mCursor!!.getColumnIndex("sms_opt_params_a2p")) == 1

        return true
    }


    /**
     * Fill ContentValues with all column values of this message
     *
     * @return always true
     */


    override fun bindTo(): Boolean {
        // bindTo always refreshes updated_on. For example, a new object with created_on 0 and
        // timeStamp 5000 gets 5000 for both fields, while a loaded row keeps its original
        // created_on.
        updated_on = timeStamp

        if (created_on <= 0L) {
            created_on = timeStamp
        }

        // A new ContentValues is created on each call, so keys from an earlier bind do not carry
        // over. _id is never put, so the row id is not part of these values.
        mValues = ContentValues()

        mValues?.put("thread_id", thread_id)
        mValues?.put("recipient_id", recipient_id)
        mValues?.put("msg_body", msg_body)
        mValues?.put("msg_direction", msg_direction)
        mValues?.put("msg_data_type", msg_data_type)
        mValues?.put("msg_system_type_value", msg_system_type_value)
        mValues?.put("msg_server_id", msg_server_id)
        mValues?.put("seq", seq)
        mValues?.put("seq_a", seq_a)
        mValues?.put("seq_b", seq_b)
        mValues?.put("server_read_seq", server_read_seq)
        mValues?.put("msg_local_extras", msg_local_extras)
        mValues?.put("msg_server_extras", msg_server_extras)
        mValues?.put("error_code", error_code)
        mValues?.put("msg_transport", msg_transport)
        mValues?.put("msg_thumbnail", msg_thumbnail)
        mValues?.put("is_read", is_read)
        mValues?.put("msg_delivery_status", msg_delivery_status)
        mValues?.put("message_identifier", message_identifier)
        mValues?.put("msg_status", msg_status)
        mValues?.put("parent_msgid", parent_msgid)
        mValues?.put("msg_read_stamp", msg_read_stamp)
        mValues?.put("created_on", created_on)
        mValues?.put("updated_on", updated_on)
        mValues?.put("auto_download", auto_download)
        mValues?.put("is_in_purge_period", is_in_purge_period)
        mValues?.put("is_active", is_active)
        // The Boolean is written as is; bindFrom reads it back with an integer comparison to 1.
        mValues?.put("sms_opt_params_a2p", sms_opt_params_a2p)

        return true
    }


    /**
     * Fill ContentValues with the updatable columns when attributes have changed
     *
     * @return false if nothing has changed
     */

    override fun bindToForUpdate(): Boolean {
        // mChanged must be non-null here, or the !! throws. When the set is empty the method
        // returns false before touching mValues, so mValues still holds whatever an earlier bind
        // left.
        val changedAttributes = mChanged
        if (changedAttributes!!.size == 0) {
            return false
        }
        // updated_on is stamped before the checks so that the updated_on check below receives the
        // fresh time.
        updated_on = timeStamp
        mValues = ContentValues()

        // Only these columns can reach the update values. thread_id, recipient_id, msg_body,
        // msg_direction, msg_transport, message_identifier, parent_msgid and created_on are never
        // sent on this path. checkUpdate decides for each listed name whether it goes in.
        checkUpdate("msg_status", msg_status)
        checkUpdate("is_read", is_read)
        checkUpdate("msg_delivery_status", msg_delivery_status)
        checkUpdate("msg_server_id", msg_server_id)
        checkUpdate("updated_on", updated_on)
        checkUpdate("server_read_seq", server_read_seq)
        checkUpdate("msg_thumbnail", msg_thumbnail)
        checkUpdate("seq", seq)
        checkUpdate("seq_a", seq_a)
        checkUpdate("seq_b", seq_b)
        checkUpdate("msg_server_extras", msg_server_extras)
        checkUpdate("msg_local_extras", msg_local_extras)
        checkUpdate("error_code", error_code)
        checkUpdate("msg_read_stamp", msg_read_stamp)
        checkUpdate("auto_download", auto_download)
        checkUpdate("is_in_purge_period", is_in_purge_period)
        checkUpdate("msg_data_type", msg_data_type)
        checkUpdate("msg_system_type_value", msg_system_type_value)
        checkUpdate("is_active", is_active)
        checkUpdate("sms_opt_params_a2p", sms_opt_params_a2p)

        return true
    }

    /**
     * Override equals method
     */
    override fun equals(o: Any?): Boolean {
        if (o == null)
            return false

        // Equality requires the exact runtime class plus the same _id, so an instance of a
        // subclass never equals a MessageThreadModel.
        return o.javaClass == MessageThreadModel::class.java && _id == (o as MessageThreadModel)._id

    }

    /**
     * Hashes only _id, which matches equals: objects that are equal share a hash.
     */
    override fun hashCode(): Int {
        return _id.hashCode()
    }


    /**
     * threadId is a Long, so interpolation can only insert a number into the SQL.
     */
    fun getA2pFlagPresent(threadId: Long): String {
        return "SELECT sms_opt_params_a2p FROM MMLMessages WHERE thread_id = $threadId and sms_opt_params_a2p = 1"
    }

    fun upDateReadStatus(threadId: Long): String {
        return "UPDATE MMLMessages SET is_read = 1 WHERE thread_id = $threadId and is_read = 0"
    }

    /**
     * This overload limits the update to older messages. With threadId 7 and time 1000, it marks
     * unread rows of thread 7 created at or before 1000 as read.
     */
    fun upDateReadStatus(threadId: Long, time: Long): String {
        return "UPDATE MMLMessages SET is_read = 1 WHERE thread_id= '$threadId' and is_read = 0 and  created_on<=$time"
    }

    /**
     * Returns a where-clause fragment that carries its own ordering and limit, so it selects at
     * most the newest unread message whose direction is not 2. For threadId 7 it begins
     * thread_id='7'.
     */
    fun getUnreadMessageCountOnThread(threadId: Long): String {
        return "thread_id='$threadId' and msg_direction not in (2) and is_read = 0 order by created_on desc limit 1"
    }

    /**
     * Same fragment without the is_read filter: the newest message of the thread whose direction
     * is not 2.
     */
    fun getLastMessageThreadId(threadId: Long): String {
        return "thread_id='$threadId' and msg_direction not in (2) order by created_on desc limit 1"
    }

    fun getSelectionOnServerMsgId(messageId: String): String {
        // quotes are doubled so the id stays inside the SQL literal
        val escapedId = messageId.replace("'", "''")
        // For the id a'b the clause becomes msg_server_id= 'a''b'.
        return "msg_server_id= '$escapedId'"
    }

    fun getSelectionOnThreadIdInDec(threadId: Long): String {
        // Descending order with limit 1 gives the newest message of the thread.
        return "thread_id= '$threadId' order by created_on desc limit 1"
    }

    /**
     * Only builds and logs the query over ThreadsWithVVM; the caller runs it.
     */
    fun getVoiceMailPath(): String {
        val query = "SELECT * FROM ThreadsWithVVM WHERE thread_type = 1 "
        MLog.i(TAG, "getPathForGivenThreadId: $query")

        return query
    }

    /**
     * Counts unread rows in ThreadsWithVVM and exposes the result under the column alias
     * unReadMessageCount.
     */
    fun getUnReadMessageCount(): String {
        return "SELECT count(_id) as unReadMessageCount FROM ThreadsWithVVM WHERE is_read = 0"
    }

    /**
     * Unlike the other helpers, this performs the write itself. The thread id is passed as the id
     * to MessageEntity.updateById, with only attachment set on the entity.
     */
    fun updateVoiceMailPath(threadId: Long, path: String) {
        val messageEntity = MessageEntity()
        messageEntity.attachment = path
        messageEntity.updateById(threadId)
        MLog.i(TAG, "updateVoiceMailPath to DB $path")
    }

    /**
     * The left join keeps messages whose thread_id has no matching MMLThreads row; their thread
     * columns come back null. Only messages with msg_status 2 are returned.
     */
    fun getOfflineMessages(): String {
        return "select thread._id as threadId,thread.identity_id," +
                "thread.server_thread_id,thread.thread_type,messages._id as msgId from MMLMessages messages left join MMLThreads thread on" +
                " thread._id = messages.thread_id" +
                " where messages.msg_status = '2'"
    }


    /**
     * Selects msg_local_extras rather than a count. For the id abc, rows match when
     * msg_server_extras is abc or is abc preceded by one space.
     */
    fun getCountForGivenMultimediaId(multiMediId: String): String {
        // quotes are doubled so the id stays inside the SQL literal
        val escapedId = multiMediId.replace("'", "''")
        val query = "SELECT msg_local_extras FROM MMLMessages " +
                "WHERE msg_server_extras = '$escapedId' OR msg_server_extras = ' $escapedId'"
        MLog.i(TAG, "getCountForGivenMultimediaId: $query")

        return query
    }

}
