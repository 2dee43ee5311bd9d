/*
 * Shows a Material3 scaffold with a toolbar and one switch whose checked value is read from the
 * view model's state flow. Toggling the switch sends a SwitchChange event to the view model, so
 * the switch shows whatever the state holds rather than tracking its own value. The toolbar's
 * navigation click calls the caller-supplied back callback.
 */
package com.sydera.myids.settings.compose.screen.advanceWifi

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.composeUIComponent.SwitchComponent
import com.sydera.myids.composeUIComponent.ToolbarComponent
import theme.appSwitchColors

private const val TAG = "AdvancWifiScreen"

@Composable
fun AdvanceScreenBody(modifier: Modifier, advanceWifiViewModel: AdvanceWifiViewModel) {
    // collectAsState recomposes this body each time the flow emits a new value.
    val advanceWifiState by advanceWifiViewModel.advanceWifiState.collectAsState()
    // Runs on every recomposition, not just the first one.
    MLog.d(TAG, "AdvanceScreenBody  :: $advanceWifiState")
    // The column gets a fresh Modifier, so the scaffold padding passed in as modifier is applied
    // to the switch, not the column.
    Column(
        modifier = Modifier
            .padding(16.dp)
    ) {
        SwitchComponent(
            modifier,
            label = AdvanceWifiComposables.composableLambda,
            colors = appSwitchColors(),
            checked = advanceWifiState,
            onCheckedChange = {
                advanceWifiViewModel.handleAdvanceWifiEvent(AdvanceWifiEvent.SwitchChange(it))
            })
    }
}

@Composable
fun AdvanceWifiScreen(
    advanceWifiViewModel: AdvanceWifiViewModel = hiltViewModel(),
    onBackPressed: () -> Unit
) {

    // Keyed on Unit, so the log runs once when the screen enters composition, not on
    // recompositions.
    LaunchedEffect(Unit) {
        MLog.d(TAG, "AdvanceWifiScreen load")
    }

    val title = stringResource(R.string.advanced_wfc)
    Scaffold(
        topBar = {
            ToolbarComponent(
                title = title,
                onNavigationClick = { onBackPressed() }
            )
        },
        containerColor = colorResource(R.color.background_color),
        content = { paddingValues ->
            AdvanceScreenBody(Modifier.padding(paddingValues), advanceWifiViewModel)
        },
    )
}
