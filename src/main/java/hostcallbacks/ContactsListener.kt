package hostcallbacks

/**
 * What the contacts tab asks of its host activity: follow the selection mode and its count, and
 * refresh the multi-line state of the numbers.
 */
interface ContactsListener {
    fun onSelectionStateChanged()
    fun refreshMli()
    fun showImportSelection(count: Int)
    fun showSelection(count: Int, deletable: Boolean)
}
