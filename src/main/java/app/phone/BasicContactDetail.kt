package app.phone

import android.graphics.Bitmap

/**
 * The name, company and photo fields of a contact being added or edited. Every field has a
 * default, so BasicContactDetail() is an empty form; the screen replaces it with copies.
 */
data class BasicContactDetail(
    var firstName: String = "",
    var lastName: String = "",
    var companyName: String = "",
    var jobTitle: String = "",
    var department: String = "",
    var userProfileUri: String = "",
    var photo: Bitmap? = null
) {
    /** The photo's uri, as the contact row stores it. */
    var photoUri: String
        get() = userProfileUri
        set(value) { userProfileUri = value }
}
