/*
 * Holds the composable label used by the switch preview: a column with an 8.dp top spacer and two
 * Text lines, one read from a string resource and one from a long literal. Because the lambda is a
 * val in an object, it is created once and shared rather than rebuilt on each call.
 */
package com.sydera.myids.composeUIComponent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sydera.myids.R

object SwitchComponentSingletons {
    val previewLabel: @Composable() () -> Unit = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(Modifier.height(8.dp))

                Text(
                    text = stringResource(R.string.to_help_improve_google_play_apps_and_other_services_send_information_to_google_such_as_app_performance_how_you_use_your_device_and_diagnostic_information),
                )

                // Repeating one phrase four times makes the text long enough to span several lines
                // beside the switch.
                Text(
                    text = "use_cellular_data_when_connected_to_a_wi_fi_network_with_no_internet_access use_cellular_data_when_connected_to_a_wi_fi_network_with_no_internet_access use_cellular_data_when_connected_to_a_wi_fi_network_with_no_internet_access use_cellular_data_when_connected_to_a_wi_fi_network_with_no_internet_access",
                )

            }
        }
}
