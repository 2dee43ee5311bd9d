/*
 * Hosts the help section: a scaffold whose toolbar title follows the nested navigation graph and
 * whose body is that graph. The one navigation controller made here is shared by the title lookup
 * and HelpNavGraph, so route changes inside the graph recompose this screen and refresh the title.
 */
package com.sydera.myids.settings.compose.screen

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.settings.settingstab.help.presentation.components.SettingsToolbar
import com.sydera.myids.settings.settingstab.help.presentation.navigation.HelpNavGraph
import screentitle.ScreenTitleProvider

private const val TAG = "HelpScreen"

@Composable
fun HelpScreen(
    modifier: Modifier = Modifier,
    onBackPressed: () -> Unit,
    screenName: String = ""
) {
    val navController = rememberNavController()
    val context = LocalContext.current

    // Observed as state so the title is recomputed whenever the graph navigates; the entry can be
    // null, for example before the graph sets its first destination, and then the title falls back
    // to "help".
    val previousBackStackEntry = navController.currentBackStackEntryAsState()
    // A given screen name opens the terms page, otherwise the current route decides the title
    val startingDestination = if (screenName.isNotEmpty()) {
        "termsAndConditions"
    } else {
        previousBackStackEntry.value?.destination?.route ?: "help"
    }
    val title =
        ScreenTitleProvider.getTitle(context, startingDestination)

    // Keyed on Unit, so it logs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        MLog.d(TAG, "HelpBaseActivityScreen loaded")
    }
    Scaffold(
        topBar = { SettingsToolbar(title, onBackPressed) },
    ) {
        HelpNavGraph(navController, it, screenName, onBackPressed)
    }


}
