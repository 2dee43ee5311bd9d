/*
 * Gives the onboarding UI the user's phone number, formatted through E164NumberRules; the
 * StatusRepository is only passed on to the base class.
 */
package com.sydera.myids.onboarding.presentation.viewmodels

import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.home.repo.StatusRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class OnboardingViewModel @Inject constructor(
    satelliteNetworkStateRepository: StatusRepository
) : OnBoardingBaseViewModel(satelliteNetworkStateRepository) {

    /**
     * Recomputed on every read, so it follows later changes to UserCache. A missing number becomes
     * "" before it is formatted.
     */
    val formattedNumber : String
        get() {
            var numberVal = UserCache.getInstance().phoneNumber ?: ""
            numberVal = E164NumberRules.formatNumber(numberVal)
            return numberVal
        }
}
