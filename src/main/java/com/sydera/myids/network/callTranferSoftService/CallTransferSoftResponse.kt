/*
 * Maps the XML reply to a soft call transfer. Simple XML reads each child element of root into the
 * matching field and leaves the field null when the element is absent. Unknown elements are
 * ignored because strict is false.
 */
package com.sydera.myids.network.callTranferSoftService

import androidx.compose.runtime.internal.StabilityInferred
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "root", strict = false)
@StabilityInferred(parameters = 0)
data class CallTransferSoftResponse(
    @field:Element(name = "return", required = false)
    var ret: String? = null,

    @field:Element(name = "desc", required = false)
    var desc: String? = null,

    @field:Element(name = "ami_host", required = false)
    var ami_host: String? = null,

    @field:Element(name = "action_id", required = false)
    var action_id: String? = null,

    @field:Element(name = "channel", required = false)
    var channel: String? = null
) {
    /* The fields under the names the call transfer manager reads them by. */
    val descValue: String?
        get() = desc

    val amiHostValue: String?
        get() = ami_host

    val channelValue: String?
        get() = channel
}
