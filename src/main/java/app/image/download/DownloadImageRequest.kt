/*
 * Holds the fields of an image download request, which Gson reads and writes under the snake_case
 * JSON keys named in each SerializedName annotation.
 */
package app.image.download

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so the request can be built with no arguments; serverThreadID
 * travels under the key thread.
 */
data class DownloadImageRequest(

    @SerializedName("sip_password")
    var sip_password: String? = null,
    @SerializedName("device_number")
    var device_number: String? = null,
    @SerializedName("mms_id")
    var mms_id: String? = null,
    @SerializedName("sent_by")
    var sent_by: String? = null,
    @SerializedName("sent_to")
    var sent_to: String? = null,
    @SerializedName("thread")
    var serverThreadID: String? = null,
    @SerializedName("message_channel_type")
    var message_channel_type: String? = null

)
