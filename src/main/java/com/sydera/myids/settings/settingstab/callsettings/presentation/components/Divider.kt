/*
 * Draws a horizontal rule: a Spacer spanning the full available width, sized to the caller's
 * height and filled with the caller's color.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@Composable
fun Divider(height: Dp, color: Color) {
    // A height of zero leaves a bar with no visible area, so nothing is drawn.
    Spacer(
        Modifier
            .fillMaxWidth()
            .height(height)
            .background(color)
    )
}
