/*
 * A Hilt-provided ViewModel that only passes the injected StatusRepository to
 * OnBoardingBaseViewModel; all of its behaviour is inherited from that base class.
 */
package com.sydera.myids.onboarding.presentation.viewmodels

import com.sydera.myids.home.repo.StatusRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SatelliteStateViewModel @Inject constructor(satelliteNetworkStateRepository: StatusRepository) :
    OnBoardingBaseViewModel(satelliteNetworkStateRepository)
