/*
 * Renders the Wi-Fi-only calling switch for call settings from a CallSettingsUIState and reports
 * each toggle to the caller. The switch's checked and enabled states come from the callSettings
 * flags wifiOnlyOn and wifiOnlyEnabled. The component keeps no toggle state of its own, so the
 * switch only moves when the caller supplies a new state. A tap hands the caller the inverse of
 * the current flag and then logs a matching analytics event. Both label texts fade to half opacity
 * while the switch is disabled.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.components

import analytics.AnalyticsManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import com.sydera.myids.R
import com.sydera.myids.composeUIComponent.SwitchComponent
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.CallSettingsUIState
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.views.MText
import com.sydera.myids.views.MTextView

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun WifiOnlySwitchComponent(
    callSettingsUIState: CallSettingsUIState,
    onSwitchChange: (Boolean) -> Unit,
) {
    // Remembered without keys, so the same semantics lambda is reused across recompositions, since
    // none of its values depend on state.
    val semanticsProperties = remember<SemanticsPropertyReceiver.() -> Unit> {
        {
            // Exposes the test tag as a resource id so tools outside Compose, such as UiAutomator,
            // can locate the switch.
            testTagsAsResourceId = true
            testTag = "wifiOnlySwitch"
        }
    }
    // The change handler is remembered against both the state and the callback, so it is rebuilt
    // whenever either changes and always inverts the latest wifiOnlyOn. The switch's own checked
    // argument is not read, because the new value is derived from state instead.
    SwitchComponent(
        checked = callSettingsUIState.callSettings.wifiOnlyOn,
        onCheckedChange = remember(callSettingsUIState, onSwitchChange) {
            { checked: Boolean ->
                onSwitchChange(!callSettingsUIState.callSettings.wifiOnlyOn)
                // Reads the same captured, not-yet-updated state as the call above, so the event
                // matches the requested value. For example, with wifiOnlyOn false the caller
                // receives true and callSettingsWifiSwitchOn is logged.
                AnalyticsManager.trackEvent(
                    if (!callSettingsUIState.callSettings.wifiOnlyOn) AnalyticsEventNames.callSettingsWifiSwitchOn else AnalyticsEventNames.callSettingsWifiSwitchOff
                )
            }
        },
        enabled = callSettingsUIState.callSettings.wifiOnlyEnabled,
        modifier = Modifier
            .semantics(properties = semanticsProperties)
            .padding(end = dimensionResource(R.dimen._12sdp)),
        label = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Title text whose alpha follows wifiOnlyEnabled, giving 1 when enabled and 0.5
                // when disabled. Its string resource also serves as its test tag.
                MText(
                    text = stringResource(id = R.string.call_settings_use_wifi_for_calls),
                    style = MTextView.TextStyle.BODY2,
                    color = colorResource(id = R.color.grey16),
                    maxLines = 2,
                    modifier = Modifier
                        .alpha(if (callSettingsUIState.callSettings.wifiOnlyEnabled) 1f else 0.5f)
                        .padding(
                            start = dimensionResource(id = R.dimen._12sdp),
                            top = dimensionResource(id = R.dimen._12sdp),
                        ),
                    fontWeight = FontWeight.Normal,
                    fontSize = 0.5f,
                    testTag = stringResource(
                        id = R.string.call_settings_use_wifi_for_calls
                    ),
                )
                // Caption text, dimmed by the same rule, with extra top and bottom padding so it
                // sits below the title.
                MText(
                    text = stringResource(id = R.string.call_settings_description_wifi_signal),
                    style = MTextView.TextStyle.CAPTION,
                    color = colorResource(id = R.color.grey21),
                    modifier = Modifier
                        .alpha(if (callSettingsUIState.callSettings.wifiOnlyEnabled) 1f else 0.5f)
                        .padding(
                            start = dimensionResource(id = R.dimen._12sdp),
                            top = dimensionResource(id = R.dimen._18sdp),
                            end = dimensionResource(id = R.dimen._4sdp),
                            bottom = dimensionResource(id = R.dimen._16sdp)
                        ),
                    fontWeight = FontWeight.Normal,
                    fontSize = 0.25f,
                    testTag = stringResource(
                        id = R.string.call_settings_description_wifi_signal
                    ),
                )
            }
        },
    )
}
