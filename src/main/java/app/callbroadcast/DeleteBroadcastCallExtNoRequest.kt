/*
 * Carries the Gson-serialized JSON body for removing a device number from a broadcast call
 * extension.
 */
package app.callbroadcast

import com.google.gson.annotations.SerializedName

/**
 * Each property maps to its snake_case key; default Gson omits properties left null.
 */
data class DeleteBroadcastCallExtNoRequest(
    @SerializedName("identity") var identityNumber: String? = null,
    @SerializedName("sip_password") var sipPassword: String? = null,
    @SerializedName("device_number") var deviceNumber: String? = null,
    @SerializedName("remove_device_number") var removeDeviceNumber: String? = null,
)
