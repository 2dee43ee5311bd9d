package app.phone

/**
 * One email address of a contact being added or edited, in the form of PhoneNumber: the address,
 * its label (the label text on screen, the label's index once copied into a ContactRequest) and a
 * custom label. Every field has a default, so an instance can be built with no arguments.
 */
data class EmailAddress2(
    var emailLabel: String = "",
    var emailAddress: String = "",
    var isRemoveIconEnable: Boolean = false,
    var customEmailLabel: String = "",
    var isEmailAlreadyAdded: Boolean = false
) {
    var email: String
        get() = emailAddress
        set(value) { emailAddress = value }

    var label: String
        get() = emailLabel
        set(value) { emailLabel = value }

    /** The label index a saved email stores as its email type. */
    var emailType: String
        get() = emailLabel
        set(value) { emailLabel = value }

    var customLabel: String
        get() = customEmailLabel
        set(value) { customEmailLabel = value }

    var isRemovedIconEnable: Boolean
        get() = isRemoveIconEnable
        set(value) { isRemoveIconEnable = value }
}
