/*
 * Shows the help screens inside a Compose scaffold. onCreate sets MainScreen as the content;
 * MainScreen creates a nav controller, turns the current back-stack route into the toolbar title
 * and passes the controller to HelpNavGraph for the body. The toolbar and the graph share one back
 * action, which goes through the activity's back-press dispatcher.
 */
package com.sydera.myids.settings.settingstab.help.presentation.ui.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.settings.settingstab.help.presentation.components.SettingsToolbar
import com.sydera.myids.settings.settingstab.help.presentation.navigation.HelpNavGraph
import dagger.hilt.android.AndroidEntryPoint
import screentitle.ScreenTitleProvider as RouteTitleProvider

@AndroidEntryPoint
class HelpBaseActivity : Hilt_HelpBaseActivity() {

    @Composable
    fun MainScreen(onBackPressed: () -> Unit) {
        val navController = rememberNavController()
        val context = LocalContext.current
        // Reading the back stack as state recomposes this screen after each navigation, so the
        // title follows the route.
        val backStackEntry by navController.currentBackStackEntryAsState()

        // Get current route as title
        var currentTitle = backStackEntry?.destination?.route ?: "help"
        // The route, or "help" before any destination exists, is mapped to its display title using
        // the context.
        currentTitle = RouteTitleProvider.getTitle(context, currentTitle)

        // The Unit key runs this log once when MainScreen enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            MLog.d(TAG, "HelpBaseActivityScreen loaded")
        }
        Scaffold(
            topBar = {
                SettingsToolbar(
                    title = currentTitle,
                    onBackPressed = onBackPressed
                )
            },
            content = { paddingValues ->
                HelpNavGraph(navController, paddingValues, onBackPressed = onBackPressed)
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // Going through the dispatcher lets any registered back callbacks handle the press
            // before the default behaviour.
            MainScreen(onBackPressed = {
                onBackPressedDispatcher.onBackPressed()
            })
        }
    }

    companion object {
        private const val TAG = "HelpBaseActivity"
    }
}
