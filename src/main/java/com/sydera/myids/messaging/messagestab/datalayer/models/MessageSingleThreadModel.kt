/*
 * Holds one message-thread row for display: thread and group fields, the latest message's body,
 * status and sender, the contact's name and numbers, and list-screen state such as selection,
 * expansion and clickability. Every property is a mutable var with a default, so an instance can
 * start empty and be filled field by field. Only toString is written by hand; equals, hashCode and
 * copy come from the data class.
 */
package com.sydera.myids.messaging.messagestab.datalayer.models

import android.graphics.drawable.BitmapDrawable
import com.sydera.myids.util.TextLineMode

data class MessageSingleThreadModel(
    var _id: Long = 0,
    var identity_id: Long = 0,
    var group_name: String? = null,
    var group_icon: String? = null,
    var rc_count: Int = 0,
    var created_on: Long = 0,
    var updated_on: Long = 0,
    var msgcreated_on: Long = 0,
    var msg_body: String? = null,
    var msg_data_type: Int = 0,
    var is_read: Int = 0,
    var msgId: String? = null,
    var msg_direction: Int = 0,
    var msg_status: Int = 0,
    var msg_sender_org_display_name : String? = null,
    var msg_sender_display_name : String? = null,
    var msg_sender_e164_phone_number : String? = null,
    var msg_sender_phone_number : String? = null,
    var profile_pic: String? = null,
    var contact_id: Long = 0,
    var display_name: String? = null,
    var e164_phone_number: String? = null,
    var phone_number: String? = null,
    var thread_type: Int = 0,
    var type: Int = 0,
    var attachment: String? = null,
    var uid: Int = 0,
    var callback_number: String? = null,
    var duration: Long = 0L,
    var isExpanded: Boolean = false,
    var msg_system_type_value: Int = 0,
    var serverThreadId: String = "",
    var isThisAlphaNumericThread: Boolean = false,
    var messageCreatedOn: String = "",
    var senderName: String = "",
    var snippetName: String = "",
    var unreadMessageCount: String = "",
    var messageServerId: String = "",
    var isChecked: Boolean = false,
    var isClickable: Boolean = true,
    var isMMLNUmber: Int = TextLineMode.INITIAL_VALUE.value,
    var anyRCPartyIsMLI: Int = TextLineMode.NON_MULTILINE.value,
    var profileDrawableImage: Int = 0,

    var isThreadTypeIconVisible: Boolean = false,
    var threadTypeIcon: Int = 0,
    @Transient var profileDrawableBitMap: BitmapDrawable? = null,
    var downloadCompletedAutoPlayStart : Boolean = false,

    ) {

    // Replaces the generated toString and prints only twelve identifying and UI-state fields, so
    // message bodies, sender names and the drawable stay out of logs.
    override fun toString(): String {

        // Null strings print as "null" and empty ones as nothing. A default instance therefore
        // starts "MessageSingleThreadModel(_id=0, messageServerId=, isChecked=false,
        // profile_pic=null, ...".
        return "MessageSingleThreadModel(" +
                "_id=$_id, " +
                "messageServerId=$messageServerId, " +
                "isChecked=$isChecked, " +
                "profile_pic=$profile_pic, " +
                "contact_id=$contact_id, " +
                "display_name=$display_name, " +
                "e164_phone_number=$e164_phone_number, " +
                "phone_number=$phone_number, " +
                "thread_type=$thread_type, " +
                "isExpanded=$isExpanded, " +
                "messageCreatedOn =$messageCreatedOn, " +
                "isClickable =$isClickable)"

    }

}
