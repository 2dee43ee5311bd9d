/*
 * Renders the contact-source section of the contact settings: a header followed by up to three
 * radio rows, each shown only when its availability flag in ContactSettingsUiState is true. Each
 * row's change callback goes through a private notify helper. That helper compares
 * state.selectedSource with its own source key and passes the key to onRadioButtonChange only when
 * they differ, so reselecting the checked row sends nothing. The Exchange row also takes its
 * enabled flag from state. It sends touch coordinates to showSatelliteCoordinates, which logs them
 * and hands them to SatelliteHelper with a compliance message.
 */
package com.sydera.myids.settings.settingstab.contactsetting.presentation.ui.components

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.cache.SatelliteHelper
import com.sydera.myids.views.MText
import com.sydera.myids.views.MTextView
import contactsettings.ContactSettingsUiState

/**
 * Shows one radio row per available source. The selected source is matched by the strings
 * "Norrizo", "Native" and "Exchange", which must equal what the notify helpers pass to
 * onRadioButtonChange.
 */
@Composable
fun ContactSourceRadioComponent(
    state: ContactSettingsUiState,
    onRadioButtonChange: (String) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header's string resource also serves as its test tag, so changing the header text
        // also changes the tag that UI tests look up.
        MText(
            stringResource(R.string.sync_contact_sources_header),
            MTextView.TextStyle.BODY2,
            colorResource(R.color.PRIMARY_BACKGROUND_DIVIDER),
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.normal_padding),
                top = dimensionResource(R.dimen.settings_header_top_padding),
                bottom = dimensionResource(R.dimen.normal_padding)
            ),
            testTag = stringResource(R.string.sync_contact_sources_header)
        )

        // The rows are independent ifs, so with no flag set only the header shows. isChecked uses
        // plain string equality, so a selectedSource outside the three keys leaves every row
        // unchecked.
        if (state.isNorrizoAvailable) {
            RadioComponentChild(
                subtitle = stringResource(R.string.server_icon),
                title = stringResource(R.string.use_contacts_from_myids),
                isChecked = state.selectedSource == "Norrizo",
                onChange = { display -> notifyNorrizoSelected(state, onRadioButtonChange, display) },
                contentDescription = "txtLocalContacts"
            )
        }

        if (state.isNativeAvailable) {
            RadioComponentChild(
                subtitle = stringResource(R.string.mobile_icon),
                title = stringResource(R.string.use_contacts_from_native_source),
                isChecked = state.selectedSource == "Native",
                onChange = { display -> notifyNativeSelected(state, onRadioButtonChange, display) },
                contentDescription = "txtNativeContacts"
            )
        }
        if (state.isExchangeAvailable) {
            // View and context are read here during composition, because CompositionLocals can
            // only be read inside a composable, and the touch lambda captures them for later use.
            val view = LocalView.current
            val context = LocalContext.current
            RadioComponentChild(
                subtitle = stringResource(R.string.exchange_icon),
                title = stringResource(R.string.use_contacts_from_exchange_server),
                isChecked = state.selectedSource == "Exchange",
                enabled = state.isExchangeEnabled,
                onChange = { display -> notifyExchangeSelected(state, onRadioButtonChange, display) },
                onTouchPoint = { xCoordinate, yCoordinate ->
                    showSatelliteCoordinates(
                        context = context,
                        view = view,
                        xCoordinate = xCoordinate,
                        yCoordinate = yCoordinate
                    )
                },
                contentDescription = "txtExchangeContacts"
            )
        }
    }
}

/**
 * The display argument is ignored and the fixed key is sent instead; for example, with
 * selectedSource "Native", a change on this row invokes the callback once with "Norrizo", while
 * with "Norrizo" already selected it invokes nothing.
 */
private fun notifyNorrizoSelected(
    state: ContactSettingsUiState,
    onRadioButtonChange: (String) -> Unit,
    @Suppress("UNUSED_PARAMETER") display: String
) {
    if (state.selectedSource != "Norrizo") {
        onRadioButtonChange.invoke("Norrizo")
    }
}

private fun notifyNativeSelected(
    state: ContactSettingsUiState,
    onRadioButtonChange: (String) -> Unit,
    @Suppress("UNUSED_PARAMETER") display: String
) {
    if (state.selectedSource != "Native") {
        onRadioButtonChange.invoke("Native")
    }

}

private fun notifyExchangeSelected(
    state: ContactSettingsUiState,
    onRadioButtonChange: (String) -> Unit,
    @Suppress("UNUSED_PARAMETER") display: String
) {
    if (state.selectedSource != "Exchange") {
        onRadioButtonChange.invoke("Exchange")
    }
}

/**
 * Writes the touch point to standard output and to the app log under the tag
 * ContactSettingsScreen. It then passes the same coordinates and the Exchange compliance string to
 * SatelliteHelper.showSnackbar.
 */
private fun showSatelliteCoordinates(
    context: Context,
    view: View,
    xCoordinate: Int,
    yCoordinate: Int
) {
    println("Satellite clicked with values: $xCoordinate and $yCoordinate")
    MLog.i(
        "ContactSettingsScreen",
        "Coordinates :: X $xCoordinate AND Y $yCoordinate"
    )
    SatelliteHelper.showSnackbar(
        context,
        view,
        context.getString(R.string.compliance_toast_message_for_exchange_server),
        xCoordinate,
        yCoordinate
    )


}
