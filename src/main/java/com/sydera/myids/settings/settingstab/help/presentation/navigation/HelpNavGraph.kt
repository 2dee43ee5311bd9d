/*
 * Builds the help section's navigation host. It chooses a start route, pads the host by the given
 * insets, and registers one composable for each HelpDestination route. The help, terms and GDPR
 * screens receive the shared controller so they can navigate.
 */
package com.sydera.myids.settings.settingstab.help.presentation.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.sydera.myids.settings.settingstab.help.presentation.ui.screens.GdprScreen
import com.sydera.myids.settings.settingstab.help.presentation.ui.screens.HelpScreen
import com.sydera.myids.settings.settingstab.help.presentation.ui.screens.TermsAndConditionsScreen

@Composable
fun HelpNavGraph(
    navController: NavHostController,
    paddingValues: PaddingValues,
    startDestination: String = "",
    onBackPressed: () -> Unit
) {
    // Only emptiness is checked. Any non-empty value, such as "faq", starts at the terms route,
    // while the default empty string starts at Help.
    val start =
        if (startDestination.isNotEmpty()) {
            HelpDestination.TermsAndConditions.route
        } else {
            HelpDestination.Help.route
        }
    // Padding on the host applies the insets once to whichever destination is shown.
    NavHost(
        navController = navController,
        startDestination = start,
        modifier = Modifier.padding(paddingValues)
    ) {
        addHelpDestinations(navController, onBackPressed)
    }
}

private fun NavGraphBuilder.addHelpDestinations(
    navController: NavHostController,
    onBackPressed: () -> Unit
) {
    composable(route = HelpDestination.Help.route) {
        HelpScreen(navController)
    }

    // FAQ and diagnostics take prebuilt content values and get neither the controller nor the back
    // callback.
    composable(
        route = HelpDestination.FAQ.route,
        content = HelpNavGraphComposables.faqLambda
    )

    composable(
        route = HelpDestination.RunDiagnostics.route,
        content = HelpNavGraphComposables.runDiagnosticsLambda
    )

    // Only this screen receives onBackPressed, so it can leave the whole help flow.
    composable(route = HelpDestination.TermsAndConditions.route) {
        TermsAndConditionsScreen(navController = navController, onBackPressed = onBackPressed)
    }

    composable(route = HelpDestination.GDPR.route) {
        GdprScreen(navController = navController)
    }
}
