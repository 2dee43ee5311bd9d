/*
 * Shows a modal dialog that lists the sync interval options from a string array as radio rows and
 * keeps the current pick in remembered local state. Confirm passes the picked position and its
 * text to onConfirm. Cancel, or any dismiss request from the dialog, calls onDismiss. Neither
 * callback hides the dialog here, so the caller decides whether it stays on screen.
 */
package com.sydera.myids.settings.settingstab.contactsetting.presentation.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringArrayResource
import com.sydera.myids.R

@Composable
fun SyncIntervalDialog(
    onConfirm: (Int, String) -> Unit, initialIndex: Int, onDismiss: () -> Unit
) {
    val options = stringArrayResource(id = R.array.sync_interval_options_array)
    // remember has no key, so a new initialIndex passed while the dialog stays composed is
    // ignored. For example, if the dialog opens with 2 and the caller later passes 0, option 2
    // stays selected.
    var selectedIndex by remember { mutableIntStateOf(initialIndex) }
    // This starts as the text of the preselected option, or null when initialIndex is outside
    // the array, so the preselected option can be confirmed without a tap.
    var selectedText by remember { mutableStateOf(options.getOrNull(initialIndex)) }
    // onDismissRequest covers dismissals that do not come from the buttons, such as a back press
    // or a tap outside the dialog, and routes them to the same callback as the cancel button.
    AlertDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = {
            // Confirms only once an option is selected
            TextButton(onClick = { selectedText?.let { onConfirm(selectedIndex, it) } }) {
                SyncIntervalDialogComposables.syncIntervalFirstButtonLambda(this)
            }
        },
        dismissButton = {
            TextButton(onClick = { onDismiss() }) {
                SyncIntervalDialogComposables.syncIntervalSecondButtonLambda(this)
            }
        },
        title = { SyncIntervalDialogComposables.syncIntervalIconLambda() },
        text = {
            Column {
                // The row index is the element's position in sync_interval_options_array. Tapping
                // the third row therefore stores 2 and options[2], and those are the values
                // onConfirm receives.
                options.forEachIndexed { index, text ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // The row and its radio button both update the index and the text
                                // together, so either tap target leaves a matching pair for
                                // onConfirm.
                                selectedIndex = index
                                selectedText = text
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // This button is selected only when the stored index equals this row's
                        // position. An out-of-range initialIndex therefore leaves every button
                        // unselected until the user taps a row.
                        RadioButton(
                            selected = selectedIndex == index, onClick = {
                                selectedIndex = index
                                selectedText = text
                            }, colors = RadioButtonDefaults.colors(
                                selectedColor = colorResource(
                                    id = R.color.colorPrimary
                                )
                            )
                        )
                        Text(
                            text = text, color = MaterialTheme.colorScheme.onSurface
                        )
                    }
                }
            }
        },
        containerColor = colorResource(id = R.color.textFieldBackgroundColor)
    )
}
