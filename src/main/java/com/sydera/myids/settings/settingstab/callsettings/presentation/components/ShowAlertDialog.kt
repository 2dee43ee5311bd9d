/*
 * Shows a Material 3 alert dialog built from the caller's title, description and two button
 * labels, and keeps no state of its own. The dialog stays on screen for as long as the caller
 * keeps composing this function. Neither callback hides the dialog, so the caller has to stop
 * composing it inside onConfirm and onDismiss. Only the positive button reaches onConfirm, and
 * every other way of closing the dialog reaches onDismiss.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.sydera.myids.R

@Composable
fun ShowAlertDialog(
    title: String,
    positiveTxtBtn: String,
    negativeTxtBtn: String,
    description: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {

    // onDismissRequest and the negative button share onDismiss, so the caller cannot tell a back
    // press or outside tap from a tap on the negative button.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                // Both button labels use the same fixed color resource, while the title and
                // description follow the theme's primary color.
                Text(
                    text = positiveTxtBtn,
                    color = colorResource(id = R.color.white_dd000000)
                )
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(
                    text = negativeTxtBtn,
                    color = colorResource(id = R.color.white_dd000000)
                )
            }
        },
        title = {
            Column(
                Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start)
            {
                // The full-width, top-start column keeps the title left-aligned whatever its
                // length.
                Text(
                    text = title,
                    color = MaterialTheme.colorScheme.primary
                )

            }
        },
        text ={ Text(
                text = description,
                color = MaterialTheme.colorScheme.primary
            )
        },
        containerColor = colorResource(id = R.color.pre_letter_bg),
    )

}
