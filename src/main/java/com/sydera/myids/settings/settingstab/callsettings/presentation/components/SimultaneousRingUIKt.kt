/*
 * Renders the simultaneous-ring row of the call settings screen, with two text blocks stacked on
 * the left and a switch pinned to the top-right, all placed by a ConstraintLayout. The switch is
 * controlled. Its checked value is read from state.callHandlingData.simultaneousRingValue, and a
 * tap only reports the inverted current value through onSwitchChange. The caller must update that
 * state for the switch to visibly move.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.components

import androidx.compose.ui.ExperimentalComposeUiApi
import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.sydera.myids.R
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.CallHandlingUIState
import com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.CallHandlingNewViewModel
import com.sydera.myids.views.MText
import com.sydera.myids.views.MTextView

/**
 * The opt-in is required because testTagsAsResourceId, used on the switch, is experimental Compose
 * UI API.
 */
@SuppressLint("CheckResult")
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SimultaneousCallHandlingUI(
  color: Color,
  scrollState: ScrollState,
  state: CallHandlingUIState,
  viewModel: CallHandlingNewViewModel,
  context: Context,
  keyboardController: SoftwareKeyboardController?,
  focusManager: FocusManager,
  onSwitchChange: (Boolean) -> Unit
) {
  ConstraintLayout(
    modifier = Modifier.fillMaxWidth()
  ) {
    // The references let the title and body constrain against the toggle's start edge, so the text
    // never runs underneath the switch.
    val (title, body, toggle) = createRefs()
    MText(
      stringResource(R.string.settings_call_handling_ring_simultaneous_info),
      MTextView.TextStyle.BODY2,
      colorResource(2131099746),
      2,
      Modifier.padding(
        top = dimensionResource(R.dimen.medium_20dp),
        start = dimensionResource(R.dimen.medium_20dp)
      )
        .constrainAs(title) {
          top.linkTo(parent.top)
          start.linkTo(parent.start)
          // The title spans from the parent's start to 8dp before the toggle. With
          // fillToConstraints, long text wraps inside that span instead of overlapping the switch.
          end.linkTo(toggle.start, margin = 8.dp)
          width = Dimension.fillToConstraints
        },
      FontWeight.Normal,
      0.5f,
      TextAlign.Start,
      stringResource(R.string.settings_call_handling_ring_simultaneous_info)
    )
    MText(
      stringResource(R.string.settings_call_handling_ring_simultaneous_incoming_call_info),
      MTextView.TextStyle.MEDIUM,
      colorResource(2131099763),
      2,
      Modifier.padding(
        start = dimensionResource(R.dimen.small_16Dp),
        top = dimensionResource(R.dimen.medium_20dp),
        bottom = dimensionResource(R.dimen.large_48Dp),
        end = dimensionResource(R.dimen.large_48Dp)
      )
        .constrainAs(body) {
          // The body sits below the title and shares its start edge, so both texts stay aligned on
          // the left.
          top.linkTo(title.bottom)
          start.linkTo(title.start)
          end.linkTo(toggle.start)
          // With preferredWrapContent, the body takes its natural text width but is capped at the
          // toggle's start edge.
          width = Dimension.preferredWrapContent
        },
      FontWeight.Normal,
      0.25f,
      testTag = "simultaneous_body"
    )
    // This is read again on every recomposition, so the switch always mirrors the current state.
    val simultaneousRingValue = state.callHandlingData.simultaneousRingValue
    Switch(
      checked = simultaneousRingValue,
      onCheckedChange = {
        onSwitchChange(!state.callHandlingData.simultaneousRingValue)
      },
      modifier =
      Modifier
        .semantics {
          // Exposing the tag as a resource id lets UI automation outside Compose locate the
          // switch.
          testTagsAsResourceId = true
          testTag = "Simultaneous_Switch"
        }
        .padding(
          end = dimensionResource(R.dimen.medium_20dp)
        )
        .constrainAs(toggle) {
          // The toggle is anchored only to the parent's top-right corner, so its vertical position
          // does not follow the texts.
          top.linkTo(parent.top)
          end.linkTo(parent.end)
        },
      colors =
      SwitchDefaults.colors(
        checkedThumbColor = colorResource(2131100540),
        checkedTrackColor = colorResource(R.color.message_bubble_other_blue),
        checkedBorderColor = colorResource(R.color.message_bubble_other_blue),
        uncheckedThumbColor =
        colorResource(R.color.quick_divert_text),
        uncheckedTrackColor = colorResource(R.color.white),
        uncheckedBorderColor = colorResource(R.color.quick_divert_text)
      ),
      enabled = true,
    )
  }
}
