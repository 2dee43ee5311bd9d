package app.phone

/**
 * One email row of the add/edit contact form. Every field has a default, so an instance can be
 * built with no arguments.
 */
data class EmailAddress2(
    var emailLabel: String = "",
    var emailAddress: String = "",
    var isRemoveIconEnable: Boolean = false,
    var customEmailLabel: String = "",
    var isEmailAlreadyAdded: Boolean = false
)
