package callbacks

/**
 * Told by a chat screen fragment about its toolbar: the title to show and whether delete is on.
 */
interface ChatUiState {
    fun updateToolbarTitle(toolbarName: String)

    fun passDataToActivity(isDeleteEnabled: Boolean, tag: String)
}
