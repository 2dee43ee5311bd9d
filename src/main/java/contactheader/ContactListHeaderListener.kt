package contactheader

/**
 * Tap on the header row of a contact list (the directory search entry above the contacts).
 */
interface ContactListHeaderListener {
    fun onHeaderClick()
}
