package app.phone

import android.graphics.Bitmap

/**
 * Name, company and photo part of the add/edit contact form. Every field has a default, so an
 * instance can be built with no arguments.
 */
data class BasicContactDetail(
    var firstName: String = "",
    var lastName: String = "",
    var companyName: String = "",
    var jobTitle: String = "",
    var department: String = "",
    var userProfileUri: String = "",
    var photo: Bitmap? = null
)
