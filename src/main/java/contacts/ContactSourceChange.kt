package contacts

/**
 * Class defining a contact source change.
 */
data class ContactSourceChange(var change: Boolean = false)
