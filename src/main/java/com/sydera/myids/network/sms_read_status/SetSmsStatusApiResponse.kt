/*
 * Holds the read-status XML response, read with Simple XML. Because strict is false, unknown
 * elements are ignored, and every element is optional, so missing ones stay null.
 */
package com.sydera.myids.network.sms_read_status

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "root", strict = false)
data class SetSmsStatusApiResponse(
    @field:Element(name = "return", required = false)
    var ret: String? = null,
    @field:Element(name = "desc", required = false)
    var desc: String? = null,
    @field:Element(name = "uuid", required = false)
    var uuid: String? = null,
    @field:Element(name = "cp", required = false)
    var cp: String? = null,
    @field:Element(name = "read_seq", required = false)
    var readSeq: String? = null,
    @field:Element(name = "t_read", required = false)
    var tRead: String? = null
) {
    /**
     * Prints read_seq and t_read under their XML element names, not the property names.
     */
    override fun toString(): String =
        "SetSmsStatusApiResponse(ret=$ret, desc=$desc, uuid=$uuid, cp=$cp, read_seq=$readSeq, t_read=$tRead)"
}
