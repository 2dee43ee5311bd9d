/*
 * Holds the FAQ and diagnostics screen bodies as values typed to match the content parameter of
 * composable(), so the nav graph can pass them directly. Both ignore the back-stack entry they are
 * given.
 */
package com.sydera.myids.settings.settingstab.help.presentation.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.sydera.myids.settings.settingstab.help.presentation.ui.screens.FaqScreen
import com.sydera.myids.settings.settingstab.help.presentation.ui.screens.RunDiagnosticsScreen

object HelpNavGraphComposables {
    // FAQ
    val faqLambda: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = {
        FaqScreen()
    }

    // Run diagnostics
    val runDiagnosticsLambda: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
        { RunDiagnosticsScreen() }
}
