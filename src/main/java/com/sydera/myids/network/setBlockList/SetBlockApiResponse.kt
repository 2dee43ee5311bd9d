/*
 * Maps an XML root reply whose desc and return elements are both optional; other elements are
 * ignored rather than rejected.
 */
package com.sydera.myids.network.setBlockList

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "root",  strict = false)
data class SetBlockApiResponse (


    @field:Element(name = "desc", required = false)
    var desc : String? = null,

    @field:Element(name = "return", required = false)
    var returnValue :String? = null,

    )
