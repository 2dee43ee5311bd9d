/*
 * Gson model of an account: the four nullable fields map to snake_case keys and carry @Expose, but
 * displayName has neither annotation, so a Gson that requires @Expose skips it. The Raw properties
 * have no backing field and read and write the same storage as their counterparts.
 */
package users

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Account2(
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
) {
    /*
     * The fields under the names the screens and the org-user sync read them by.
     */
    var mmlNumberRaw: String?
        get() = mmlNumber
        set(value) { mmlNumber = value }

    /**
     * Assigning through this alias changes firstName, which equals, hashCode and copy do see.
     */
    var firstNameRaw: String?
        get() = firstName
        set(value) { firstName = value }

    var lastNameRaw: String?
        get() = lastName
        set(value) { lastName = value }
}
