package nativedevice

import com.google.gson.annotations.SerializedName

/**
 * Body of the list-native-user-devices call: the numbers that ring with the user's device number.
 */
data class ListNativeDeviceRequest(
    @SerializedName("identity")
    var identity: String? = null,
    @SerializedName("sip_password")
    var sipPassword: String? = null,
    @SerializedName("device_number")
    var deviceNumber: String? = null
)
