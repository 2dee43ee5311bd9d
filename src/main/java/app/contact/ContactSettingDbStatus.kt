package app.contact

/**
 * Outcome of deleting an identity's contacts when the contact source changes: status is true on
 * success, and error holds the exception message otherwise.
 */
class ContactSettingDbStatus {
    var status: Boolean = false
    var error: String = ""
}
