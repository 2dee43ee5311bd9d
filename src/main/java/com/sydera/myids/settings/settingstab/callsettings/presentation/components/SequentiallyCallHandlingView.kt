/*
 * Renders a settings screen for ordering call-handling numbers. It has an Add button, a hint row
 * with a Save button, and a list that the user reorders by dragging after a long press. Data flows
 * down from CallHandlingUIState, and every user action goes back up through callbacks. The list
 * composable keeps only short-lived drag state. When a drag ends, it builds a reordered copy of
 * the list, emits it and asks for saving to be enabled. The new order shows only once the caller
 * supplies it back through state.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Menu
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sydera.myids.R
import com.sydera.myids.model.ExtensionList
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.CallHandlingUIState
import com.sydera.myids.util.PhoneUtil

/**
 * The view only passes callbacks through. Save stays disabled until the caller sets
 * callHandlingData.saveEnableValue, for example in response to onSaveEnabledChange.
 */
@Composable
fun SequentialCallHandlingView(
    state: CallHandlingUIState,
    onAddNumber: () -> Unit,
    onRemoveNumber: (Pair<Int,String>) -> Unit,
    onSave: () -> Unit,
    onSaveEnabledChange: (Boolean) -> Unit,
    onNumberReordered: (List<ExtensionList>) -> Unit

) {

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Button(
                onClick = onAddNumber,
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(R.color.button_yellow_100)
                )
            ) {
                Text(text = "Add")
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp, end = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Filled.Info,
                contentDescription = "Info",
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = stringResource(id = R.string.popup_drag_native_user),
                style = MaterialTheme.typography.bodySmall
            )

            // The weighted spacer takes the leftover width, which pushes Save to the right end of
            // the hint row.
            Spacer(modifier = Modifier.weight(1f))

            androidx.compose.material3.Button(
                onClick = onSave,
                enabled = state.callHandlingData.saveEnableValue,
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(R.color.button_yellow_100)
                )
            )
            {
                Text(text = "Save")
            }
        }

        // The lambdas rewrap the same values, so removal and reordering reach the caller
        // unchanged.
        DraggableSequentialCallHandlingList(
            onSaveEnabledChange = {
                // Forward the callback up
                onSaveEnabledChange(it)
            },
            numbers = state.callHandlingData.nativeUserDeviceList,
            onNumberRemoved = { onRemoveNumber(Pair(it.first, it.second)) },
            onNumberReordered = {onNumberReordered(it)}


        )
    }

}

@Composable
fun DraggableSequentialCallHandlingList(
    onSaveEnabledChange: (Boolean) -> Unit,
    numbers: List<ExtensionList>,
    onNumberRemoved: (Pair<Int, String>) -> Unit,
    onNumberReordered: (List<ExtensionList>) -> Unit
) {


    // This is simply the latest numbers list for the current composition. The list itself is never
    // mutated; a reorder works on a mutable copy.
    val currentList = rememberUpdatedState(numbers).value
    // Holds the index of the row being dragged, or null when no drag is active. The state is
    // shared by all rows, so only the matching row is offset and faded.
    val draggingItemIndex = remember { mutableStateOf<Int?>(null) }
    // Holds the vertical drag distance in pixels, summed since the drag started and reset to zero
    // when it ends or is cancelled.
    val dragOffset = remember { mutableStateOf(0f) }
    val initialDragIndex = remember { mutableStateOf(false) }

    LazyColumn {
        // Rows are keyed by getIteamText. A null item falls back to an empty-string key.
        itemsIndexed(
            items = currentList,
            key = { _, item -> item?.getIteamText() ?: "" }
        ) { index, item ->
            val animatedOffset by animateFloatAsState(
                targetValue = if (draggingItemIndex.value == index) dragOffset.value else 0f
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .graphicsLayer {
                        // Only the dragged row is moved and faded. animatedOffset eases toward
                        // dragOffset during the drag and back to zero once dragOffset is cleared.
                        if (draggingItemIndex.value == index) {
                            translationY = animatedOffset
                            alpha = 0.7f
                        }
                    }
                    .pointerInput(currentList) {
                        // Dragging starts only after a long press, so ordinary swipes can still
                        // scroll the LazyColumn.
                        detectDragGesturesAfterLongPress(
                            onDragStart = {
                                draggingItemIndex.value = index
                                initialDragIndex.value = true
                            },
                            onDrag = { change, dragAmount ->
                                change.consume()
                                dragOffset.value += dragAmount.y
                            },
                            onDragEnd = {
                                val currentIndex = draggingItemIndex.value
                                val offset = dragOffset.value
                                draggingItemIndex.value = null
                                dragOffset.value = 0f
                                initialDragIndex.value = false

                                if (currentIndex != null) {
                                    // Move the item by one position once the drag passes the threshold
                                    val newIndex = when {
                                        // Any drag, however long, moves the item by at most one
                                        // place. For example, row 2 dragged by +130 px goes to
                                        // index 3, while a drag of -30 px leaves it at index 2.
                                        offset > 50f -> currentIndex + 1
                                        offset < -50f -> currentIndex - 1
                                        else -> currentIndex
                                    }

                                    // Only trigger save if position actually changed
                                    if (newIndex != currentIndex && newIndex in currentList.indices) {
                                        // Removing and then reinserting swaps the item with its
                                        // neighbour. For example, moving index 0 to 1 turns [A, B,
                                        // C] into [B, A, C].
                                        val list = currentList.toMutableList()
                                        val moved = list.removeAt(currentIndex)
                                        list.add(newIndex, moved)
                                        onNumberReordered(list)
                                        onSaveEnabledChange(true)
                                    }
                                }
                            },
                            onDragCancel = {
                                draggingItemIndex.value = null
                                dragOffset.value = 0f
                                initialDragIndex.value = false
                            }
                        )
                    }

            ) {
                // The whole row carries the drag gesture. The item composable only draws content
                // and handles removal.
                SequentialCallHandlingItems(
                    item = item,
                    onRemove = onNumberRemoved
                )
            }
        }
    }
}

/**
 * The item may be null. Every field is read null-safely, and removal does nothing for a null item.
 */
@Composable
fun SequentialCallHandlingItems(
    item: ExtensionList?,
    onRemove: (Pair<Int, String>) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This icon is only a visual hint. The drag is detected on the entire row, not on the
        // icon.
        Icon(
            imageVector = Icons.Filled.Menu,
            contentDescription = "Drag",
            modifier = Modifier.padding(end = 16.dp)
        )
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Shows "Unknown" when the contact name is null or empty.
            Text(
                text = if (item?.getContactNameText().isNullOrEmpty()) "Unknown"
                else item.getContactNameText()!!
            )

            // Without a label this line shows only the normalized number. With a label it shows
            // "label | number", for example "Mobile | " followed by the normalized number.
            Text(
                text = if (item?.getContactLabelText().isNullOrEmpty()) PhoneUtil.normalizeNumber(item?.getIteamText())
                else item?.getContactLabelText()!! + " | " + PhoneUtil.normalizeNumber(item.getIteamText()),
                style = MaterialTheme.typography.bodyMedium
            )
        }

        // The remove action reports the item's position text together with its number text as a
        // Pair.
        IconButton(onClick = { if (item!=null) onRemove(Pair(item.getPositionText(), item.getIteamText())) }) {
            Text(text = "Remove")
        }
    }
}
