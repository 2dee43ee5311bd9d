/*
 * Maps the XML root of the reply to its optional desc element, ignoring any other elements.
 */
package com.sydera.myids.network.log_cdr

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "root", strict = false)
data class LogCdrApiResponse(
    @field:Element(name = "desc", required = false)
    var desc: String? = null
)
