package app.device.dto

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Reply of the add-native-user-device call. returnValue is the return code ("0" on success); value
 * is not read from XML: the repository sets it to the number that was added.
 */
@Root(name = "root", strict = false)
data class AddNativeUserDeviceResponse(
    @field:Element(name = "return", required = false)
    var returnValue: String? = null,
    @field:Element(name = "desc", required = false)
    var description: String? = null,
    var value: String? = null
)
