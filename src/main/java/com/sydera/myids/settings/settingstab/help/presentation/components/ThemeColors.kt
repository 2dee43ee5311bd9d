package com.sydera.myids.settings.settingstab.help.presentation.components

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Groups the three colours these components read. As a data class, instances with equal colours
 * compare equal.
 */
data class ThemeColors(
    val background: Color,
    val iconTint: Color,
    val titleText: Color
)

/**
 * The help screens' colours for the system theme: in dark theme a black background with white
 * icon and title, in light theme the reverse.
 */
@Composable
fun getThemeColors(): ThemeColors =
    if (isSystemInDarkTheme()) {
        ThemeColors(Color.Black, Color.White, Color.White)
    } else {
        ThemeColors(Color.White, Color.Black, Color.Black)
    }
