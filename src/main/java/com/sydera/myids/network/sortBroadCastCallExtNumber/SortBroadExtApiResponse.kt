/*
 * Maps the XML reply of the sort call, which Simple XML reads from an element named root.
 */
package com.sydera.myids.network.sortBroadCastCallExtNumber

import androidx.compose.runtime.internal.StabilityInferred
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * With strict = false, unknown elements are skipped, and a missing desc or return stays null.
 */
@Root(name = "root", strict = false)
@StabilityInferred(parameters = 0)
data class SortBroadExtApiResponse(
    @field:Element(name = "desc", required = false)
    var desc: String? = null,
    @field:Element(name = "return", required = false)
    var returnValue: String? = null
)
