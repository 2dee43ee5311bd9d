// Stand-in for androidx.navigation:navigation-ui (not served by the registry here): which
// destinations count as top level (no Up arrow), the layout to open from a top-level
// destination, and what Up does when the NavController cannot go up.
package androidx.navigation.ui

import androidx.customview.widget.Openable
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination

class AppBarConfiguration private constructor(
    val topLevelDestinations: Set<Int>,
    val openableLayout: Openable?,
    val fallbackOnNavigateUpListener: OnNavigateUpListener?
) {
    fun interface OnNavigateUpListener {
        fun onNavigateUp(): Boolean
    }

    fun isTopLevelDestination(destination: NavDestination): Boolean =
        destination.id in topLevelDestinations

    class Builder(navGraph: NavGraph) {
        private val topLevelDestinations = hashSetOf(navGraph.findStartDestination().id)
        private var openableLayout: Openable? = null
        private var fallbackOnNavigateUpListener: OnNavigateUpListener? = null

        fun setOpenableLayout(openableLayout: Openable?): Builder = apply {
            this.openableLayout = openableLayout
        }

        fun setFallbackOnNavigateUpListener(listener: OnNavigateUpListener?): Builder = apply {
            fallbackOnNavigateUpListener = listener
        }

        fun build(): AppBarConfiguration =
            AppBarConfiguration(topLevelDestinations, openableLayout, fallbackOnNavigateUpListener)
    }
}
