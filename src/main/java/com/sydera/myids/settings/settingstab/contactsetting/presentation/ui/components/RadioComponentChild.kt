/*
 * Draws one tappable option row with a title, a subtitle and, when enabled, a selected-radio image
 * on the right. The row records its latest layout coordinates in remembered state. The click
 * handler later reads that state. A tap on an unchecked row passes the title to onChange. A tap on
 * a checked row turns the recorded window position into screen pixels and passes it to
 * onTouchPoint. Checked rows are drawn at 30% alpha, and the row's test tag and content
 * description share one string.
 */
package com.sydera.myids.settings.settingstab.contactsetting.presentation.ui.components

import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.views.MText
import com.sydera.myids.views.MTextView

@Composable
fun RadioComponentChild(
    title: String = "",
    subtitle: String = "",
    enabled: Boolean = false,
    isChecked: Boolean = false,
    onChange: (title: String) -> Unit,
    onTouchPoint: (Int, Int) -> Unit = { _, _ -> },
    contentDescription: String = ""
) {
    //>>----Radio Complete
    val interactionSource = remember { MutableInteractionSource() }
    val view = LocalView.current
    // Stays null until the first layout pass; a tap on a checked row before then reports nothing.
    val coordinates = remember { mutableStateOf<LayoutCoordinates?>(null) }

    // Keyed on every captured value, so the lambda is rebuilt when isChecked, the callbacks, the
    // title or the view change and never acts on stale inputs; coordinates is a stable state
    // holder read at click time, so it needs no key.
    val handleClick = remember(isChecked, view, onTouchPoint, onChange, title) {
        {
            onClick(
                isChecked = isChecked,
                onChange = onChange,
                title = title,
                coordinates = coordinates,
                view = view,
                onTouchPoint = onTouchPoint
            )
        }
    }

    // The whole row is the click target and shows no ripple because indication is null; dimming
    // depends only on isChecked.
    Box(
        modifier = Modifier
            .testTag(contentDescription)
            .semantics { applyTextSemantics(contentDescription, this) }
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = handleClick
            )
            .alpha(alpha = if (isChecked) .3f else 1f)
            .onGloballyPositioned {
                // Runs after each layout or position change, so a later click sees where the row
                // currently is.
                coordinates.value = it
            }
    ) {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {

            // checkboxRef is only bound when enabled is true; otherwise it is created but never
            // constrained.
            val (titleRef, subtitleRef, checkboxRef) = createRefs()
            MText(
                text = title,
                style = MTextView.TextStyle.MEDIUM,
                color = colorResource(id = R.color.bluePrimary),
                maxLines = 2,
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.dp_16),
                        top = dimensionResource(id = R.dimen.dp_17),
                        end = dimensionResource(id = R.dimen.dp_19)
                    )
                    .constrainAs(titleRef, ConstrainStartToParent),
                fontSize = .5f,
                textAlign = TextAlign.Start,
                testTag = title,
            )
            // Chained under the title through ConstrainToAnchor, so a two-line title pushes the
            // subtitle down.
            MText(
                text = subtitle,
                style = MTextView.TextStyle.CAPTION,
                color = colorResource(id = R.color.subText),
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.dp_16),
                        top = dimensionResource(id = R.dimen.dp_22),
                        end = if (enabled) dimensionResource(id = R.dimen.dp_21)
                        else dimensionResource(id = R.dimen.dp_16),
                        bottom = dimensionResource(id = R.dimen.dp_20),
                    )
                    .constrainAs(subtitleRef, ConstrainToAnchor(titleRef)),
                fontSize = .25f,
                textAlign = TextAlign.Start,
                testTag = subtitle
            )
            // enabled only controls whether the image is shown and the subtitle's end padding; the
            // row stays clickable either way.
            if (enabled) {
                Image(
                    painter = painterResource(id = R.drawable.ic_radio_selected_on),
                    contentDescription = "checkbox",
                    modifier = Modifier
                        .semantics(false, CheckedSemantics)
                        .constrainAs(checkboxRef, ConstrainToParentBounds)
                        .height(dimensionResource(id = R.dimen.dp_14))
                        .padding(start = dimensionResource(id = R.dimen.dp_18))
                )
            } else {
                // Empty placeholder, so nothing occupies the checkbox slot when the row is not
                // enabled.
                Box(modifier = Modifier) {}
            }
        }
    }
    //---->>Radio Complete
}

// Reports the on-screen touch point when checked, otherwise passes the title to onChange.
private fun onClick(
    isChecked: Boolean,
    onChange: (title: String) -> Unit,
    title: String,
    coordinates: MutableState<LayoutCoordinates?>,
    view: View,
    onTouchPoint: (Int, Int) -> Unit
) {
    isChecked.let { checked ->
        if (checked) {
            // Without recorded coordinates the checked branch does nothing, and onChange is not
            // called either.
            coordinates.value?.let { coordinate ->
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                val inWindow = IntArray(2)
                view.getLocationInWindow(inWindow)
                // Subtracting the root view's window location from its screen location gives the
                // window's offset on the screen, such as a status-bar inset.
                val xStart = location[0] - inWindow[0]
                val yStart = location[1] - inWindow[1]

                val posInWindow = coordinate.positionInWindow()

                // Adds the window's screen offset to the row's window position, then truncates with
                // toInt. For example, a window at (0, 80) and a row at (16.6, 300.4) gives (16,
                // 380).
                val xEnd = (xStart + posInWindow.x).toInt()
                val yEnd = (yStart + posInWindow.y).toInt()
                MLog.i(
                    "ContactSettingsScreen",
                    "Coordinates :: X $xEnd AND Y $yEnd"
                )
                // Reports the row's top-left corner in screen pixels, not the exact point the
                // finger touched.
                onTouchPoint(xEnd, yEnd)
            }
        } else {
            // The title is the value passed back, so two rows with equal titles cannot be told
            // apart by the caller.
            onChange(title)
        }
    }
}

/**
 * Uses the experimental testTagsAsResourceId API, hence the opt-in.
 */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
private fun applyTextSemantics(
    contentDescription: String,
    receiver: SemanticsPropertyReceiver
) {
    // Exposes Modifier.testTag values as resource IDs so tests outside Compose can find the row by
    // the same string.
    receiver.testTagsAsResourceId = true
    receiver.contentDescription = contentDescription
}
