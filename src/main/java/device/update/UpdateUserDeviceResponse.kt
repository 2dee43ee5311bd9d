/*
 * Maps the XML reply to a device update using Simple XML, with the root element named "root".
 */
package device.update

import app.calling.settings.DeviceData
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Setting strict = false skips unknown elements; required = false leaves absent ones null.
 */
@Root(name = "root", strict = false)
data class UpdateUserDeviceResponse(

    @field:Element(name = "device_data", required = false)
    var device_data: DeviceData? = null,

    @field:Element(name = "return", required = false)
    var _return: String? = null,

    @field:Element(name = "desc", required = false)
    var desc: String? = null
)
