/*
 * An onboarding ViewModel that inherits its behaviour from OnBoardingBaseViewModel and only adds a
 * holder for a ConversationInfo list.
 */
package com.sydera.myids.onboarding.viewmodels

import com.sydera.myids.home.repo.StatusRepository
import com.sydera.myids.model.ConversationInfo
import com.sydera.myids.onboarding.presentation.viewmodels.OnBoardingBaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DeviceNumberViewModel @Inject constructor(satelliteNetworkStateRepository: StatusRepository) :
    OnBoardingBaseViewModel(satelliteNetworkStateRepository) {

    private val TAG: String = "DeviceNumberViewModel"

    /**
     * Must be assigned before it is read, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var mCountryList: ArrayList<ConversationInfo>
}
