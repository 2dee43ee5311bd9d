package contact

/** The call screen's host: a number was picked for a new call (type is the screen it came from). */
interface OnNewContactListener {
    fun onNewContact(contact: String, contactId: Long, type: String?)
}
