package callbacks

import app.ui.screens.FragmentScreen

/**
 * Told by a tab in selection mode how many of its items are picked, so the host can show the count
 * and the delete action, and asked to leave selection mode.
 */
interface DeleteCallback {
    fun updateCount(count: Int, totalCount: Int, screen: FragmentScreen, isSelectionMode: Boolean)

    fun clearSelections()
}
