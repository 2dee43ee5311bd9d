/*
 * Shows a selectable list of ringtone names as radio-button rows for one screen type.
 * RingtoneSelectScreen asks SoundViewModel to load the ringtones for the given type and collects
 * its ringtone list as Compose state. It then turns that list into display names through the view
 * model and hands them to addRingtoneItems, which emits one row per name. Selection is both read
 * from and written to the view model, so the view model holds the selection that the rows display.
 */
package com.sydera.myids.settings.settingstab.ringtone.presentation.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import com.sydera.myids.R
import com.sydera.myids.settings.settingstab.ringtone.presentation.viewmodel.SoundViewModel
import com.sydera.myids.views.MText
import com.sydera.myids.views.MTextView

@Composable
fun RingtoneSelectScreen(
    modifier: Modifier, type: RingtoneScreenType = RingtoneScreenType.EMPTY_TEXT,
    viewModel: SoundViewModel
) {
    // Keyed on type, so the load runs on first composition and again only when type changes, not
    // on every recomposition.
    LaunchedEffect(type) {
        viewModel.loadRingtonesForScreen(type)
    }
    // Collecting as state makes this screen recompose whenever ringtoneList emits a new value,
    // which rebuilds the rows from the new names.
    val ringTonelist = viewModel.ringtoneList.collectAsState()
    LazyColumn(modifier = modifier
        .fillMaxSize()
    ) {
        addRingtoneItems(
            viewModel.getRingtoneNames(ringTonelist), viewModel, type
        )
    }
}

@OptIn(ExperimentalComposeUiApi::class)
private fun LazyListScope.addRingtoneItems(
    list: List<String>,
    viewModel: SoundViewModel,
    type: RingtoneScreenType
) {
    // Rows are keyed by position, since no key is given; two equal names yield two rows sharing
    // one test tag.
    items(list) { ringtone ->
        val isSelected = viewModel.isRingtoneSelected(type, ringtone)
        val checked = remember {
            mutableStateOf(isSelected)
        }

        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(id = R.dimen.dimen_5dp),
                vertical = dimensionResource(id = R.dimen.dimen_1dp)
            )
            .semantics(mergeDescendants = false) {
                // Exposes the test tag as a resource id so UI automation outside Compose tests can
                // find each row.
                testTagsAsResourceId = true
                // A name such as "Chime" gives the tag "ringtoneChime".
                testTag = "ringtone${ringtone}"
            }
            .clickable {
                checked.value = !checked.value
                viewModel.onRingtoneSelected(type, ringtone)
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {
            // The selected flag is re-read from the view model on each composition, so after
            // onRingtoneSelected the radio shows whatever the view model now reports for this
            // type.
            RadioButton(selected = viewModel.isRingtoneSelected(type, ringtone), onClick = {
                checked.value = !checked.value
                viewModel.onRingtoneSelected(type, ringtone)
            },
                modifier = Modifier
                    .width(dimensionResource(id = R.dimen.dimen_30dp))
                    .height(dimensionResource(id = R.dimen.dimen_30dp))
                    .semantics(mergeDescendants = false) {
                        testTagsAsResourceId = true
                        testTag = "ringtone${ringtone}"
                    },
                colors = RadioButtonDefaults.colors(
                    unselectedColor = colorResource(id = R.color.color_gray_1),
                    selectedColor = colorResource(id = R.color.color_green_8)
                ))
            // The ringtone name is the row's only label.
            MText(
                text = ringtone, style = MTextView.TextStyle.MEDIUM,
                color = colorResource(id = R.color.mine_shaft)
            )
        }
    }
}
