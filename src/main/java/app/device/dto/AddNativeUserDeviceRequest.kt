package app.device.dto

/**
 * The four form fields of the add-native-user-device call: addDeviceNumber is the number that is
 * to ring with the user's device number.
 */
data class AddNativeUserDeviceRequest(
    var identity: String? = null,
    var sipPassword: String? = null,
    var deviceNumber: String? = null,
    var addDeviceNumber: String? = null
)
