/*
 * Renders the display-mode setting as a header label above two radio rows. Each row sends a fixed
 * string code to the caller's callback. A row is checked only when the state's displayMode equals
 * that code. The selection is not held here, so the checked row changes only after the caller
 * updates the state.
 */
package com.sydera.myids.settings.settingstab.contactsetting.presentation.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.sydera.myids.R
import com.sydera.myids.views.MText
import com.sydera.myids.views.MTextView
import contactsettings.ContactSettingsUiState

// Display mode values: "1" = first name first, "2" = last name first.
@Composable
fun DisplayModeRadioComponent(
    state: ContactSettingsUiState,
    onRadioButtonChange: (String) -> Unit,
) {
    Column(verticalArrangement = Arrangement.Top) {
        // The header is padded at the start, top and bottom but not at the end, and its own label
        // string doubles as its test tag.
        MText(
            text = stringResource(id = R.string.txt_display_mode),
            style = MTextView.TextStyle.BODY2,
            color = colorResource(id = R.color.newGrey2),
            modifier =
                Modifier.padding(
                    start = dimensionResource(id = R.dimen.fragment_sides_padding),
                    top = dimensionResource(id = R.dimen.fragment_top_padding),
                    bottom = dimensionResource(id = R.dimen.fragment_sides_padding),
                ),
            testTag = stringResource(id = R.string.txt_display_mode),
        )
        // Clicking this row always sends "1" to the callback, whatever the current value is, so
        // selecting the already-checked row sends the same code again.
        RadioComponentChild(
            title = stringResource(id = R.string.txt_display_mode_firstname_last_name),
            subtitle = stringResource(id = R.string.txt_display_mode_sub_text_one),
            onChange = { onRadioButtonChange("1") },
            contentDescription = "txtDisplayModeFirstLastName",
            isChecked = state.displayMode == "1",
        )
        // The two codes differ, so at most one row is checked. If displayMode is any other value,
        // for example an empty string, neither row appears selected.
        RadioComponentChild(
            title = stringResource(id = R.string.txt_display_mode_last_name_first_name),
            subtitle = stringResource(id = R.string.txt_display_mode_sub_text_two),
            onChange = { onRadioButtonChange("2") },
            contentDescription = "txtDisplayModeLastFirstName",
            isChecked = state.displayMode == "2",
        )
    }
}
