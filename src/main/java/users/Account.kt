package users

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only the annotated fields map to snake_case JSON keys; displayName has neither annotation.
 */
data class Account(
    @Expose
    @SerializedName("mml_number")
    var mmlNumber: String? = null,
    @Expose
    @SerializedName("first_name")
    var firstName: String? = null,
    @Expose
    @SerializedName("last_name")
    var lastName: String? = null,
    @Expose
    @SerializedName("email_address")
    var emailAddress: String? = null,
    var displayName: String = ""
)
