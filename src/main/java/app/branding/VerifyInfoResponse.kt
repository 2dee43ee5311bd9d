/*
 * Describes one reply that can be read either from JSON through Gson or from XML through Simple
 * XML, since every property carries both a SerializedName and an Element annotation with the same
 * key. All elements are optional, so a reply carrying only a few fields still parses. Absent
 * strings stay null and absent flags stay false. Two fields hold nested objects, OrgDetails and
 * ServerAddressConfig, which are parsed with their own mappings.
 */
package app.branding

import com.google.gson.annotations.SerializedName
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * The XML root must be named root, and strict = false lets unknown child elements pass. The
 * property _return is written with a leading underscore because return is a Kotlin keyword, while
 * its key on the wire stays return.
 */
@Root(name = "root", strict = false)
data class VerifyInfoResponse(

    @SerializedName("nstep")
    @field:Element(name = "nstep", required = false)
    var nstep: String? = null,

    @SerializedName("call_settings_data_only")
    @field:Element(name = "call_settings_data_only", required = false)
    var call_settings_data_only: Boolean = false,

    @SerializedName("masked_otp")
    @field:Element(name = "masked_otp", required = false)
    var masked_otp: String? = null,

    @SerializedName("enable_email_otp")
    @field:Element(name = "enable_email_otp", required = false)
    var enable_email_otp: Boolean = false,

    @SerializedName("otp")
    @field:Element(name = "otp", required = false)
    var otp: String? = null,

    @SerializedName("encdn")
    @field:Element(name = "encdn", required = false)
    var encdn: String? = null,

    @SerializedName("encem")
    @field:Element(name = "encem", required = false)
    var encem: String? = null,

    @SerializedName("first_name")
    @field:Element(name = "first_name", required = false)
    var first_name: String? = null,

    @SerializedName("last_name")
    @field:Element(name = "last_name", required = false)
    var last_name: String? = null,

    @SerializedName("return")
    @field:Element(name = "return", required = false)
    var _return: String? = null,

    @SerializedName("desc")
    @field:Element(name = "desc", required = false)
    var desc: String? = null,

    @SerializedName("orgdetails")
    @field:Element(name = "orgdetails", required = false)
    var orgdetails: OrgDetails? = null,

    @SerializedName("getpwd")
    @field:Element(name = "getpwd", required = false)
    var getpwd: ServerAddressConfig? = null

)
