package callbacks

import app.ui.screens.FragmentScreen

/** Told by a tab how many unseen items it has, for the badge on that tab. */
interface BadgeCountCallback {
    fun onBadgeCountChanged(count: Int, screen: FragmentScreen)
}
