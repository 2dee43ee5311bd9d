/*
 * Places a caller-supplied label and a Material 3 switch on one full-width row. The switch is
 * controlled: it shows the checked value passed in and only reports taps through onCheckedChange,
 * so the caller must keep the state and recompose with the new value.
 */
package com.sydera.myids.composeUIComponent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import theme.appSwitchColors

@Composable
fun SwitchComponent(
    modifier: Modifier = Modifier,
    label: @Composable () -> Unit,
    colors: SwitchColors = appSwitchColors(),
    checked: Boolean,
    enabled: Boolean = true,
    onCheckedChange: (Boolean) -> Unit
) {

    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Weight 1f gives the label all the width the switch leaves, so long text wraps instead of
        // pushing the switch out, and the 8.dp end padding keeps the two apart.
        Box(
            modifier = Modifier
                .weight(1f)
                .padding(end = 8.dp)
        ) {
            label()
        }
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = enabled,
            colors = colors
        )
    }
}

@Preview
@Composable
fun SwitchComponentPreview(modifier: Modifier = Modifier) {
    // The preview renders a checked, enabled switch whose taps are ignored.
    SwitchComponent(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 17.dp),
        label = SwitchComponentSingletons.previewLabel,
        checked = true,
        onCheckedChange = {}
    )
}
