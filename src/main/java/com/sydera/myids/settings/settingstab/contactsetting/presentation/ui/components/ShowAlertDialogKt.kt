/*
 * Shows a Material 3 confirmation dialog whose buttons and outside dismissal report back through
 * callbacks, while the caller decides whether it stays on screen.
 */
package com.sydera.myids.settings.settingstab.contactsetting.presentation.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.sydera.myids.R

/**
 * Color defaults come from app color resources and the current theme when composed; confirm and
 * dismiss text share one red resource unless overridden.
 */
@Composable
fun ShowAlertDialog(
    title: String,
    positiveTxtBtn: String,
    negativeTxtBtn: String,
    description: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    containerColor : Color = colorResource(id = R.color.white),
    titleColor : Color = MaterialTheme.colorScheme.onSurface,
    descriptionColor : Color = MaterialTheme.colorScheme.onSurface,
    confirmColor : Color = colorResource(id = R.color.text_red_color),
    dismissColor : Color = colorResource(id = R.color.text_red_color)
)
{
    // Back press or a tap outside calls onDismiss, the same callback as the negative button, so
    // the caller cannot tell them apart.
    AlertDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = {
            TextButton(onClick = {
                onConfirm()
            }) {
                // onConfirm does not close the dialog itself; the caller must stop composing it,
                // such as by clearing its visibility state.
                Text(text = positiveTxtBtn, color = confirmColor)
            }
        },
        dismissButton = {
            TextButton(
                onClick = { onDismiss() }
            ) {
                Text(text = negativeTxtBtn, color = dismissColor)
            }
        },
        title = {
            Column(modifier = Modifier.fillMaxWidth()) {
                // The full-width Column stretches the title area across the dialog.
                Text(text = title, color = titleColor)
            }
        },
        text = {
            Text(
                text = description,
                color = descriptionColor
            )
        }, containerColor = containerColor
    )
}
