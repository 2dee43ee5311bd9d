/*
 * Simple XML reply model under a "root" element, where strict=false skips unknown elements and any
 * missing element leaves its field null.
 */
package com.sydera.myids.network.getBlockList

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "root", strict = false)
data class GetBlockCallerApiResponse(
    @field:Element(name = "desc", required = false) var desc: String? = null,
    @field:Element(name = "return", required = false) var returnValue: String? = null,
    @field:Element(name = "black_lists", required = false) var black_lists: String? = null
)
