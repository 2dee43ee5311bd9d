/*
 * Holds operator branding read from JSON through Gson or from XML through Simple XML, with each
 * field mapped to the same snake_case key in both formats. Every element is optional, so a missing
 * key leaves its field null. Only faqs is nested, leading through FaqContainer, AndroidSettings
 * and Language down to Faq entries. Colors, links, contact details and the minimum client version
 * stay raw strings, with no parsing or checks here.
 */
package app.branding

import com.google.gson.annotations.SerializedName
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * As a data class it compares, hashes and copies all seventeen fields; copy is shallow, so copies
 * share one faqs container.
 */
@Root(name = "branding")
data class Branding(
    @SerializedName("operator_icon")
    @field:Element(name = "operator_icon", required = false)
    var operator_icon: String? = null,

    @SerializedName("header_footer_color")
    @field:Element(name = "header_footer_color", required = false)
    var header_footer_color: String? = null,

    @SerializedName("text_color")
    @field:Element(name = "text_color", required = false)
    var text_color: String? = null,

    @SerializedName("about_us_image")
    @field:Element(name = "about_us_image", required = false)
    var about_us_image: String? = null,

    @SerializedName("about_us_color")
    @field:Element(name = "about_us_color", required = false)
    var about_us_color: String? = null,

    @SerializedName("faqs")
    @field:Element(name = "faqs", required = false)
    var faqs: FaqContainer? = null,

    @SerializedName("customer_care_phone")
    @field:Element(name = "customer_care_phone", required = false)
    var customer_care_phone: String? = null,

    @SerializedName("customer_care_email")
    @field:Element(name = "customer_care_email", required = false)
    var customer_care_email: String? = null,

    @SerializedName("device_level_contact_name")
    @field:Element(name = "device_level_contact_name", required = false)
    var device_level_contact_name: String? = null,

    @SerializedName("twitter_link")
    @field:Element(name = "twitter_link", required = false)
    var twitter_link: String? = null,

    @SerializedName("linkedin_link")
    @field:Element(name = "linkedin_link", required = false)
    var linkedin_link: String? = null,

    @SerializedName("facebook_link")
    @field:Element(name = "facebook_link", required = false)
    var facebook_link: String? = null,

    @SerializedName("youtube_link")
    @field:Element(name = "youtube_link", required = false)
    var youtube_link: String? = null,

    @SerializedName("dialer_color")
    @field:Element(name = "dialer_color", required = false)
    var dialer_color: String? = null,

    @SerializedName("minimum_client_version")
    @field:Element(name = "minimum_client_version", required = false)
    var minimum_client_version: String? = null,

    @SerializedName("allowed_application_names")
    @field:Element(name = "allowed_application_names", required = false)
    var allowed_application_names: String? = null,

    @SerializedName("floater_background_color")
    @field:Element(name = "floater_background_color", required = false)
    var floater_background_color: String? = null
)
