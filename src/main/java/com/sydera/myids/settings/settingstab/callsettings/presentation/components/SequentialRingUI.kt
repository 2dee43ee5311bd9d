/*
 * Draws one settings row for sequential ring: a heading of up to two lines, a description of up to
 * three lines below it, and a Material 3 switch pinned to the top end. A ConstraintLayout places
 * them, and both texts take their width from the space left of the switch. The switch reads its
 * checked state from state.callHandlingData.sequentialRingValue and reports taps through
 * onSwitchChange. The row therefore only shows what the caller's state holds, and it changes once
 * that state is updated.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.components

import androidx.compose.ui.ExperimentalComposeUiApi
import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.ConstraintLayout
import com.sydera.myids.R
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.CallHandlingUIState
import com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.CallHandlingNewViewModel
import com.sydera.myids.views.MText
import com.sydera.myids.views.MTextView

/**
 * The toggle keeps no local state. The caller must write the new value back into state before the
 * switch will move on recomposition.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SequentialCallHandlingUI(
    color: Color,
    scrollState: ScrollState,
    state: CallHandlingUIState,
    viewModel: CallHandlingNewViewModel,
    context: Context,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    onSwitchChange: (Boolean) -> Unit
) {
    // Filling the width puts the end-anchored switch at the row's far edge, so both texts get all
    // the space in between.
    ConstraintLayout(modifier = Modifier
        .fillMaxWidth()) {
        // Both texts link their end to switch.start, which keeps the text from running under the
        // switch.
        val (textViewTitleText, textViewRingDesc, switch) = createRefs()
        MText(
            stringResource(id = R.string.call_settings_view_ring_one_heading),
            style = MTextView.TextStyle.BODY2,
            color = colorResource(id = R.color.colorDark),
            maxLines = 2,
            modifier = Modifier.padding(
                start = dimensionResource(
                    id = R.dimen.margin_medium
                ),
                top = dimensionResource(id = R.dimen.margin_medium)
            ).constrainAs(textViewTitleText) {
                // The heading hangs from the parent top, like the switch, so the two start on the
                // same line.
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(switch.start, margin = 8.dp)
                // fillToConstraints sizes the heading to the gap from the parent start to 8dp
                // before the switch. A long heading then wraps inside its two allowed lines
                // instead of widening the row.
                width = Dimension.fillToConstraints
            },
            fontWeight = FontWeight.Normal,
            fontSize = 0.5f,
            textAlign = TextAlign.Start,
            testTag = stringResource(id = R.string.call_settings_view_ring_one_heading)
        )
        // The description sits under the heading in a gray color. It gets extra end padding on top
        // of the constraint, so its text stops short of the switch.
        MText(
            stringResource(id = R.string.call_settings_sequential_ring_message),
            style = MTextView.TextStyle.MEDIUM,
            color = colorResource(id = R.color.colorNewTextGray),
            maxLines = 3,
            modifier = Modifier.padding(
                start = dimensionResource(
                    id = R.dimen.margin_medium
                ),
                top = dimensionResource(
                    id = R.dimen.margin_medium
                ),
                end = dimensionResource(
                    id = R.dimen.cardview_default_radius_add_12
                )
            ).constrainAs(textViewRingDesc) {
                // Its top links to the heading's bottom and its start to the heading's start, so
                // the two texts stay aligned when the heading wraps or padding changes.
                top.linkTo(textViewTitleText.bottom)
                start.linkTo(textViewTitleText.start)
                end.linkTo(switch.start)
                // The width is also fillToConstraints, but its end links to switch.start with no
                // margin, unlike the heading's 8dp.
                width = Dimension.fillToConstraints
            },
            fontWeight = FontWeight.Normal,
            fontSize = 0.25f,
            testTag = "SequentialBody"
        )

        Switch(
            checked = state.callHandlingData.sequentialRingValue, onCheckedChange = {
                // Toggles from the stored state rather than the value reported by the switch
                onSwitchChange.invoke(!state.callHandlingData.sequentialRingValue)
            },
            modifier = Modifier
                .semantics {
                    // This exposes the tag as a resource id, so UI tests outside Compose can find
                    // the switch as "Sequential_Switch".
                    testTagsAsResourceId = true
                    testTag = "Sequential_Switch"
                }
                .padding(end = dimensionResource(id = R.dimen.margin_medium))
                .constrainAs(switch) {
                    // The switch links only to the parent top and end, so its position does not
                    // move when the texts grow.
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                },
            enabled = true,
            colors = SwitchDefaults.colors(
                checkedThumbColor = colorResource(id = 2131100540),
                checkedTrackColor = colorResource(id = 2131099862),
                checkedBorderColor = colorResource(id = 2131099862),
                uncheckedThumbColor = colorResource(id = 2131099760),
                uncheckedTrackColor = colorResource(id = 2131099761),
                uncheckedBorderColor = colorResource(id = 2131099760)
            )
        )

    }
}
