/*
 * Carries the fields of a spam report, with Gson's SerializedName mapping each property to its
 * JSON key. Every field has a default, so an instance can be built empty and filled in later; ver
 * starts at 1, while lastMessage and mmsId start as null.
 */
package com.sydera.myids.messaging.manage.datalayer.model

import com.google.gson.annotations.SerializedName
import com.sydera.myids.util.StringUtils

data class ReportSpamRequest(
    @SerializedName("device_number")
    var deviceNumber: String = "",
    @SerializedName("thread")
    var thread: String = "",
    @SerializedName("sip_password")
    var sipPassword: String = "",
    @SerializedName("destination")
    var destination: String = "",
    @SerializedName("source")
    var source: String = "",
    @SerializedName("msg_type")
    var msgType: String = "",
    @SerializedName("ver")
    var ver: Int? = 1,
    @SerializedName("message")
    var lastMessage: String? = null,
    @SerializedName("mms_id")
    var mmsId: String? = null
) {
    /**
     * Passes the number, password, destination and source through StringUtils.truncate before
     * building the log text; the other fields appear as stored.
     */
    override fun toString(): String {
        return "ReportSpamRequest(deviceNumber='${StringUtils.truncate(deviceNumber)}', " +
                "thread='$thread', " +
                "sipPassword='${StringUtils.truncate(sipPassword)}', " +
                "destination='${StringUtils.truncate(destination)}', " +
                "source='${StringUtils.truncate(source)}', " +
                "msgType='$msgType', " +
                "ver=$ver, " +
                "lastMessage=$lastMessage, " +
                "mmsId=$mmsId)"
    }
}
