package app.call

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/** XML answer of transfer_call_via_ami to an aborted call transfer: its status text. */
@Root(strict = false)
data class CallInfo2(
    @field:Element(name = "status", required = false)
    var status: String? = null
)
