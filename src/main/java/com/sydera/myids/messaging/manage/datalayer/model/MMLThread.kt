/*
 * Maps one row of the MMLThreads table to a Kotlin object and back, on top of the TimeStamps base,
 * which holds the cursor, the ContentValues and the set of changed column names. Reads go through
 * bindFrom. Inserts go through bindTo, which writes every column. Updates go through
 * bindToForUpdate, which depends on the tracked setters having recorded the columns that changed.
 * delete and clearMissedThreads link the table to notifications, SMS read state, offline sending
 * and the unread counter.
 */
package com.sydera.myids.messaging.manage.datalayer.model

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.DatabaseUtils
import android.net.Uri
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.messaging.manage.datalayer.model.absmodel.TimeStamps
import com.sydera.myids.messaging.manage.datalayer.provider.MessagesContentProvider
import com.sydera.myids.messaging.util.helper.MessagesUtil
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.networkframework.service.receivers.MessageCountMonitor
import com.sydera.myids.util.NotificationHelper

class MMLThread : TimeStamps {

    private val TAG = "MMLThread"

    // Tracked setters record the changed column for bindToForUpdate
    var group_name: String? = null
        set(value) {
            mChanged?.add("group_name")
            field = value
        }

    var group_icon: String? = null
        set(value) {
            mChanged?.add("group_icon")
            field = value
        }

    var seq: String? = null
        set(value) {
            mChanged?.add("seq")
            field = value
        }

    var seq_a: String? = null
        set(value) {
            mChanged?.add("seq_a")
            field = value
        }

    var seq_b: String? = null
        set(value) {
            mChanged?.add("seq_b")
            field = value
        }

    var is_sync_needed: Int = 0
        set(value) {
            mChanged?.add("is_sync_needed")
            field = value
        }

    var read_status_updated: Long = 0
        set(value) {
            mChanged?.add("read_status_updated")
            field = value
        }

    var is_active: Int = 0
        set(value) {
            mChanged?.add("is_active")
            field = value
        }

    var thread_type: Int = 0
        set(value) {
            mChanged?.add("thread_type")
            field = value
        }

    /**
     * The name added to mChanged is the column name, not the property name, and it must match the
     * name later given to checkUpdate.
     */
    var serverGuestPhoneNumber: String? = null
        set(value) {
            mChanged?.add("server_guest_phone_number")
            field = value
        }


    /**
     * identity_id and thread_owner have plain setters, so changing them records nothing in
     * mChanged, and bindToForUpdate never writes them.
     */
    var identity_id: Long = 0
    var thread_owner: String? = null
    var server_thread_id: String? = null
        set(value) {
            mChanged?.add("server_thread_id")
            field = value
        }

    /**
     * Where clause for rows flagged for sync; the column is compared against the quoted text '1'.
     */
    val selectionForSync: String
        get() = "is_sync_needed= '1'"

    /**
     * sqlEscapeString wraps the id in single quotes and doubles any inner quote, so the id ab'c
     * becomes server_thread_id='ab''c' and stays a literal.
     */
    fun getSelectionOnThread(server_thread_id: String): String {
        return "server_thread_id=" + DatabaseUtils.sqlEscapeString(server_thread_id)
    }
    /**
     * last_read_on and rc_count also lack tracked setters; last_read_on is still passed to
     * checkUpdate, while rc_count is only written by bindTo.
     */
    var last_read_on: Long = 0
    var rc_count: Int = 0

    /**
     * Selects only those records whose thread type is not equal to 0,
     * grouped by thread type.
     *
     * @return selection query
     */
    val socialThreads: String
        get() = ("thread_type !='" + 0 + "' GROUP BY "
                + "thread_type")

    var a2pSpamActionFlag: Int = 0
        set(value) {
            mChanged?.add("a2p_spam_action_flag")
            field = value
        }

    /**
     * Only this constructor sets TABLE_NAME; the Uri constructor leaves it untouched.
     */
    constructor() : super(MessagesContentProvider.ContentUris2.threadsUri) {
        TABLE_NAME = "MMLThreads"
    }

    constructor(uri: Uri?) : super(uri)

    /**
     * The Range suppression silences lint about getColumnIndex possibly returning -1, so every
     * column is expected in the cursor's projection. Each tracked property is assigned through its
     * setter, so every load also adds those column names to mChanged.
     */
    @SuppressLint("Range")
    override fun bindFrom(): Boolean {

        _id = mCursor!!.getLong(mCursor!!.getColumnIndex("_id"))
        identity_id = mCursor!!.getLong(mCursor!!.getColumnIndex("identity_id"))
        server_thread_id = mCursor!!.getString(mCursor!!.getColumnIndex("server_thread_id"))
        thread_owner = mCursor!!.getString(mCursor!!.getColumnIndex("thread_owner"))
        group_name = mCursor!!.getString(mCursor!!.getColumnIndex("group_name"))
        group_icon = mCursor!!.getString(mCursor!!.getColumnIndex("group_icon"))
        seq = mCursor!!.getString(mCursor!!.getColumnIndex("seq"))
        seq_a = mCursor!!.getString(mCursor!!.getColumnIndex("seq_a"))
        seq_b = mCursor!!.getString(mCursor!!.getColumnIndex("seq_b"))
        rc_count = mCursor!!.getInt(mCursor!!.getColumnIndex("rc_count"))
        is_sync_needed = mCursor!!.getInt(mCursor!!.getColumnIndex("is_sync_needed"))
        last_read_on = mCursor!!.getLong(mCursor!!.getColumnIndex("last_read_on")).toLong()
        read_status_updated = mCursor!!.getLong(mCursor!!.getColumnIndex("read_status_updated"))
        is_active = mCursor!!.getInt(mCursor!!.getColumnIndex("is_active"))
        thread_type = mCursor!!.getInt(mCursor!!.getColumnIndex("thread_type"))
        serverGuestPhoneNumber = mCursor!!.getString(mCursor!!.getColumnIndex("server_guest_phone_number"))
        // Unlike the lines above, this uses a safe call; when mCursor is null the argument is not
        // evaluated and the flag becomes 0.
        a2pSpamActionFlag = mCursor?.getInt(mCursor?.getColumnIndex("a2p_spam_action_flag")!!) ?: 0
        created_on = mCursor!!.getLong(mCursor!!.getColumnIndex("created_on"))
        updated_on = mCursor!!.getLong(mCursor!!.getColumnIndex("updated_on"))
        return true
    }

    /**
     * Fills created_on and updated_on with getTimeStamp when they are zero or negative, then puts
     * every column except _id into fresh ContentValues for an insert.
     */
    override fun bindTo(): Boolean {
        if (updated_on <= 0) {
            updated_on = getTimeStamp()
        }
        if (created_on <= 0) {
            created_on = getTimeStamp()
        }

        mValues = ContentValues()
        mValues?.put("identity_id", identity_id)
        mValues?.put("server_thread_id", server_thread_id)
        mValues?.put("thread_owner", thread_owner)
        mValues?.put("group_name", group_name)
        mValues?.put("group_icon", group_icon)
        mValues?.put("seq", seq)
        mValues?.put("seq_a", seq_a)
        mValues?.put("seq_b", seq_b)
        mValues?.put("rc_count", rc_count)
        mValues?.put("is_sync_needed", is_sync_needed)
        mValues?.put("last_read_on", last_read_on)
        mValues?.put("read_status_updated", read_status_updated)
        mValues?.put("is_active", is_active)
        mValues?.put("thread_type", thread_type)
        mValues?.put("server_guest_phone_number", serverGuestPhoneNumber)
        mValues?.put("a2p_spam_action_flag", a2pSpamActionFlag)
        mValues?.put("created_on", created_on)
        mValues?.put("updated_on", updated_on)

        return true
    }

    /**
     * created_on, identity_id, thread_owner and rc_count never reach checkUpdate, so an update
     * built here leaves those columns as they are in the table.
     */
    override fun bindToForUpdate(): Boolean {
        // A null mChanged is not equal to 0, so in that case the method goes on instead of
        // returning false.
        if (mChanged?.size == 0) {
            return false
        }
        // updated_on is stamped only when unset, so a value loaded by bindFrom is written back
        // unchanged.
        if (updated_on <= 0) {
            updated_on = getTimeStamp()
        }
        mValues = ContentValues()
        checkUpdate("server_thread_id", server_thread_id)
        checkUpdate("group_name", group_name)
        checkUpdate("group_icon", group_icon)
        checkUpdate("seq", seq)
        checkUpdate("seq_a", seq_a)
        checkUpdate("seq_b", seq_b)
        checkUpdate("last_read_on", last_read_on)
        checkUpdate("is_sync_needed", is_sync_needed)
        checkUpdate("read_status_updated", read_status_updated)
        checkUpdate("is_active", is_active)
        checkUpdate("thread_type", thread_type)
        checkUpdate("server_guest_phone_number", serverGuestPhoneNumber)
        checkUpdate("a2p_spam_action_flag", a2pSpamActionFlag)
        checkUpdate("updated_on", updated_on)

        return true
    }

    /**
     * Uses the cached user's id when this thread has no identity_id of its own. On a successful
     * delete, it cancels the notification whose id is roll_identity_id truncated to Int, and it
     * refreshes the unread count only when some identity id is known. A zero row count is only
     * logged.
     */
    override fun delete(roll_identity_id: Long): Int {
        var identityId = identity_id
        if (identity_id <= 0) {
            identityId = UserCache.getUser().get_id()
        }
        val rows = super.delete(roll_identity_id)
        if (rows > 0) {
            NotificationHelper.cancelNotificationById(roll_identity_id.toInt())
            if (identityId > 0) {
                MessageCountMonitor().updateUnreadCount(MyIDsApplication.getAppContext())
            }
        } else {
            MLog.i(TAG, "delete mml thread failed")
        }
        return rows
    }

    companion object {

        /**
         * Walks all threads of one identity, using a single MMLThread as the cursor. Each thread
         * is marked read in SMS, passed to ensureOfflineSend and counted. An exception ends the
         * walk and is logged, and the count reached so far is returned. The cursor is closed in
         * every case, and the unread count is checked afterwards.
         */
        fun clearMissedThreads(identity_id: Long): Int {
            val TAG = "MMLThread"
            var rows = 0
            val thread = MMLThread()
            try {
                // identity_id is bound as text to the ? placeholder; when get finds no rows, it
                // returns false and the loop body never runs.
                var more = thread.get("identity_id" + "=?", arrayOf(identity_id.toString() + ""), null)
                while (more) {
                    MessagesUtil.markSmsAsRead("clearMissedThreads", thread._id)
                    rows++
                    val messagingHelper = MessagingHelper.getInstance()
                    if (messagingHelper != null) {
                        messagingHelper.ensureOfflineSend(thread._id, identity_id, 0)
                    }
                    more = thread.next()
                }
            } catch (e: Exception) {
                MLog.e(TAG, "exception : " + e.message)
            } finally {
                thread.close()
            }
            MessageCountMonitor.getInstance().checkUnreadCount()

            return rows
        }
    }
}
