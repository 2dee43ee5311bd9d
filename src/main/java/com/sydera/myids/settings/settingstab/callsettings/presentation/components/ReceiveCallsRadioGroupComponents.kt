/*
 * Shows a heading and up to three radio options for how calls are received. Each option appears
 * only when its enable flag on state.callSettings.receiveCallUsing is set, and it is checked when
 * receiveCallSelected equals its fixed English string exactly. Choosing an option goes through a
 * private helper that passes that string to onRadioButtonChange and then records an analytics
 * event.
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
import com.sydera.myids.views.MTextView
import com.sydera.myids.views.MText

/**
 * The checked state comes only from state, so the caller must apply the callback's value to the
 * state before the new choice shows as selected.
 */
@Composable
fun ReceiveCallsRadioGroupComponents(
    state: CallSettingsUIState,
    onRadioButtonChange: (selected: String) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        MText(
            text = stringResource(id = R.string.receive_your_calls_using),
            style = MTextView.TextStyle.BODY2,
            color = colorResource(R.color.gray_1B1B1B),
            modifier = Modifier
                .padding(
                    top = dimensionResource(R.dimen.dimen_16_dp),
                    start = dimensionResource(R.dimen.dimen_8_dp),
                    bottom = dimensionResource(R.dimen.dimen_8_dp)
                ),
            testTag = stringResource(id = R.string.receive_your_calls_using)
        )

        // If all three flags are false, only the heading is drawn and nothing can be chosen.
        if (state.callSettings.receiveCallUsing.isMinuteEnable) {
            RadioButtonComponent(
                stringResource(id = R.string.minutes),
                state.callSettings.receiveCallUsing.receiveCallSelected == "Minutes",
                onChange = {
                    onMinutesSelected(onRadioButtonChange, it)
                },
            )
        }

        if (state.callSettings.receiveCallUsing.isDataEnable) {
            RadioButtonComponent(
                stringResource(id = R.string.data),
                state.callSettings.receiveCallUsing.receiveCallSelected == "Data",
                onChange = {
                    onDataSelected(onRadioButtonChange, it)
                },
            )
        }

        if (state.callSettings.receiveCallUsing.isTryDataMinuteEnable) {
            RadioButtonComponent(
                stringResource(id = R.string.try_data_first_then_minutes),
                state.callSettings.receiveCallUsing.receiveCallSelected == "Try Data First, Then Minutes",
                onChange = {
                    onTryDataFirstSelected(onRadioButtonChange, it)
                },
            )
        }
    }
}

/**
 * The value sent is a fixed string rather than the localized label, so the stored choice stays the
 * same in every language; the callback runs before the analytics event.
 */
private fun onMinutesSelected(onChange: (String) -> Unit, selected: String) {
    onChange.invoke("Minutes")
    AnalyticsManager.trackEvent(AnalyticsEventNames.instance.callSettingsReceiveMinutesCall)
}

private fun onDataSelected(onChange: (String) -> Unit, selected: String) {
    onChange.invoke("Data")
    AnalyticsManager.trackEvent(AnalyticsEventNames.instance.callSettingsReceiveDataCall)
}

private fun onTryDataFirstSelected(onChange: (String) -> Unit, selected: String) {
    onChange.invoke("Try Data First, Then Minutes")
    AnalyticsManager.trackEvent(AnalyticsEventNames.instance.callSettingsReceiveDataFirst)
}
