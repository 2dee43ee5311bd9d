/*
 * Renders the "show my caller ID" switch from the call-settings UI state and reports each toggle
 * to the caller along with an analytics event. checked and enabled come straight from
 * state.callSettings. The click handler derives the new value by inverting the current state
 * rather than using the value the switch passes in.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.components

import androidx.compose.ui.ExperimentalComposeUiApi
import analytics.AnalyticsManager
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import com.sydera.myids.R
import com.sydera.myids.composeUIComponent.SwitchComponent
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.CallSettingsUIState
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.views.MText
import com.sydera.myids.views.MTextView

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ShowMyCallerIdUI(state: CallSettingsUIState, onSwitchChange: (Boolean) -> Unit) {
    SwitchComponent(
        Modifier
            .semantics {
                // Exposes the test tag as a resource id so UI automation can locate the switch;
                // this semantics property is why the experimental opt-in is declared.
                testTagsAsResourceId = true
                testTag = "showMyCallerIdSwitch"
            }
            .padding(end = dimensionResource(id = R.dimen.dp_12)),
        {
            MText(
                stringResource(id = R.string.show_my_caller_id),
                MTextView.TextStyle.MEDIUM,
                colorResource(R.color.color_black)
            )
        },
        checked = state.callSettings.showMyCallerId,
        enabled = state.callSettings.showMyCallerIdEnable,
        onCheckedChange = remember(onSwitchChange, state) {
            {
                // remember is keyed on onSwitchChange and state, so a new state rebuilds this
                // handler; without the state key it would keep inverting a stale value. Example:
                // with showMyCallerId true, a tap sends false and tracks the Off event.
                onSwitchChange(!state.callSettings.showMyCallerId)
                AnalyticsManager.trackEvent(
                    if (!state.callSettings.showMyCallerId) AnalyticsEventNames.instance.getCallSettingsShowCallerIdOn() else AnalyticsEventNames.instance.getCallSettingsShowCallerIdOff()
                )
            }
        })
}
