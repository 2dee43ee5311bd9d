/*
 * Collects two flows from GdprViewModel: isLoading drives the switch, and gdprState carries the
 * server's answer. A tap only stores the requested value in pendingValue, which opens the dialog.
 * Confirming clears that value and calls getGdprApiCall with "true" or "false". The later
 * gdprState emission is handled by the effect.
 */
package com.sydera.myids.settings.settingstab.help.presentation.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.sydera.myids.R
import com.sydera.myids.settings.settingstab.help.gdpr.presentation.viewmodel.GdprViewModel
import com.sydera.myids.util.showShortToast

/**
 * The GDPR setting: a switch that suspends the processing of the user's personal data. Each change
 * is confirmed in a dialog, then sent through GdprViewModel. Once the server has accepted a
 * suspension (return "0"), the app closes; a failed or timed-out request shows its description.
 */
@Composable
fun GdprScreen(navController: NavController, viewModel: GdprViewModel = hiltViewModel()) {
    val context = LocalContext.current
    // The switch's checked state is the view model's isLoading value; a tap never flips it
    // locally, so it changes only when that flow emits.
    val suspended by viewModel.isLoading.collectAsState()
    val gdprState by viewModel.gdprState.collectAsState()
    // The value waiting for confirmation; null while no dialog is open.
    val pendingValue = remember { mutableStateOf<Boolean?>(null) }

    // Keyed on the state object, this runs when the screen enters composition and each time an
    // unequal state arrives, so a stored response is acted on again if the screen is shown anew.
    LaunchedEffect(gdprState) {
        val state = gdprState ?: return@LaunchedEffect
        // Example: ret "0" with timeout false counts as accepted; ret "0" with timeout true, or
        // any other ret, goes to the toast branch.
        if (state.ret == "0" && !state.timeout) {
            // An accepted request to resume (value false) leaves the screen as it is.
            if (state.value) viewModel.exitApp()
        } else {
            // A failed response without a description shows nothing.
            state.desc?.let { context.showShortToast(it) }
        }
    }

    Column(modifier = Modifier.padding(16.dp)) {
        Text(text = stringResource(R.string.gdpr_message_personel_settings, stringResource(R.string.app_name)))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = stringResource(R.string.gdpr_terms_and_conditions), modifier = Modifier.weight(1f))
            Switch(checked = suspended, onCheckedChange = { pendingValue.value = it })
        }
    }

    // The dialog exists only while a value waits. Confirming clears it before the call, so the
    // dialog closes at once, and dismissing drops the value without any request.
    pendingValue.value?.let { value ->
        AlertDialog(
            onDismissRequest = { pendingValue.value = null },
            text = { Text(text = stringResource(R.string.gdpr_terms_n_conditions_n_privacy_policy)) },
            confirmButton = {
                TextButton(
                    onClick = {
                        pendingValue.value = null
                        viewModel.getGdprApiCall(value.toString())
                    },
                    content = GdprScreenSingletons.okButtonContent
                )
            },
            dismissButton = {
                TextButton(onClick = { pendingValue.value = null }, content = GdprScreenSingletons.cancelButtonContent)
            }
        )
    }
}
