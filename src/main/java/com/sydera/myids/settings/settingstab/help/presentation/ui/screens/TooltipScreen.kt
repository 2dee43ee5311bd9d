/*
 * Shows a message in a rounded, shadowed surface inside a popup pinned to the top center, then
 * calls onDismiss after two seconds. It never hides itself, so the caller must stop composing it
 * when onDismiss fires.
 */
package com.sydera.myids.settings.settingstab.help.presentation.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import kotlinx.coroutines.delay

@Composable
fun TooltipScreen(
    message: String,
    onDismiss: () -> Unit,
    backgroundColor: Color = Color.Black,
    textColor: Color = Color.White,
    cornerRadius: Dp = 8.dp
) {
    // Dismiss the tooltip automatically after two seconds
    LaunchedEffect(Unit) {
        // Keyed on Unit, the timer runs once per entry into composition, a new message does not
        // restart it, and leaving composition first cancels it.
        delay(2000)
        onDismiss()
    }

    Popup(
        alignment = Alignment.TopCenter
    ) {
        Surface(
            shape = RoundedCornerShape(cornerRadius),
            color = backgroundColor,
            shadowElevation = 4.dp,
            content = {
                Text(
                    text = message,
                    color = textColor,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                )
            }
        )
    }
}
