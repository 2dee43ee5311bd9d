/*
 * Maps the service's XML reply: a root element whose number, return and desc children are each
 * optional, while strict = false skips any other elements instead of failing the parse.
 */
package com.sydera.myids.network.setAllowANI

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "root",  strict = false)
data class SetAllowAniResponse(


    @field:Element(name = "number", required = false)
    var number: String? = null,

    @field:Element(name = "return", required = false)
    var returnValue: String? = null,

    @field:Element(name = "desc", required = false)
    var desc : String? = null,
) {

    override fun toString(): String {
        return "SetAllowAniResponse(number=$number, _return=$returnValue, desc=$desc)"
    }
}
