/*
 * Holds one row of a thread-listing query as mutable fields, pairing thread data (ids, group name
 * and icon, counts, timestamps, flags) with its latest message and contact details. The
 * constructor fills the fields from the cursor's current row through readFromCursor, which can
 * also be called again later to refresh the same object. Fields the cursor never sets, such as
 * isPinned, isArchived and isHidden, keep their defaults and are left to callers. Equality and
 * hashing rest only on rowId together with threadType, so two models with the same pair are equal
 * even when their message or contact fields differ.
 */
package app.messaging.thread

import android.annotation.SuppressLint
import android.database.Cursor
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.datacalls.util.E164NumberRules

/**
 * A null cursor leaves every field at its default, since readFromCursor then reads nothing.
 */
class ThreadModel(cursor: Cursor?) {

    var uid: Int = 0

    var serverThreadId: String = ""
    var msgServerId: String = ""
    var mmlNumber: Int = 0


    var threadMli: Int = 0

    var rowId = 0L
    var identityId = 0L
    var groupName: String? = null
    var groupIcon: String? = null
    var rcCount: Int = 0
    var createdOn = 0L
    var updatedOn = 0L

    var msgCreatedOn = 0L
    var msgBody: String? = null
    var msgDataType = 0
    var readState = 0

    var msgId: String? = null
    var msgDirection = 0
    var msgStatus: Int = 0
    var msgSenderOrgDisplayName: String? = null
    var msgSenderDisplayName: String? = null
    var msgSenderE164PhoneNumber: String? = null
    var msgSenderPhoneNumber: String? = null

    // Contact info
    var contactId = 0L
    var displayName: String? = null
    var e164PhoneNumber: String? = null
    var phoneNumber: String? = null
    var threadType = 0
    var type: Int = 0

    var profilePic: String? = null

    var attachment: String? = null
    var callbackNumber: String? = null
    var duration = 0L
    private val TAG = "ThreadModel"
    var isPinned = false

    var isArchived: Boolean = false

    var msgSystemType: Int = 0
    var isHidden: Boolean = false

    // Placed after the property initializers so TAG and the string defaults are set before reading
    init {
        readFromCursor(cursor)
    }

    /**
     * Reads the row the cursor currently points at, so the caller must position the cursor first,
     * and each column index is looked up by name on every call. Returns true only when every
     * column was read. A null cursor returns false with no field touched. An exception, for
     * example from a column the query lacks, is logged and returns false, while fields assigned
     * before the failing column keep their new values.
     */
    @SuppressLint("Range")
    fun readFromCursor(cursor: Cursor?): Boolean {
        var success = false
        cursor?.let {
            try {
                rowId = it.getLong(it.getColumnIndex("_id"))
                identityId = it.getLong(it.getColumnIndex("identity_id"))
                groupName = it.getString(it.getColumnIndex("group_name"))
                groupIcon = it.getString(it.getColumnIndex("group_icon"))
                rcCount = it.getInt(it.getColumnIndex("rc_count"))
                createdOn = it.getLong(it.getColumnIndex("created_on"))
                updatedOn = it.getLong(it.getColumnIndex("updated_on"))

                msgCreatedOn = it.getLong(it.getColumnIndex("msgcreated_on"))
                msgBody = it.getString(it.getColumnIndex("msg_body"))
                msgDataType = it.getInt(it.getColumnIndex("msg_data_type"))
                readState = it.getInt(it.getColumnIndex("is_read"))

                msgId = it.getString(it.getColumnIndex("msgId"))
                msgDirection = it.getInt(it.getColumnIndex("msg_direction"))
                msgStatus = it.getInt(it.getColumnIndex("msg_status"))
                msgSenderOrgDisplayName = it.getString(it.getColumnIndex("msg_sender_org_display_name"))
                msgSenderDisplayName = it.getString(it.getColumnIndex("msg_sender_display_name"))
                msgSenderE164PhoneNumber = it.getString(it.getColumnIndex("msg_sender_e164_phone_number"))
                msgSenderPhoneNumber = it.getString(it.getColumnIndex("msg_sender_phone_number"))
                profilePic = it.getString(it.getColumnIndex("profile_pic"))
                // Contact info
                contactId = it.getLong(it.getColumnIndex("contact_id"))
                // The displayName and e164PhoneNumber columns both pass through
                // E164NumberRules.formatNumberInternationally when non-null, and a null column
                // stays null.
                displayName = it.getString(it.getColumnIndex("display_name"))?.let { E164NumberRules.formatNumberInternationally(it) }
                e164PhoneNumber = it.getString(it.getColumnIndex("e164_phone_number"))?.let { E164NumberRules.formatNumberInternationally(it) }
                phoneNumber = it.getString(it.getColumnIndex("phone_number"))
                threadType = it.getInt(it.getColumnIndex("thread_type"))

                type = it.getInt(it.getColumnIndex("type"))
                attachment = it.getString(it.getColumnIndex("attachment"))
                callbackNumber = it.getString(it.getColumnIndex("callback_number"))
                // The column is read as an Int and then widened, so duration never holds more than
                // the Int range.
                duration = it.getInt(it.getColumnIndex("duration")).toLong()
                uid = it.getInt(it.getColumnIndex("uid"))
                msgSystemType = it.getInt(it.getColumnIndex("msg_system_type_value"))
                // Null server ids are skipped, so these non-null fields keep their current value
                // instead of becoming null.
                val serv = it.getString(it.getColumnIndex("server_thread_id"))
                if(serv != null)
                    serverThreadId = serv
                val servmsg = it.getString(it.getColumnIndex("msg_server_id"))
                if(servmsg != null)
                    msgServerId = servmsg

                mmlNumber = it.getInt(it.getColumnIndex("is_mml_number"))

                threadMli = it.getInt(it.getColumnIndex("thread_mli"))

                success = true

            } catch (e: Exception) {
                MLog.e(TAG, "ThreadModel ${e.message}");

            }
        }


        return success
    }

    override fun equals(other: Any?): Boolean {
        val o = other as ThreadModel
        // The objects are equal only when both rowId and threadType match, and threadType is
        // compared only after rowId matches.
        return if (this.rowId == o.rowId) this.threadType == o.threadType else false
    }

    override fun hashCode(): Int {
        // Mixes the same two fields that equals compares; for example, rowId 5 and threadType 2
        // give 31 * 5 + 2 = 157.
        return 31 * rowId.hashCode() + threadType
    }

}
