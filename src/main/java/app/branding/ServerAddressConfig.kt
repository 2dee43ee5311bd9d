/*
 * Holds server address settings and an allowed-ID count as nullable strings, each bound to one
 * snake_case name shared by the Gson JSON and Simple XML annotations. One object can therefore be
 * read from either format, and toString prints those same names under the label "Getpwd".
 */
package app.branding

import com.google.gson.annotations.SerializedName
import org.simpleframework.xml.Element

/**
 * Every property defaults to null and no XML element is required, so input missing any entry still
 * deserializes. numberOfIdsAllowed is kept as text rather than a number.
 */
data class ServerAddressConfig(
    @SerializedName("number_of_ids_allowed")
    @field:Element(required = false, name = "number_of_ids_allowed")
    var numberOfIdsAllowed: String? = null,
    @SerializedName("sip_address")
    @field:Element(required = false, name = "sip_address")
    var sipAddress: String? = null,
    @SerializedName("adk_address")
    @field:Element(required = false, name = "adk_address")
    var adkAddress: String? = null,
    @SerializedName("stun_address")
    @field:Element(required = false, name = "stun_address")
    var stunAddress: String? = null,
    @SerializedName("imap_address")
    @field:Element(required = false, name = "imap_address")
    var imapAddress: String? = null
) {
    // Keeps the serialized field names in the textual form.
    override fun toString(): String =
        "Getpwd(number_of_ids_allowed=" + numberOfIdsAllowed + ", sip_address=" + sipAddress +
            ", adk_address=" + adkAddress + ", stun_address=" + stunAddress + ", imap_address=" + imapAddress +
            ")"
}
