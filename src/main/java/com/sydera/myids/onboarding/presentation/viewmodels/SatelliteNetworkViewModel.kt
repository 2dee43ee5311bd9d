/*
 * Hilt-injectable view model that adds nothing of its own, passing the status repository straight
 * to VerifyInfoViewModel.
 */
package com.sydera.myids.onboarding.presentation.viewmodels

import com.sydera.myids.home.repo.StatusRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SatelliteNetworkViewModel @Inject constructor(
    satelliteNetworkStateRepository: StatusRepository,
) : VerifyInfoViewModel(satelliteNetworkStateRepository)
