/*
 * Shows one settings row with a title on the left and a switch on the right that turns vibration
 * on or off for the given screen type. The switch starts from the view model's `isVibrateEnabled`
 * value. It then keeps its own local state, and every toggle is reported back through
 * `onVibrateToggled`.
 */
package com.sydera.myids.settings.settingstab.ringtone.presentation.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import com.sydera.myids.R
import com.sydera.myids.settings.settingstab.ringtone.presentation.viewmodel.SoundViewModel
import com.sydera.myids.views.MTextView
import com.sydera.myids.views.MText

@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@Composable
fun ToggleItem(
    title: String,
    viewModel: SoundViewModel,
    type: RingtoneScreenType
) {
    // The view model is read only on the first composition. After that the switch reflects this
    // remembered state, which changes only inside the change handler below.
    val isChecked = remember { mutableStateOf(viewModel.isVibrateEnabled(type)) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = dimensionResource(R.dimen.spacing_3)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // `weight(1f)` lets the title take all the width the switch leaves, so the switch stays at
        // the end edge. The end padding keeps long titles from touching it.
        MText(
            text = title,
            style = MTextView.TextStyle.MEDIUM,
            color = colorResource(R.color.ringtone_window_text_color),
            modifier = Modifier
                .padding(end = dimensionResource(R.dimen.spacing_12))
                .weight(1f)
        )
        Switch(
            checked = isChecked.value,
            onCheckedChange = {
                isChecked.value = it
                viewModel.onVibrateToggled(type, isChecked.value)
            },
            modifier = Modifier.semantics {
                // This exposes the test tag as a resource id, so UI automation tools can find the
                // switch.
                testTagsAsResourceId = true
                // For example, a title of "Calls" yields the tag "vibrateCalls", so two rows with
                // the same title would share a tag.
                testTag = "vibrate" + title
            },
            colors = SwitchDefaults.colors(
                checkedThumbColor = Color.White,
                checkedTrackColor = colorResource(R.color.switch_checked_track_color),
                uncheckedThumbColor = colorResource(R.color.switch_unchecked_thumb_color),
                uncheckedTrackColor = colorResource(R.color.switch_unchecked_track_color)
            )
        )
    }
}
