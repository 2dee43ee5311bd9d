/*
 * Shows a Material3 alert dialog on a grey container with a title, a description and two text
 * buttons. The dialog stays on screen as long as the caller keeps this composable in composition,
 * so the caller owns its visibility. The dismiss button and a dismiss request share onDismiss, so
 * both must clear that visibility state. The confirm button calls only onConfirm, so that callback
 * must close the dialog too.
 */
package com.sydera.myids.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.sydera.myids.R

@Composable
fun ShowAlertDialog(
    title: String, positiveTxtBtn: String, negativeTxtBtn: String,
    description: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // onDismissRequest fires when the user presses back or taps outside the dialog.
    AlertDialog(
        containerColor = colorResource(R.color.grey),
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = onConfirm
            ) {
                // Button labels use the white color resource to stand out on the grey container,
                // while the title and description take onSurface from the theme.
                Text(
                    positiveTxtBtn,
                    color = colorResource(R.color.white)
                )
            }
        },
        dismissButton = {
            TextButton(
                onClick = onDismiss
            ) {
                Text(
                    negativeTxtBtn,
                    color = colorResource(R.color.white)
                )
            }
        },
        title = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top                ) {
                // The full-width Column holds only this title Text.
                Text(
                    title,
                    color = MaterialTheme.colorScheme.onSurface,
                )
            }
        },
        text = {
            Text(
                description,
                color = MaterialTheme.colorScheme.onSurface,
            )
        }
    )
}
