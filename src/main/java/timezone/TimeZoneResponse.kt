/*
 * Holds a reply read by Simple XML from the optional desc, return and value elements, so any
 * absent element leaves its property null; the alias property gives callers a non-null return
 * code.
 */
package timezone

import org.simpleframework.xml.Element

data class TimeZoneResponse(
    @field:Element(name = "desc",required = false)
    var description: String? = null,

    @field:Element(name = "return",required = false)
    var returnFromApi: String? = null,

    @field:Element(name = "value", required = false)
    var value: String? = null
){
    override fun toString():String{
        return "TimeZoneResponse(desc=$description, " +
                "returnFromAPi=$returnFromApi, " +
                "value=$value)"
    }

    /** The return code, empty when the reply has none. */
    val returnFromApiAlias: String
        get() = returnFromApi ?: ""
}
