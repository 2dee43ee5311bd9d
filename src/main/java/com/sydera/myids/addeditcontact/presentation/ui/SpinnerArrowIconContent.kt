/*
 * Draws the dropdown's trailing arrow icon from a shared expanded flag, so the arrow flips
 * whenever that flag changes.
 */
package com.sydera.myids.addeditcontact.presentation.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class SpinnerArrowIconContent(private val expanded: MutableState<Boolean>) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun Content() {
        // Reading expanded.value here makes this icon recompose on each change.
        ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value)
    }
}
