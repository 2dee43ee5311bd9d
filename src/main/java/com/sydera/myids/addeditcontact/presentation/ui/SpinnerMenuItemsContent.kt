/*
 * Builds one dropdown menu entry per option string and wires each entry's click to a selection
 * routine. A click writes the option into the selected state and sends the view model a
 * GenericLabelChanges event with the option, the field index and the field type. It then sets the
 * expanded flag to false. Both states are passed in by the caller, so the caller and anything else
 * holding them see the new selection and the closed menu.
 */
package com.sydera.myids.addeditcontact.presentation.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.sydera.myids.addeditcontact.presentation.viewmodel.AddContactEvent
import com.sydera.myids.addeditcontact.presentation.viewmodel.AddEditContactViewModel
import com.sydera.myids.addeditcontact.presentation.viewmodel.ContactFieldType

internal class SpinnerMenuItemsContent(
    private val options: Array<String>,
    private val selected: MutableState<String>,
    private val viewModel: AddEditContactViewModel,
    private val index: Int,
    private val type: ContactFieldType,
    private val modifier: Modifier,
    private val expanded: MutableState<Boolean>
) {
    @Composable
    fun ColumnScope.MenuContent() {
        // An empty options array yields an empty menu, and duplicate strings give separate entries
        // that report the same label. remember keeps each click lambda until selected, option,
        // viewModel, index or type changes. expanded is not a key, so a lambda keeps the expanded
        // state it first captured.
        options.forEach { option ->
            val onClick = remember(selected, option, viewModel, index, type) {
                {
                    onItemClick(
                        selected = selected,
                        option = option,
                        viewModel = viewModel,
                        index = index,
                        type = type,
                        expanded = expanded
                    )
                }
            }

            // Each entry shows its option through SpinnerTitleTextContent, and every entry gets
            // the same modifier.
            DropdownMenuItem(
                text = {
                    SpinnerTitleTextContent(
                        text = option,
                        modifier = modifier
                    ).Content()
                },
                onClick = onClick
            )
        }
    }

    companion object {
        /**
         * Passes its arguments through to applySelection unchanged.
         */
        private fun onItemClick(
            selected: MutableState<String>,
            option: String,
            viewModel: AddEditContactViewModel,
            index: Int,
            type: ContactFieldType,
            expanded: MutableState<Boolean>
        ) {
            applySelection(
                selected = selected,
                option = option,
                viewModel = viewModel,
                index = index,
                type = type,
                expanded = expanded
            )
        }

        // Stores the chosen option, reports the label change and closes the menu.
        private fun applySelection(
            selected: MutableState<String>,
            option: String,
            viewModel: AddEditContactViewModel,
            index: Int,
            type: ContactFieldType,
            expanded: MutableState<Boolean>
        ) {
            selected.value = option
            // position is the constructor's index, so every option in this menu reports the same
            // position and differs only in label.
            viewModel.onEvent(
                AddContactEvent.GenericLabelChanges(
                    position = index,
                    label = option,
                    inputType = type
                )
            )
            expanded.value = false
        }
    }
}
