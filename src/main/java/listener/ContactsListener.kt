package listener

/** The keypad's side of the contact search: settings changed, or a number was picked from a contact. */
interface ContactsListener {
    fun onUserSettingsUpdated()

    fun onContactNumberSelected(number: String)
}
