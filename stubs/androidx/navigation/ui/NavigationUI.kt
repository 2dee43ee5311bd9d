// Stand-in for androidx.navigation:navigation-ui (not served by the registry here): Up
// handling and the action bar kept in step with the NavController (title from the
// destination's label, Up arrow shown away from the top-level destinations).
@file:JvmName("NavigationUI")

package androidx.navigation.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.NavDestination

/**
 * Up from a top-level destination opens the openable layout when there is one; otherwise the
 * NavController goes up, and when it cannot, the fallback listener decides.
 */
fun NavController.navigateUp(appBarConfiguration: AppBarConfiguration): Boolean {
    val openable = appBarConfiguration.openableLayout
    val current = currentDestination
    if (openable != null && current != null && appBarConfiguration.isTopLevelDestination(current)) {
        openable.open()
        return true
    }
    return navigateUp() || appBarConfiguration.fallbackOnNavigateUpListener?.onNavigateUp() == true
}

/** Sets the action bar's title and Up arrow on every destination change of navController. */
fun AppCompatActivity.setupActionBarWithNavController(
    navController: NavController,
    configuration: AppBarConfiguration = AppBarConfiguration.Builder(navController.graph).build()
) {
    navController.addOnDestinationChangedListener { _, destination, arguments ->
        val actionBar = supportActionBar ?: return@addOnDestinationChangedListener
        label(destination, arguments)?.let { actionBar.title = it }
        actionBar.setDisplayHomeAsUpEnabled(!configuration.isTopLevelDestination(destination))
    }
}

/** The destination's label with each {argument} replaced by the argument's value. */
private fun label(destination: NavDestination, arguments: Bundle?): CharSequence? {
    val label = destination.label ?: return null
    return Regex("\\{(.+?)\\}").replace(label) { match ->
        val value = arguments?.get(match.groupValues[1])
            ?: throw IllegalArgumentException(
                "Could not find \"${match.groupValues[1]}\" in $arguments to fill label \"$label\""
            )
        value.toString()
    }
}
