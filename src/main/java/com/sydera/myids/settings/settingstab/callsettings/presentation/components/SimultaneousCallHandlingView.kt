/*
 * Renders the simultaneous ring numbers held in CallHandlingUIState as a stateless list and
 * reports taps upward. The add button calls onAddNumberClicked. Each row's remove icon passes that
 * row's position and raw number to onRemoveNumberClicked. The rows come from
 * callHandlingData.nativeUserDeviceList and are redrawn whenever a new state is passed in.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.CallHandlingUIState
import com.sydera.myids.util.PhoneUtil

/**
 * The numbers that ring at the same time as the user's device: an add button and one row per
 * number with its remove icon. Unlike the sequential list the order does not matter, so the rows
 * cannot be dragged and there is nothing to save.
 */
@Composable
fun simultaneousCallHandlingView(
    state: CallHandlingUIState,
    onAddNumberClicked: () -> Unit,
    onRemoveNumberClicked: (Pair<Int, String>) -> Unit,
    onSaveTimerClicked: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The button's content is the shared lambda held in SimultaneouslyCallSingletons.
        TextButton(
            onClick = onAddNumberClicked,
            modifier = Modifier.padding(16.dp),
            content = SimultaneouslyCallSingletons.iconButtonContent
        )
        LazyColumn {
            // Rows are keyed by the raw number text, and LazyColumn requires keys to be unique, so
            // each number may appear in the list only once.
            items(
                items = state.callHandlingData.nativeUserDeviceList,
                key = { item -> item.getIteamText() }
            ) { item ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        // A null or empty contact name is shown as the literal text Unknown.
                        Text(
                            text = if (item.getContactNameText().isNullOrEmpty()) "Unknown"
                            else item.getContactNameText()!!
                        )
                        // When a label exists it goes before the normalized number with a bar
                        // between them, so the label Mobile gives "Mobile | " followed by the
                        // number. With no label, only the number is shown.
                        Text(
                            text = if (item.getContactLabelText().isEmpty()) PhoneUtil.normalizeNumber(item.getIteamText())
                            else item.getContactLabelText() + " | " + PhoneUtil.normalizeNumber(item.getIteamText()),
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                    // The callback receives the item's stored position together with its raw
                    // number, not the normalized one shown in the row.
                    IconButton(
                        onClick = { onRemoveNumberClicked(Pair(item.getPositionText(), item.getIteamText())) },
                        content = SimultaneouslyCallSingletons.removeIcon
                    )
                }
            }
        }
    }
}
