/*
 * Renders the call-settings choice of how calls are placed: a caption followed by up to three
 * radio options. Each option is shown only when its enable flag in the state's makeCallUsing is
 * true. An option is checked when makeCallSelected equals its literal key. Tapping it passes that
 * same key to onRadioButtonChange and then logs an analytics event, so the caller must write the
 * key back into state for the check mark to move.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.components

import analytics.AnalyticsManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.sydera.myids.R
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.CallSettingsUIState
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.views.MText
import com.sydera.myids.views.MTextView.TextStyle

@Composable
fun MakeCallsRadioGroupComponents(
    state: CallSettingsUIState,
    onRadioButtonChange: (String) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        MText(
            text = stringResource(id = R.string.make_call_using),
            style = TextStyle.BODY2,
            color = colorResource(id = R.color.black_50),
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.margin_8dp),
                    top = dimensionResource(id = R.dimen.margin_16dp),
                    bottom = dimensionResource(id = R.dimen.margin_8dp)
                ),
            testTag = stringResource(id = R.string.make_call_using)
        )
        // Checked is a plain string match, so makeCallSelected must hold exactly "Minutes", "Data"
        // or "Show Data/Minutes Switch". Any other value, or a selected option whose flag is
        // false, leaves no visible button checked.
        if (state.callSettings.makeCallUsing.isMinuteEnable) {
            RadioButtonComponent(
                text = stringResource(id = R.string.minutes),
                checked = state.callSettings.makeCallUsing.makeCallSelected == "Minutes"
            ) {
                // Checked is derived only from state here, so the selection shows after the caller
                // updates state from this key. The analytics event fires after the callback
                // returns.
                onRadioButtonChange("Minutes")
                AnalyticsManager.trackEvent(AnalyticsEventNames.instance.callSettingsMakeMinutesCall)
            }
        }
        if (state.callSettings.makeCallUsing.isDataEnable) {
            RadioButtonComponent(
                text = stringResource(id = R.string.data),
                checked = state.callSettings.makeCallUsing.makeCallSelected == "Data"
            ) {
                onRadioButtonChange("Data")
                AnalyticsManager.trackEvent(AnalyticsEventNames.instance.callSettingsMakeDataCall)
            }
        }
        // The third option uses the key "Show Data/Minutes Switch", not a third call type, and
        // follows the same flag-gating and string-match rules as the two above.
        if (state.callSettings.makeCallUsing.isDataMinuteSwitchEnable) {
            RadioButtonComponent(
                text = stringResource(id = R.string.show_data_minutes_switch),
                checked = state.callSettings.makeCallUsing.makeCallSelected == "Show Data/Minutes Switch"
            ) {
                onRadioButtonChange("Show Data/Minutes Switch")
                AnalyticsManager.trackEvent(AnalyticsEventNames.instance.callSettingsMakeShowSwitch)
            }
        }
    }
}
