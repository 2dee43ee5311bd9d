/*
 * Hosts the call settings section. It creates one CallSettingsNewViewModel and its own
 * NavController, then wraps a Scaffold in a light or dark colour scheme that follows the system
 * setting. The toolbar title is taken from the route currently on the back stack, so it updates as
 * CallSettingsNavGraph navigates inside the content area. Back presses on the toolbar go to the
 * caller's onBackPressed.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.components

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.util.CallRoute
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.util.getRouteLabel
import com.sydera.myids.settings.settingstab.callsettings.presentation.navigations.CallSettingsNavGraph
import com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.CallSettingsNewViewModel
import com.sydera.myids.settings.settingstab.help.presentation.components.SettingsToolbar

/**
 * Main composable of the CallSettingsScreen
 */
@Composable
fun CallSettingsMainScreen(
    onBackPressed: () -> Unit
) {

    // Created once here and handed to the nav graph, so its destinations receive this single
    // instance.
    val callSettingsViewModel: CallSettingsNewViewModel = hiltViewModel<CallSettingsNewViewModel>()


    // This controller belongs only to this section's graph. rememberNavController keeps it across
    // recompositions.
    val navController = rememberNavController()
    val navBackStackEntry by navController.currentBackStackEntryAsState()

    // Recomputed only when the back stack entry changes. Before the graph sets its first
    // destination the entry is null, so the title falls back to the CallSettings route.
    val currentRoute = remember(navBackStackEntry) {
        navBackStackEntry?.destination?.route ?: CallRoute.CallSettings.route
    }

    MaterialTheme(
        colorScheme = if (isSystemInDarkTheme())
            darkColors
        else
            lightColors
    ) {
        Scaffold(
            topBar = {
                SettingsToolbar(
                    title = LocalContext.current.getRouteLabel(
                        currentRoute
                    ),
                    onBackPressed = onBackPressed
                )
            },
            content = { paddingValues ->
                CallSettingsNavGraph(
                    viewModel = callSettingsViewModel,
                    navController = navController,
                    paddingValues = paddingValues
                )
            }
        )
    }

}

/**
 * Top-level values are built once and reused on every recomposition. Only the background is
 * overridden, and the rest are Material 3 defaults.
 */
private val lightColors = lightColorScheme(
    background = Color.White
)

/**
 * Used when isSystemInDarkTheme is true. Only the background is set to black over the default dark
 * scheme.
 */
private val darkColors = darkColorScheme(
    background = Color.Black
)
