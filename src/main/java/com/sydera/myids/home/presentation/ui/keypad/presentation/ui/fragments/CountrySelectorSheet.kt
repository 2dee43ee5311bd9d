package com.sydera.myids.home.presentation.ui.keypad.presentation.ui.fragments

import androidx.compose.runtime.Composable
import com.sydera.myids.home.presentation.ui.keypad.presentation.ui.bottomsheet.CountryCodeBottomSheet
import com.sydera.myids.home.presentation.ui.keypad.presentation.ui.viewmodel.KeypadViewModel

/**
 * The keypad's country sheet: the view model's countries; picking one hands its position in the
 * view model's list (getNameAt, getCountryCodeAt) to onCountrySelected.
 */
@Composable
internal fun CountrySelectorContent(
    viewModel: KeypadViewModel,
    onDismiss: () -> Unit = {},
    onCountrySelected: (Int) -> Unit
) {
    val countries = viewModel.loadItemsFromSource()
    CountryCodeBottomSheet(
        countryList = countries,
        onCountrySelected = { country ->
            val position = viewModel.getAllNames().indexOf(country.isoCode ?: "")
            if (position >= 0) onCountrySelected(position)
        },
        onBackPressed = onDismiss,
        preSelectedCountryCode = "",
        isOpenedFrom = "keypad"
    )
}
