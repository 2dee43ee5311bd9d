/*
 * Maps one recipient-to-thread row between a database cursor, ContentValues and Kotlin fields, and
 * builds SQL text and selection strings that callers run elsewhere. Reads go through bindFrom,
 * which fills every field from the cursor's current row. Writes go through bindTo, which fills
 * every column, or bindToForUpdate, which passes each column through checkUpdate. Each property
 * setter adds its column name to the inherited mChanged collection, when one exists, before
 * storing the value.
 */
package com.sydera.myids.messaging.manage.datalayer.model

import android.annotation.SuppressLint
import android.content.ContentValues
import android.net.Uri
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.messaging.manage.datalayer.model.absmodel.ThreadId
import com.sydera.myids.messaging.manage.datalayer.provider.MessagesContentProvider
import com.sydera.myids.messaging.util.helper.MessageUtils

class Recipients : ThreadId {
    constructor(uri: Uri?) : super(uri)
    /**
     * The no-argument form also sets TABLE_NAME; the Uri form leaves TABLE_NAME untouched.
     */
    constructor() : super(MessagesContentProvider.ContentUris2.recipientsUri) {

        this.TABLE_NAME = "MMLRecipients"
    }

    var recipient_id: Long = 0
        set(value) {
            mChanged?.add("recipient_id")
            field = value
        }
    /**
     * Stored in the profile_color column, so the setter records that column name rather than the
     * property name.
     */
    var profile_color_index: Long = 0L
        set(value) {
            mChanged?.add("profile_color")
            field = value
        }
    var guest_contact_type: Int = 0
        set(value) {
            mChanged?.add("guest_contact_type")
            field = value
        }

    var is_active: Int = 1
        set(value) {
            mChanged?.add("is_active")
            field = value
        }
    private val TAG = "Recipients"

    @SuppressLint("Range")
    override fun bindFrom(): Boolean {
        // Returns false without touching any field when there is no open cursor; otherwise it
        // reads the row the cursor currently points at.
        if ((mCursor == null) || mCursor!!.isClosed) return false
        mCursor?.let {
            _id = it.getLong(it.getColumnIndex("_id"))
            thread_id = it.getLong(it.getColumnIndex("thread_id"))
            recipient_id = it.getLong(it.getColumnIndex("recipient_id"))
            profile_color_index = it.getLong(it.getColumnIndex("profile_color"))
            guest_contact_type = it.getInt(it.getColumnIndex("guest_contact_type"))
            is_active = it.getInt(it.getColumnIndex("is_active"))
            created_on = it.getLong(it.getColumnIndex("created_on"))
        }
        return true
    }

    override fun bindTo(): Boolean {
        mValues = ContentValues()
        mValues!!.put("thread_id", thread_id)
        mValues!!.put("recipient_id", recipient_id)
        mValues!!.put("profile_color", profile_color_index)
        mValues!!.put("guest_contact_type", guest_contact_type)
        mValues!!.put("is_active", is_active)
        mValues!!.put("created_on", created_on)
        return true
    }

    /**
     * Unlike bindTo, each column goes through checkUpdate, and created_on is not offered for
     * update.
     */
    override fun bindToForUpdate(): Boolean {
        mValues = ContentValues()
        checkUpdate("thread_id", thread_id)
        checkUpdate("recipient_id", recipient_id)
        checkUpdate("profile_color", profile_color_index)
        checkUpdate("guest_contact_type", guest_contact_type)
        checkUpdate("is_active", is_active)
        return true
    }

    /**
     * True when at least one recipient row has the given thread_id; the id is passed as a bound
     * text argument.
     */
    fun getCountOnWhatsAppGuest(lastThread: Long): Boolean {
        val count = count(
            "thread_id=?",
            arrayOf(lastThread.toString())
        )
        MLog.i(TAG, "getCountWithOutPhoneNumber() - Count: $count")
        return count > 0
    }


    /**
     * Passes thread type 4 to the shared query builder; the WeChat variant below passes 5.
     */
    fun getLINEThreadIDBasedOnGuest(recipientId: Long):String {
       return getThreadIdBasedOnGuest(recipientId, 4)
    }

    fun getWeChatThreadIDBasedOnGuest(recipientId: Long):String {
       return getThreadIdBasedOnGuest(recipientId, 5)
    }

    // A threadType of -1 selects thread type 3
    fun getThreadIdBasedOnGuest(recipientId: Long, threadType: Int = -1):String {
        // Returns SQL text, not an ID. It joins recipients to threads on thread_id, filters by
        // recipient and thread type, and lists the most recently updated thread first. For
        // recipientId 7 and the default type, the filter reads recipient.recipient_id = 7 and
        // thread_type = 3.
        return "SELECT thread._id, thread.server_thread_id, thread.thread_type, recipient.recipient_id, recipient.thread_id,recipient.guest_contact_type,recipient.is_active from MMLRecipients recipient,MMLThreads thread where recipient.recipient_id = $recipientId and recipient.thread_id = thread._id and thread_type = ${if (threadType == -1) 3 else threadType} ORDER BY thread.updated_on DESC"
    }

    fun getGuestSocialThreads(recipientId: Long):String {
        // Same join as above, but it matches every thread type except 0.
        return "SELECT thread._id, thread.server_thread_id, thread.thread_type, recipient.recipient_id, recipient.thread_id,recipient.guest_contact_type,recipient.is_active from MMLRecipients recipient,MMLThreads thread where recipient.recipient_id = $recipientId and recipient.thread_id = thread._id and thread_type != 0 ORDER BY thread.updated_on DESC"
    }

fun getSelectionForThreadId(threadId: Long):String{
    // Selection fragment with no bound arguments; threadId 42 yields thread_id= 42.
    return "thread_id= $threadId"
}
    fun getNonGuestToThreadMapped(threadId: Long,recipientId:Long):String{
        // Matches this recipient on the thread unless its guest_contact_type equals the
        // platformFlag value.
        return ("thread_id = $threadId" + " and recipient_id = $recipientId" + " and guest_contact_type !=${MessageUtils.A2pSenderNames.platformFlag}")
    }

    fun getSelectionThreadMapped(threadId: Long,recipientId:Long):String{
        // Same thread and recipient match as above, without the guest_contact_type filter.
        return ("thread_id = $threadId" + " and recipient_id = $recipientId")
    }

}
