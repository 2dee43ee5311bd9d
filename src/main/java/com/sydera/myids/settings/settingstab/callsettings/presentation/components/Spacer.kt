package com.sydera.myids.settings.settingstab.callsettings.presentation.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** A fixed vertical gap of the given height between call settings rows. */
@Composable
fun Space(space: Dp) {
    Spacer(Modifier.height(space))
}
