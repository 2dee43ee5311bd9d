/*
 * Holds the device number and country list for a phone-number screen and formats numbers for
 * display through E164NumberRules.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel

import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.home.repo.StatusRepository
import com.sydera.myids.onboarding.presentation.viewmodels.OnBoardingBaseViewModel
import countries.CountryOption
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class PhoneNumberViewModel @Inject constructor(
        satelliteNetworkStateRepository: StatusRepository) : OnBoardingBaseViewModel(satelliteNetworkStateRepository) {
        lateinit var deviceNumber: String
fun formatPhoneNumber(phoneNo: String): String {
        return E164NumberRules.formatNumberForDisplay(phoneNo)
}

/**
 * Reading this before assignment throws; countryListReady is a separate flag that is not tied to
 * it.
 */
lateinit var mCountryList: ArrayList<CountryOption>
var countryListReady: Boolean = false
}
