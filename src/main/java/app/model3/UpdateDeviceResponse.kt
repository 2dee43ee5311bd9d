/*
 * Response body that Gson fills from JSON. The "return" key is read into returnValue because
 * return is a Kotlin keyword, and any absent key leaves its property null.
 */
package app.model3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UpdateDeviceResponse(
    @Expose
    @SerializedName("device_number")
    var deviceNumber: String? = null,

    @Expose
    @SerializedName("current_device_number")
    var currentDeviceNumber: String? = null,

    @Expose
    @SerializedName("return")
    var returnValue: Int? = null,

    @Expose
    @SerializedName("desc")
    var desc: String? = null,
)
