/*
 * An onboarding-state ViewModel that adds nothing of its own; all behaviour comes from
 * VerifyInfoViewModel, built with the injected StatusRepository.
 */
package com.sydera.myids.onboarding.presentation.viewmodels

import com.sydera.myids.home.repo.StatusRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class OnboardingStateViewModel @Inject constructor(
    satelliteNetworkStateRepository: StatusRepository,
) : VerifyInfoViewModel(satelliteNetworkStateRepository)
