/*
 * Draws the call forwarding settings straight from the view model's current UI state and reports
 * each user action back as a view model call, keeping no state of its own. Toast strings arrive as
 * a one-shot stream that is collected for as long as the screen stays in composition. Typing only
 * updates the stored number. Save passes the number to doNotDisturb, and whenever
 * showCallForwardingAlert becomes true the confirm dialog appears; its OK is what calls
 * saveNumber. Turning the switch off with a number present clears it locally and saves an empty
 * number.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.components

import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.sydera.myids.R
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.LoadingStateCallForwarding
import com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.CallForwardingNewViewModel

/**
 * The call forwarding route of the Compose call settings: a switch, the forwarding number and its
 * validation message, and the save action. With do-not-disturb on, saving asks first (the view
 * model raises the alert); switching forwarding off clears the number on the server.
 */
@Composable
fun CallForwardingScreen(viewModel: CallForwardingNewViewModel = hiltViewModel()) {
    val context = LocalContext.current
    val uiState = viewModel.currentUiState()
    val data = uiState.callForwardingData

    // Keyed on Unit, this collector starts once on entering composition and is cancelled on
    // leaving it, so recompositions never add a second collector.
    LaunchedEffect(Unit) {
        viewModel.toastMessage.collect { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
    }

    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.call_forwarding), Modifier.weight(1f))
                // The switch only shows the stored flag, so it moves only once the view model
                // updates it. When turning off with a non-empty number, state is cleared first and
                // then an empty number is saved; when the field is already empty, nothing is sent.
                Switch(
                    checked = data.callForwardingEnable,
                    onCheckedChange = { on ->
                        viewModel.updateCallForwardingSwitch(on)
                        if (!on && data.callForwardingNumber.isNotEmpty()) {
                            viewModel.updateCallForwardingNumber("")
                            viewModel.saveNumber("")
                        }
                    }
                )
            }
            // The description text switches with the same flag as the switch.
            Text(
                stringResource(
                    if (data.callForwardingEnable) R.string.call_forwarding_on_description
                    else R.string.call_forwarding_off_description
                )
            )
            // The field and the save button exist only while forwarding is on, so a number cannot
            // be edited or saved while it is off.
            if (data.callForwardingEnable) {
                // Both the red outline and the supporting text follow callForwardingTextViewError,
                // while the message comes from callForwardingErrorMsg, so the two values must be
                // set together.
                OutlinedTextField(
                    value = data.callForwardingNumber,
                    onValueChange = { viewModel.updateCallForwardingNumber(it) },
                    label = { Text(stringResource(R.string.forward_numbers)) },
                    isError = data.callForwardingTextViewError,
                    supportingText = {
                        if (data.callForwardingTextViewError) Text(data.callForwardingErrorMsg)
                    },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp)
                )
                // Save never calls saveNumber directly; it hands the current field text to
                // doNotDisturb.
                Button(
                    onClick = { viewModel.doNotDisturb(data.callForwardingNumber) },
                    modifier = Modifier.padding(top = 8.dp)
                ) {
                    Text(stringResource(R.string.save))
                }
            }
        }
        // The spinner is placed last in the Box, so it is centred over the form while the state is
        // Loading.
        if (uiState.loadingStateCallForwarding == LoadingStateCallForwarding.Loading) {
            CircularProgressIndicator(Modifier.align(Alignment.Center))
        }
    }

    // Dismissing, cancelling and confirming all reset the flag, but only confirm saves. It saves
    // the number as it stands at that moment.
    if (data.showCallForwardingAlert) {
        AlertDialog(
            onDismissRequest = { viewModel.updateShowCallForwardingAlert(false) },
            title = { Text(stringResource(R.string.call_forward_warning_dialog_title)) },
            text = { Text(stringResource(R.string.call_forward_warning_dialog_message)) },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.updateShowCallForwardingAlert(false)
                    viewModel.saveNumber(data.callForwardingNumber)
                }) { Text(stringResource(R.string.ok)) }
            },
            dismissButton = {
                TextButton(onClick = { viewModel.updateShowCallForwardingAlert(false) }) {
                    Text(stringResource(R.string.cancel))
                }
            }
        )
    }
}
