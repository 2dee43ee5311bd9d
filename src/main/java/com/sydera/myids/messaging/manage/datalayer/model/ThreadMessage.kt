/*
 * Maps one row of a thread-and-message query onto a mutable object and builds the SQL selection
 * strings used to fetch such rows. The ContentContainer base supplies the target uri and the
 * cursor mCursor. bindFrom copies the cursor's current row into the public fields, while bindTo
 * writes nothing back. Equality and hashing rest on the message id alone. Each selection builder
 * puts order by and limit clauses after its where condition, and getSelection pages backwards
 * through a thread by created_on.
 */
package com.sydera.myids.messaging.manage.datalayer.model

import android.annotation.SuppressLint
import android.net.Uri

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.localdb.ContentContainer
import com.sydera.myids.messaging.manage.datalayer.provider.MessagesContentProvider
import com.sydera.myids.util.TextLineMode

class ThreadMessage : ContentContainer {

    /**
     * Most fields match a column of the same name, but threadType reads thread_type and
     * isMMLNumber reads is_mml_number in bindFrom.
     */
    var threadId: Long = 0
    var threadType: Int = 0
    var created_on: Long = 0
    var updated_on: Long = 0
    var phone_number: String? = null
    var e164_phone_number: String? = null
    var display_name: String? = null
    var profile_pic: String? = null
    var org_display_name: String? = null
    var org_first_name: String? = null
    var org_last_name: String? = null
    var org_profile_pic: String? = null
    var msgId: Long = 0
    /**
     * Keeps TextLineMode.INITIAL_VALUE only until bindFrom overwrites it from the is_mml_number
     * column.
     */
    var isMMLNumber: Int = TextLineMode.INITIAL_VALUE.value
    var profile_color: Int = 0
    var msg_body: String? = null
    var msg_status: Long = 0
    var msg_direction: Int = 0
    var msg_server_extras: String? = null
    var msg_local_extras: String? = null
    var msg_data_type: Long = 0
    var msg_system_type_value: Int = 0
    var msg_server_id: String? = null
    var thread_owner: String? = null
    var is_read: Long = 0
    var recipient_id: Long = 0
    var is_active: Int = 0
    var server_thread_id: String? = null
    var is_in_purge_period: Int = 0
    var auto_download: Int = 0


    /**
     * Without a uri the container targets the thread chat view, whose columns (threadId, msgId) it reads.
     */
    constructor() : super(MessagesContentProvider.ContentUris2.threadChatUri)
    /**
     * The uri, which may be null, is passed unchanged to ContentContainer.
     */
    constructor(uri: Uri?) : super(uri)

    @SuppressLint("Range")
    override fun bindFrom(): Boolean {
        // mCursor must be non-null and already positioned on a row, because every read
        // dereferences it with !!, which throws NullPointerException when it is null. Every column
        // named below must be in the query's projection.
        msgId = mCursor!!.getLong(mCursor!!.getColumnIndex("msgId"))
        threadId = mCursor!!.getLong(mCursor!!.getColumnIndex("threadId"))
        threadType = mCursor!!.getInt(mCursor!!.getColumnIndex("thread_type"))
        msg_body = mCursor?.getString(mCursor!!.getColumnIndex("msg_body"))
        thread_owner = mCursor?.getString(mCursor!!.getColumnIndex("thread_owner"))
        msg_direction = mCursor!!.getInt(mCursor!!.getColumnIndex("msg_direction"))
        msg_status = mCursor!!.getLong(mCursor!!.getColumnIndex("msg_status"))
        msg_data_type = mCursor!!.getLong(mCursor!!.getColumnIndex("msg_data_type"))
        msg_system_type_value = mCursor!!.getInt(mCursor!!.getColumnIndex("msg_system_type_value"))
        is_read = mCursor!!.getLong(mCursor!!.getColumnIndex("is_read"))
        recipient_id = mCursor!!.getLong(mCursor!!.getColumnIndex("recipient_id"))
        phone_number = mCursor?.getString(mCursor!!.getColumnIndex("phone_number"))
        e164_phone_number = mCursor?.getString(mCursor!!.getColumnIndex("e164_phone_number"))
        display_name = mCursor?.getString(mCursor!!.getColumnIndex("display_name"))
        profile_pic = mCursor?.getString(mCursor!!.getColumnIndex("profile_pic"))
        server_thread_id = mCursor?.getString(mCursor!!.getColumnIndex("server_thread_id"))
        org_display_name = mCursor?.getString(mCursor!!.getColumnIndex("org_display_name"))
        org_first_name = mCursor?.getString(mCursor!!.getColumnIndex("org_first_name"))
        org_last_name = mCursor?.getString(mCursor!!.getColumnIndex("org_last_name"))
        org_profile_pic = mCursor?.getString(mCursor!!.getColumnIndex("org_profile_pic"))
        isMMLNumber = mCursor!!.getInt(mCursor!!.getColumnIndex("is_mml_number"))
        profile_color = mCursor!!.getInt(mCursor!!.getColumnIndex("profile_color"))
        created_on = mCursor!!.getLong(mCursor!!.getColumnIndex("created_on"))
        updated_on = mCursor!!.getLong(mCursor!!.getColumnIndex("updated_on"))
        msg_local_extras = mCursor?.getString(mCursor!!.getColumnIndex("msg_local_extras"))
        msg_server_extras = mCursor?.getString(mCursor!!.getColumnIndex("msg_server_extras"))
        msg_server_id = mCursor?.getString(mCursor!!.getColumnIndex("msg_server_id"))
        is_in_purge_period = mCursor!!.getInt(mCursor!!.getColumnIndex("is_in_purge_period"))
        auto_download = mCursor!!.getInt(mCursor!!.getColumnIndex("auto_download"))
        is_active = mCursor!!.getInt(mCursor!!.getColumnIndex("is_active"))
        // Always reports success; the row is never checked beyond the column reads.
        return true
    }

    override fun bindTo(): Boolean {
        // Returns false without reading or writing anything, so this type is only filled from a
        // cursor, never written from it.
        return false
    }


    override fun equals(other: Any?): Boolean {
        // Cannot use instanceof as we need strict class equality
        if (other == null) {
            return false
        }
        // Two objects with the same msgId are equal even if their other fields differ, for example
        // a stale copy and a refreshed copy of message 42. A subclass instance never equals a
        // ThreadMessage.
        return if (javaClass != other.javaClass) false else msgId == (other as ThreadMessage).msgId
    }

    /**
     * Hashes only msgId, which keeps it consistent with equals.
     */
    override fun hashCode(): Int = msgId.hashCode()

    fun getIs_read(): Long = is_read

    fun setIs_read(is_read: Long) {
        this.is_read = is_read
    }


    /**
     * Selection for the latest message of the thread whose msg_direction is not 2.
     */
    fun getLastMessage(threadId: Long, recipientId: Long, limit: Int) =
        "threadId =" + threadId + " and msg_direction not in ('2') order by created_on desc limit 1"

    /**
     * Selection for messages of the given recipient in the thread, excluding
     * msg_system_type_value 101 and 102 but keeping rows where it is NULL.
     */
    fun getWhatsAppGuestMessage(threadId: Long, recipientId: Long, limit: Int) =
        "threadId =" + threadId + " and recipient_id =" + recipientId + " and (msg_system_type_value not in(101,102) OR msg_system_type_value IS NULL) order by created_on desc limit " + limit

    /**
     * Selection for system messages of type 30 in the thread that were not sent by the given recipient.
     */
    fun getLastMessageWhenIGotAdded(threadId: Long, recipientId: Long, limit: Int) =
        "threadId =" + threadId + " and recipient_id !=" + recipientId + " and msg_system_type_value =30 order by created_on desc limit " + limit

    /**
     * Builds the paged selection for a thread. With createdOn = 0 the newest rows are taken,
     * otherwise only rows created before createdOn, with extraLimit added to the page size.
     *
     * @param createdOn
     * @param threadId
     * @return
     */
    fun getSelection(createdOn: Long, threadId: Long, extraLimit: Int): String {

        // The first page (createdOn 0) takes 20 rows. A later page takes 200 plus extraLimit, so
        // extraLimit 10 gives 210.
        val cursorLimit = if (createdOn == 0L) {
            LIMIT_OF_CURSOR_WHEN_SIZE_ZERO
        } else {
            LIMIT_OF_CURSOR_WHEN_SIZE_NOT_ZERO + extraLimit
        }

        var selection: String
        // For createdOn 1000 and threadId 5 this yields "threadId = 5 and created_on < 1000 order
        // by created_on desc limit ..." and continues below the oldest row already loaded.
        if (createdOn > 0L) {
            selection = "threadId = " + threadId + " and created_on < " + createdOn + " order by created_on desc limit " + cursorLimit
        } else {
            selection = "threadId =" + threadId + " order by created_on desc limit " + cursorLimit
        }
        MLog.logInfoIfAllowed("getSelection", "getSelection: $selection")
        return selection
    }

    companion object {
        /**
         * The page size for the first load of a thread in getSelection.
         */
        const val LIMIT_OF_CURSOR_WHEN_SIZE_ZERO = 20
        /**
         * The base page size for later loads, before extraLimit is added.
         */
        const val LIMIT_OF_CURSOR_WHEN_SIZE_NOT_ZERO = 200
    }
}
