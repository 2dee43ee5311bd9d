package listeners

/**
 * Told by a copy-aware edit text that something was pasted into it.
 */
interface DeletedContactUiState {
    fun onUpdate()
}
