/*
 * Models one chat message for display, filled either from a ThreadMessage or from the current row
 * of a database Cursor whose column names match the stored fields. Both constructors copy only the
 * stored columns. The fields showDate, the date and time strings, senderName, mmsViewStatus and
 * the selection, AI and unsubscribe flags keep their defaults until callers set them. Identity
 * depends only on msgId, so equals and hashCode treat two instances with the same msgId as one
 * message, whatever their other fields hold.
 */
package com.sydera.myids.messaging.manage.datalayer.model

import android.annotation.SuppressLint
import android.database.Cursor

class ChatMessage {

    /**
     * No constructor sets these presentation fields; they are filled in after construction by
     * whatever prepares the message for display.
     */
    var showDate = false
    var dateAndTime: String? = null
    var messageDate = ""
    var messageTime = ""

    var senderName = ""

    /**
     * This is the only key used by equals and hashCode, so changing it while the object sits in a
     * HashSet, or as a HashMap key, makes that entry unreachable.
     */
    var msgId: Long = 0
    var threadId: Long = 0
    var profileColorIndex = 0
    var msg_body: String? = null
    var thread_owner: String? = null
    var msg_direction = 0
    var msg_status: Long = 0
    var msg_data_type: Long = 0
    var msg_system_type_value = 0
    var is_read: Long = 0
    var recipient_id: Long = 0
    var phone_number: String? = null
    var e164_phone_number: String? = null
    var display_name: String? = null
    var profile_pic: String? = null
    var org_display_name: String? = null
    var org_first_name: String? = null
    var org_last_name: String? = null
    var org_profile_pic: String? = null
    var updated_on: Long = 0
    var created_on: Long = 0
    var msg_local_extras: String? = null
    var msg_server_extras: String? = null
    var msg_server_id: String? = null
    var server_thread_id: String? = null
    var is_in_purge_period = 0
    var auto_download = 0
    var is_active = 0
    var mmsViewStatus = 0
    /**
     * This is mutable UI state that is not read from storage and plays no part in equality.
     */
    var isDeleteCBoxSelected = false
    var isAIMessage = false

    var a2pFlagForUnsubscribe = false

    constructor() {}
    /**
     * Copies field by field: is_read and recipient_id are widened to Long with toLong, and
     * profile_color is stored in profileColorIndex, the one field whose name differs from its
     * source.
     */
    constructor(threadMessage: ThreadMessage) {
        msg_body = threadMessage.msg_body
        msgId = threadMessage.msgId
        threadId = threadMessage.threadId
        thread_owner = threadMessage.thread_owner
        msg_direction = threadMessage.msg_direction
        msg_status = threadMessage.msg_status
        msg_data_type = threadMessage.msg_data_type
        msg_system_type_value = threadMessage.msg_system_type_value
        is_read = threadMessage.is_read.toLong()
        recipient_id = threadMessage.recipient_id.toLong()
        phone_number = threadMessage.phone_number
        e164_phone_number = threadMessage.e164_phone_number
        display_name = threadMessage.display_name
        profile_pic = threadMessage.profile_pic
        org_display_name = threadMessage.org_display_name
        org_first_name = threadMessage.org_first_name
        org_last_name = threadMessage.org_last_name
        org_profile_pic = threadMessage.org_profile_pic
        profileColorIndex = threadMessage.profile_color
        created_on = threadMessage.created_on
        updated_on = threadMessage.updated_on
        msg_local_extras = threadMessage.msg_local_extras
        msg_server_extras = threadMessage.msg_server_extras
        msg_server_id = threadMessage.msg_server_id
        server_thread_id = threadMessage.server_thread_id
        is_in_purge_period = threadMessage.is_in_purge_period
        auto_download = threadMessage.auto_download
        is_active = threadMessage.is_active
    }

    @SuppressLint("Range")
    constructor(cursor: Cursor?) {
        // A null cursor leaves every field at its default. Otherwise values come from whatever row
        // the cursor is currently positioned on, so callers must move it to a row first.
        if (cursor != null) {
            msgId = cursor.getLong(cursor.getColumnIndex("msgId"))
            threadId = cursor.getLong(cursor.getColumnIndex("threadId"))
            msg_body = cursor.getString(cursor.getColumnIndex("msg_body"))
            thread_owner = cursor.getString(cursor.getColumnIndex("thread_owner"))
            msg_direction =
                cursor.getInt(cursor.getColumnIndex("msg_direction"))
            msg_status = cursor.getLong(cursor.getColumnIndex("msg_status"))
            msg_data_type =
                cursor.getLong(cursor.getColumnIndex("msg_data_type"))
            msg_system_type_value =
                cursor.getInt(cursor.getColumnIndex("msg_system_type_value"))
            is_read = cursor.getLong(cursor.getColumnIndex("is_read"))
            recipient_id =
                cursor.getLong(cursor.getColumnIndex("recipient_id"))
            phone_number = cursor.getString(cursor.getColumnIndex("phone_number"))
            e164_phone_number =
                cursor.getString(cursor.getColumnIndex("e164_phone_number"))
            display_name = cursor.getString(cursor.getColumnIndex("display_name"))
            profile_pic = cursor.getString(cursor.getColumnIndex("profile_pic"))
            org_display_name =
                cursor.getString(cursor.getColumnIndex("org_display_name"))
            org_first_name =
                cursor.getString(cursor.getColumnIndex("org_first_name"))
            org_last_name =
                cursor.getString(cursor.getColumnIndex("org_last_name"))
            org_profile_pic =
                cursor.getString(cursor.getColumnIndex("org_profile_pic"))
            // The column profile_color feeds profileColorIndex, matching the ThreadMessage
            // constructor.
            profileColorIndex =
                cursor.getInt(cursor.getColumnIndex("profile_color"))
            updated_on = cursor.getLong(cursor.getColumnIndex("updated_on"))
            created_on = cursor.getLong(cursor.getColumnIndex("created_on"))
            msg_local_extras =
                cursor.getString(cursor.getColumnIndex("msg_local_extras"))
            msg_server_extras =
                cursor.getString(cursor.getColumnIndex("msg_server_extras"))
            msg_server_id =
                cursor.getString(cursor.getColumnIndex("msg_server_id"))
            server_thread_id =
                cursor.getString(cursor.getColumnIndex("server_thread_id"))
            is_in_purge_period =
                cursor.getInt(cursor.getColumnIndex("is_in_purge_period"))
            auto_download =
                cursor.getInt(cursor.getColumnIndex("auto_download"))
            is_active = cursor.getInt(cursor.getColumnIndex("is_active"))
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        // The exact class match through javaClass means a subclass instance never equals a
        // ChatMessage. Beyond that only msgId counts, so two messages with msgId 42 and different
        // bodies are equal.
        if (ChatMessage::class.java == other.javaClass && msgId == (other as ChatMessage).msgId) {
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        // Hashes msgId alone, consistent with equals, so equal messages produce the same hash
        // code.
        return msgId.hashCode()
    }

    override fun toString(): String {
        // Prints only four fields; the body, phone numbers and ids are left out.
        return "msg_system_type_value: $msg_system_type_value, created_on: $created_on, msg_direction: $msg_direction, display_name: $display_name "
    }
}
