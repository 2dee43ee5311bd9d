package com.sydera.myids.datacalls.calldeatils.datalayer.model

import android.content.ContentValues
import android.database.Cursor
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.datacalls.calldeatils.datalayer.provider.CallsContentProvider
import com.sydera.myids.localdb.ContentContainer
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.recentstabs.presentation.ui.RecentFragment
import com.sydera.myids.util.CallFilterMode

/**
 * One row of the Call_Groups table: the calls of one identity with one recipient, as the recents
 * list shows them (count, last call, missed calls, icon). Calls.insert keeps the groups up to date
 * through updateForInsert. Queries go through the provider's Call_Groups path, which joins the
 * recipient (contactObj) and the group's latest call (callObject).
 */
class Call_Groups : ContentContainer(CallsContentProvider.CallsUris.CALL_GROUPS_URI) {

    companion object {
        private const val TAG = "Call_Groups"
        private const val CALL_TYPE_TDM = 2

        private val PROJECTION = arrayOf(
            "call_groups._id AS _id",
            "call_groups.identity AS identity",
            "call_groups.is_read AS is_read",
            "call_groups.last_date AS last_date",
            "call_groups.last_missed_call AS last_missed_call",
            "call_groups.last_duration AS last_duration",
            "call_groups.count AS count",
            "call_groups.status_1 AS status_1",
            "call_groups.status_2 AS status_2",
            "call_groups.status_3 AS status_3",
            "call_groups.missed AS missed",
            "call_groups.missed_count AS missed_count",
            "call_groups.recipient_contact_id AS recipient_contact_id",
            "contactObj.contact_id AS contact_id",
            "contactObj.display_name AS display_name",
            "contactObj.e164_phone_number AS e164_phone_number",
            "contactObj.phone_number AS phone_number",
            "contactObj.profile_pic AS profile_pic",
            "contactObj.is_mml_number AS is_mml_number",
            "contactObj.contact_label AS contact_label",
            "callObject.call_spam_data AS call_spam_data"
        )
    }

    private var m_id: Long = 0
    private var mIdentity: Long = 0
    private var mIsRead: Boolean = true
    private var mLastDate: Long = 0
    private var mLastMissedCall: Long = 0
    private var mLastDuration: Int = 0
    private var mCount: Int = 0
    private var mStatus1: String? = null
    private var mStatus2: String? = null
    private var mStatus3: String? = null
    private var mMissed: Boolean = false
    private var mMissedCount: Int = 0
    private var mRecipientContactId: Long = 0

    /** Columns of a partial update (clearMissedCalls); a full update writes every column. */
    private var partialUpdate: ContentValues? = null

    override val projection: Array<String>
        get() = PROJECTION

    override fun bindFrom(): Boolean {
        val cursor: Cursor = mCursor ?: return false
        return try {
            m_id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
            mIdentity = cursor.getLong(cursor.getColumnIndexOrThrow("identity"))
            mIsRead = cursor.getInt(cursor.getColumnIndexOrThrow("is_read")) == 1
            mLastDate = cursor.getLong(cursor.getColumnIndexOrThrow("last_date"))
            mLastMissedCall = cursor.getLong(cursor.getColumnIndexOrThrow("last_missed_call"))
            mLastDuration = cursor.getInt(cursor.getColumnIndexOrThrow("last_duration"))
            mCount = cursor.getInt(cursor.getColumnIndexOrThrow("count"))
            mStatus1 = cursor.getString(cursor.getColumnIndexOrThrow("status_1"))
            mStatus2 = cursor.getString(cursor.getColumnIndexOrThrow("status_2"))
            mStatus3 = cursor.getString(cursor.getColumnIndexOrThrow("status_3"))
            mMissed = cursor.getInt(cursor.getColumnIndexOrThrow("missed")) == 1
            mMissedCount = cursor.getInt(cursor.getColumnIndexOrThrow("missed_count"))
            mRecipientContactId = cursor.getLong(cursor.getColumnIndexOrThrow("recipient_contact_id"))
            true
        } catch (e: Exception) {
            MLog.e(TAG, "bindFrom exception: ${e.message}")
            false
        }
    }

    override fun bindTo(): Boolean {
        val values = ContentValues()
        values.put("identity", mIdentity)
        values.put("is_read", mIsRead)
        values.put("last_date", mLastDate)
        values.put("last_missed_call", mLastMissedCall)
        values.put("last_duration", mLastDuration)
        values.put("count", mCount)
        values.put("status_1", mStatus1)
        values.put("status_2", mStatus2)
        values.put("status_3", mStatus3)
        values.put("missed", mMissed)
        values.put("missed_count", mMissedCount)
        values.put("recipient_contact_id", mRecipientContactId)
        mValues = values
        return true
    }

    override fun bindToForUpdate(): Boolean {
        val values = partialUpdate ?: return bindTo()
        partialUpdate = null
        mValues = values
        return true
    }

    /** The row's values as bindTo builds them (for bulk inserts). */
    val contentValues: ContentValues
        get() {
            bindTo()
            return mValues!!
        }

    fun get_id(): Long = m_id

    fun setIdentity(identity: Long) {
        mIdentity = identity
    }

    fun setRecipientContactId(recipientContactId: Long) {
        mRecipientContactId = recipientContactId
    }

    fun setCount(count: Int) {
        mCount = count
    }

    fun setLastDate(lastDate: Long) {
        mLastDate = lastDate
    }

    fun setLastDuration(lastDuration: Int) {
        mLastDuration = lastDuration
    }

    fun setRead(read: Boolean) {
        mIsRead = read
    }

    fun setMissedCount(missedCount: Int) {
        mMissedCount = missedCount
    }

    fun getMissedCount(): Int = mMissedCount

    fun setMissed(missed: Boolean) {
        mMissed = missed
    }

    fun setLastMissedCall(lastMissedCall: Long) {
        mLastMissedCall = lastMissedCall
    }

    fun setStatus1(status: String?) {
        mStatus1 = status
    }

    /**
     * Adds a just inserted call to the group of its identity and recipient (creating the group for
     * a first call) and links the call row to the group. An incoming call that never connected
     * counts as missed and leaves the group unread.
     */
    fun updateForInsert(call: Calls) {
        try {
            val missedCall = call.incoming && call.connected == 0L
            // The group's recipient is the number's MMLRecipientContacts row (call.recipientContact
            // holds the device contact's id), made for a number that has none yet.
            val recipient = ContactsUtil.getOrCreateRecipientContact(call.recipientPhoneNumber, null, false, call.identity)
            val recipientId = if (recipient._id > 0) recipient._id else recipient.insertedId()
            recipient.close()
            val found = get(
                "call_groups.identity = ? AND call_groups.recipient_contact_id = ?",
                arrayOf(call.identity.toString(), recipientId.toString()),
                null
            )
            val icon = iconName(call, missedCall)
            val groupId: Long
            if (found) {
                mCount += 1
                if (call.date >= mLastDate) {
                    mLastDate = call.date
                    mLastDuration = call.duration
                    mStatus1 = icon
                }
                if (missedCall) {
                    mMissed = true
                    mMissedCount += 1
                    mLastMissedCall = call.date
                    mIsRead = false
                }
                groupId = m_id
                update(groupId)
            } else {
                mIdentity = call.identity
                mRecipientContactId = recipientId
                mCount = 1
                mLastDate = call.date
                mLastDuration = call.duration
                mStatus1 = icon
                mMissed = missedCall
                mMissedCount = if (missedCall) 1 else 0
                mLastMissedCall = if (missedCall) call.date else 0
                mIsRead = !missedCall
                groupId = if (insert()) insertedId() else -1L
            }
            close()
            if (groupId > 0 && call.callGroup != groupId) {
                call.callGroup = groupId
                // A call just inserted knows its row by the inserted uri.
                call.update(if (call._id > 0) call._id else call.insertedId())
            }
        } catch (e: Exception) {
            MLog.e(TAG, "updateForInsert exception: ${e.message}")
        }
    }

    /**
     * Marks every group of the identity as read (its missed calls seen, as Calls.clearMissedCalls
     * does for the calls); the groups keep their missed calls for the recents' missed filter.
     */
    fun clearMissedCalls(identity: Long): Int {
        return try {
            partialUpdate = ContentValues().apply {
                put("is_read", 1)
            }
            update("identity = ?", arrayOf(identity.toString()))
        } catch (e: Exception) {
            MLog.e(TAG, "clearMissedCalls exception: ${e.message}")
            0
        }
    }

    /**
     * Queries the current identity's groups (latest first), each with its recipient and latest
     * call: the groups with missed calls under the recents' missed filter; before a cursor (the
     * last_date of the last row a page showed; 0 on the first page), only older groups;
     * searchString, when given, keeps the groups whose recipient name or number contains it. The
     * rows stay in this container's cursor.
     */
    fun getRecentDataFromDB(searchString: String, before: Long): Call_Groups {
        setAutoClose(false)
        var where = "call_groups.identity = ?"
        val args = arrayListOf(MyIDsApplication.getCurrentIdentityId().toString())
        if (RecentFragment.filterType == CallFilterMode.FILTER_MISSED) where += " AND call_groups.missed = 1"
        if (before > 0) {
            where += " AND call_groups.last_date < ?"
            args.add(before.toString())
        }
        if (searchString.isNotEmpty()) {
            val like = "%$searchString%"
            where += " AND (contactObj.display_name LIKE ? OR contactObj.e164_phone_number LIKE ?)"
            args.add(like)
            args.add(like)
        }
        get(where, args.toTypedArray(), "callObject.date DESC")
        return this
    }

    private fun iconName(call: Calls, missedCall: Boolean): String {
        val prefix = if (call.callType == CALL_TYPE_TDM) "tdm_" else ""
        return when {
            missedCall -> "missedcall_icon"
            call.incoming -> prefix + "incoming_icon"
            else -> prefix + "outgoing_icon"
        }
    }
}
