/*
 * Maps an XML reply whose top element is named root onto nullable properties. Simple XML
 * annotations sit on both the constructor parameters and the backing fields, so the same element
 * names apply either way. Every element is optional, and any element left out stays null, except
 * timeout, which starts as false. The return element is read as an Int, and set and timeout are
 * read as Booleans.
 */
package callsettings

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * With strict set to false, elements the class does not declare are skipped instead of failing the
 * parse, so replies may carry extra fields.
 */
@Root(name = "root", strict = false)
class CallForwardResponse (
    @param:Element(name = "callForwardNumber", required = false)
    @field:Element(name = "callForwardNumber", required = false)
    var callForwardNumber: String? = null,

    @param:Element(name = "doNotDisturbValue", required = false)
    @field:Element(name = "doNotDisturbValue", required = false)
    var doNotDisturbValue: String? = null,

    @param:Element(name = "ret", required = false)
    @field:Element(name = "ret", required = false)
    var ret: String? = null,

    @param:Element(name = "desc", required = false)
    @field:Element(name = "desc", required = false)
    var description: String? = null,

    @param:Element(name = "return", required = false)
    @field:Element(name = "return", required = false)
    var returnCode: Int? = null,

    @param:Element(name = "date", required = false)
    @field:Element(name = "date", required = false)
    var date: String? = null,

    @param:Element(name = "time", required = false)
    @field:Element(name = "time", required = false)
    var time: String? = null,

    @param:Element(name = "day", required = false)
    @field:Element(name = "day", required = false)
    var day: String? = null,

    @param:Element(name = "set", required = false)
    @field:Element(name = "set", required = false)
    var setting: Boolean? = null,

    @param:Element(name = "timeout", required = false)
    @field:Element(name = "timeout", required = false)
    var timeoutFlag: Boolean? = false,

    @param:Element(name = "identity", required = false)
    @field:Element(name = "identity", required = false)
    var identity: String? = null,
)
