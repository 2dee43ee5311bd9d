package com.sydera.myids.network.userAvailability

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Reply of getuserdevice and setuserdevice: the business hours of the line. Unknown elements are
 * skipped and every element is optional.
 */
@Root(name = "root", strict = false)
data class UserAvailabilityResponse(
    @field:Element(name = "return", required = false)
    var returnValValue: String? = null,
    @field:Element(name = "desc", required = false)
    var descValue: String? = null,
    @field:Element(name = "description", required = false)
    var descriptionValue: String? = null,
    @field:Element(name = "day", required = false)
    var dayValue: String? = null,
    @field:Element(name = "date", required = false)
    var dateValue: String? = null,
    @field:Element(name = "time", required = false)
    var timeValue: String? = null,
    @field:Element(name = "tzone_info", required = false)
    var tzoneInfoValue: String? = null,
    @field:Element(name = "do_not_disturb", required = false)
    var doNotDisturbValue: String = ""
)
