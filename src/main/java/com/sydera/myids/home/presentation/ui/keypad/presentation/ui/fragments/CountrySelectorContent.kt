/*
 * Shows a country-code bottom sheet for the keypad and writes the chosen country back into the
 * fragment's dialing state. Content takes the country list from the view model and preselects the
 * fragment's current ISO code. A selection reformats the typed number under the new dialing code.
 * Both a selection and a back press close the fragment's bottomSheetDialog.
 */
package com.sydera.myids.home.presentation.ui.keypad.presentation.ui.fragments

import androidx.compose.runtime.Composable
import app.contact3.Country
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.home.presentation.ui.keypad.presentation.ui.bottomsheet.CountryCodeBottomSheet

internal class CountrySelectorContent(
    private val fragment: KeypadFragment
) {

    @Composable
    fun Content() {
        val countries = fragment.viewModel.loadItemsFromSource()
        // Falls back to "US" when isoCode is null or blank.
        val initialIso = fragment.isoCode?.takeIf { it.isNotBlank() } ?: "US"

        CountryCodeBottomSheet(
            countryList = countries,
            onCountrySelected = { onCountrySelected(it) },
            onBackPressed = { onSheetDismissRequested() },
            preSelectedCountryCode = initialIso,
            isOpenedFrom = "keypad"
        )
    }

    private fun onCountrySelected(country: Country) {
        // Once setup is complete, a selection changes nothing and only closes the sheet.
        if (!fragment.isSetupComplete) {
            fragment.countryCode = "+" + country.code
            var number = fragment.binding!!.dialerNumberText.text.toString().replace(" ", "")
            val previousIsoCode = fragment.previousIsoCode
            // previousIsoCode holds the last dialing code with its plus sign, as set below, so
            // stripping it leaves the local digits before they are reformatted.
            number = number.removePrefix(previousIsoCode)
            MLog.logInfoIfAllowed("KeypadFragment", "countryCodeSpinner Number::$number")
            fragment.isoCode = country.isoCode
            fragment.dialerText = fragment.getFormattedNumber(number, fragment.countryCode, fragment.isoCode)
            fragment.previousIsoCode = fragment.countryCode
            fragment.binding?.countryName?.text = country.name?.substringAfter("+")?.trim()
        }
        fragment.bottomSheetDialog.dismiss()
    }

    private fun onSheetDismissRequested() {
        fragment.bottomSheetDialog.dismiss()
    }
}
