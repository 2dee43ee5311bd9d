/*
 * Maps a do-not-disturb XML reply, whose top element is root, onto nullable properties. It reads a
 * subset of the elements CallForwardResponse reads, under the same names. Missing elements stay
 * null, while timeout starts as false.
 */
package callsettings

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Unknown elements are skipped because strict is false; the return element is parsed as an Int,
 * and set and timeout as Booleans.
 */
@Root(name = "root", strict = false)
class SettingDndResponse (
    @param:Element(name = "doNotDisturbValue", required = false)
    @field:Element(name = "doNotDisturbValue", required = false)
    var doNotDisturbValue: String? = null,

    @param:Element(name = "ret", required = false)
    @field:Element(name = "ret", required = false)
    var ret: String? = null,

    @param:Element(name = "desc", required = false)
    @field:Element(name = "desc", required = false)
    var description: String? = null,

    @param:Element(name = "set", required = false)
    @field:Element(name = "set", required = false)
    var setting: Boolean? = null,

    @param:Element(name = "timeout", required = false)
    @field:Element(name = "timeout", required = false)
    var timeoutFlag: Boolean? = false,

    @param:Element(name = "return", required = false)
    @field:Element(name = "return", required = false)
    var returnCode: Int? = null,

    @param:Element(name = "identity", required = false)
    @field:Element(name = "identity", required = false)
    var identity: String? = null,
)
