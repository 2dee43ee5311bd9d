/*
 * Renders a sort-order section made of a heading followed by two radio rows, one for first name
 * and one for last name. Each row's checked state is read from state.sortBy, and a tap reports
 * that row's code through onRadioButtonChange. The component keeps no state of its own, so the
 * checked row changes only after the caller updates state.sortBy. If sortBy holds neither code, no
 * row is shown as checked.
 */
package com.sydera.myids.settings.settingstab.contactsetting.presentation.ui.components

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.sydera.myids.R
import contactsettings.ContactSettingsUiState
import com.sydera.myids.views.MText
import com.sydera.myids.views.MTextView

@SuppressLint("ResourceType")
@Composable
fun SortByRadioComponent(
    state: ContactSettingsUiState, onRadioButtonChange: (String) -> Unit
) {
    Column {
        // The test tag reuses the localized heading string, so the tag a test must look for
        // changes with the device language.
        MText(
            text = stringResource(id = R.string.sort_by),
            style = MTextView.TextStyle.BODY2,
            color = colorResource(id = R.color.colorOnSurfaceVariant),
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.generic_default_padding),
                top = dimensionResource(id = R.dimen.spacing_16xl_3xl),
                bottom = dimensionResource(id = R.dimen.generic_default_padding)
            ),
            testTag = stringResource(id = R.string.sort_by)
        )
        // "1" sorts by first name, "2" by last name
        RadioComponentChild(
            title = stringResource(id = R.string.firstName),
            subtitle = stringResource(id = R.string.show_contacts_by_firstname),
            isChecked = state.sortBy == "1",
            onChange = {
                onRadioButtonChange("1")
            },
            contentDescription = "txtSortByFirstName"
        )
        // Both rows compare the same sortBy field against different codes, so at most one row is
        // checked at a time.
        RadioComponentChild(
            title = stringResource(id = R.string.lastName),
            subtitle = stringResource(id = R.string.show_contacts_by_lastname),
            isChecked = state.sortBy == "2",
            onChange = {
                onRadioButtonChange("2")
            },
            contentDescription = "txtSortByLastName"
        )
    }
}
