package hostcallbacks

import app.ui.screens.FragmentScreen

/**
 * The home activity's delete bar, driven by the tab in selection mode: updateDeleteView gives the
 * unread count, the total, the tab, whether any thread is unread and how many can be deleted;
 * dismissDeleteView closes the bar.
 */
interface DeleteViewCallback {
    fun updateDeleteView(unreadCount: Int, totalCount: Int, screen: FragmentScreen, hasUnread: Boolean, deletableCount: Int)

    fun dismissDeleteView()
}
