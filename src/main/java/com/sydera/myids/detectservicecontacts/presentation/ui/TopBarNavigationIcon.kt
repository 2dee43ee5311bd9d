/*
 * Picks both the icon and its content description from the same mode check. Any mode other than
 * SELECTION shows the back arrow labelled "Back".
 */
package com.sydera.myids.detectservicecontacts.presentation.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Navigation icon of the service contacts top bar: close in selection mode, back otherwise
 */
class TopBarNavigationIcon(
    private val mode: SelectionMode
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The auto-mirrored arrow flips in right-to-left layouts; Close does not.
        Icon(
            imageVector = if (mode == SelectionMode.SELECTION)
                Icons.Filled.Close else Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = if (mode == SelectionMode.SELECTION) "Close" else "Back"
        )
    }
}
