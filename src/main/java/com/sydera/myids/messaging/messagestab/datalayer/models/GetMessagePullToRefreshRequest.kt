/*
 * Builds the body of a pull-to-refresh message fetch, which Gson serializes with snake_case keys;
 * timestamp goes out as "from_timestamp" and ver defaults to 1.
 */
package com.sydera.myids.messaging.messagestab.datalayer.models

import com.google.gson.annotations.SerializedName
import com.sydera.myids.util.StringUtils

data class GetMessagePullToRefreshRequest (

    @SerializedName("identity")
    var identity: String? = null,
    @SerializedName("sip_password")
    var sip_password: String? = null,
    @SerializedName("device_number")
    var deviceNumber: String? = null,
    @SerializedName("device_type")
    var deviceType: String? = null,
    @SerializedName("from_timestamp")
    var timestamp: String? = null,
    @SerializedName("ver")
    var ver: Int? = 1
) {

    /**
     * Replaces the generated data class toString so identity, sip_password and deviceNumber pass
     * through StringUtils.truncate, while deviceType, timestamp and ver are printed unchanged.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("GetMessagePullToRefreshRequest(").append("identity=")
            .append(StringUtils.truncate(identity)).append(", sip_password=")
            .append(StringUtils.truncate(sip_password)).append(", deviceNumber=")
            .append(StringUtils.truncate(deviceNumber)).append(", deviceType=")
            .append(deviceType).append(", timestamp=").append(timestamp).append(", ver=")
            .append(ver).append(")")
        return sb.toString()
    }
}
