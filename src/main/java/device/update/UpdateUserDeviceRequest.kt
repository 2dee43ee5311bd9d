/*
 * Request body for a device update, serialized by Gson, with each JSON key fixed by its
 * @SerializedName rather than by the Kotlin property name.
 */
package device.update

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable var defaulting to null, so a caller fills in only the fields it
 * needs; ringOnMultiline is the one camel-case property and still goes out as ring_on_multiline.
 */
data class UpdateUserDeviceRequest(

    @SerializedName("sip_password")
    var sip_password: String? = null,
    @SerializedName("device_number")
    var device_number: String? = null,
    @SerializedName("identity")
    var identity: String? = null,
    @SerializedName("value")
    var value: String? = null,
    @SerializedName("reset_password")
    var reset_password: Boolean? = null,
    @SerializedName("device_type")
    var device_type: String? = null,
    @SerializedName("sms_capable")
    var sms_capable: Boolean? = null,
    @SerializedName("myid_token")
    var myid_token: String? = null,
    @SerializedName("app_name")
    var app_name: String? = null,
    @SerializedName("organization_id")
    var organization_id: String? = null,
    @SerializedName("guest")
    var guest: String? = null,
    @SerializedName("relationship")
    var relationship: String? = null,
    @SerializedName("ring_on_multiline")
    var ringOnMultiline: String? = null,
)
