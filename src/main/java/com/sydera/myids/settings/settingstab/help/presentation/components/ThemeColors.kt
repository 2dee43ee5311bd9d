package com.sydera.myids.settings.settingstab.help.presentation.components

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
