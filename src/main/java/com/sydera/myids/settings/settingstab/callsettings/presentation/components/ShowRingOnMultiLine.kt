/*
 * Draws the ring-on-multiline setting as a SwitchComponent whose label is a column with a title
 * above a description. The checked state and the enabled flag both come from
 * callSettingsUIState.callSettings. A toggle goes through toggleRingOnMultiline to the caller's
 * onSwitchChange. Nothing here changes the state, so the switch only moves once the caller passes
 * back a CallSettingsUIState with an updated ringOnMultiline.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.sydera.myids.R
import com.sydera.myids.composeUIComponent.SwitchComponent
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.CallSettingsUIState
import com.sydera.myids.views.MText
import com.sydera.myids.views.MTextView

/**
 * Suppresses the function-naming inspection, which would otherwise flag the upper-case name used
 * for this composable.
 */
@Suppress("FunctionName")
@Composable
fun ShowRingOnMultiLine(
    callSettingsUIState: CallSettingsUIState,
    onSwitchChange: (Boolean) -> Unit,
) {
    // Semantics comes before padding in the chain, so the test tag covers the whole padded area
    // handed to SwitchComponent.
    val modifier: Modifier =
        Modifier
            .semantics {
                ringOnMultilineSemantics()
            }
            .padding(end = dimensionResource(id = R.dimen.spacing_16dp))
    // Passed as enabled, so whether the switch is enabled follows teamsCallingEnable and not the
    // ringOnMultiline value it shows.
    val itemEnable = callSettingsUIState.callSettings.teamsCallingEnable
    val itemState = callSettingsUIState.callSettings.ringOnMultiline
    SwitchComponent(modifier,
        label =
        {
            Column(
                verticalArrangement = Arrangement.Top,
            ) {
                val context = LocalContext.current
                MText(
                    text = context.getString(R.string.ring_on_multiline),
                    style = MTextView.TextStyle.MEDIUM,
                    color = colorResource(id = R.color.colorPrimaryText),
                    modifier = Modifier.padding(
                        start = dimensionResource(id = R.dimen.spacing_16dp),
                        top = dimensionResource(id = R.dimen.spacing_20dp),
                        end = dimensionResource(id = R.dimen.spacing_16dp),
                        bottom = dimensionResource(id = R.dimen.spacing_16dp),
                    ),
                    fontWeight = FontWeight.Normal,
                    fontSize = 0.5f,
                    textAlign = TextAlign.Center,
                    testTag = "ringOnMultilineTitle",
                )
                // The description is fully opaque only when ringOnMultiline is true and is drawn
                // at half opacity otherwise, following the switch state.
                val switchState = callSettingsUIState.callSettings.ringOnMultiline
                // The test tags on the title and the description let UI tests find each text apart
                // from the switch, which is tagged in ringOnMultilineSemantics.
                MText(
                    text = stringResource(id = R.string.enable_only_ring_your_device),
                    style = MTextView.TextStyle.CAPTION,
                    color = colorResource(id = R.color.colorSecondaryText2),
                    maxLines = 3,
                    modifier = Modifier
                        .alpha(if (switchState) 1f else 0.5f)
                        .padding(
                            start = dimensionResource(id = R.dimen.spacing_16dp),
                            top = dimensionResource(id = R.dimen.spacing_35dp),
                            end = dimensionResource(id = R.dimen.spacing_30dp),
                            bottom = dimensionResource(id = R.dimen.spacing_30dp),
                        ),
                    fontWeight = FontWeight.Normal,
                    fontSize = 0.25f,
                    testTag = "ringOnMultilineDesc",
                )
            }
        },
        onCheckedChange =
        { switchOn ->
            toggleRingOnMultiline(
                onSwitchChange,
                callSettingsUIState,
                switchOn,
            )
        },
        checked = itemState,
        enabled = itemEnable,
    )
}

/**
 * The opt-in is required because testTagsAsResourceId is marked with ExperimentalComposeUiApi.
 */
@OptIn(ExperimentalComposeUiApi::class)
private fun SemanticsPropertyReceiver.ringOnMultilineSemantics() {
    // Exposes test tags as resource ids, so tests outside Compose, such as UI Automator, can find
    // the switch by ringOnMultilineSwitch.
    testTagsAsResourceId = true
    testTag = "ringOnMultilineSwitch"
}

/**
 * Worked case: if the stored ringOnMultiline is true, a tap sends false, and if it is false, a tap
 * sends true. The value sent depends only on the UI state passed in at composition.
 */
private fun toggleRingOnMultiline(
    onSwitchChange: (Boolean) -> Unit,
    callSettingsUIState: CallSettingsUIState,
    switchOn: Boolean,
) {
    // Sends the inverse of the stored setting; the value reported by the switch is not used
    onSwitchChange.invoke(!callSettingsUIState.callSettings.ringOnMultiline)
}
