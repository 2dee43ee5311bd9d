/*
 * Declares a Hilt-injected view model that adds no members of its own and passes the injected
 * StatusRepository straight to SatelliteViewModel's constructor.
 */
package com.sydera.myids.settings.settingstab.help.presentation.ui.fragment

import com.sydera.myids.home.presentation.viewmodels.SatelliteViewModel
import com.sydera.myids.home.repo.StatusRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class HelpViewModel @Inject constructor(
    satelliteNetworkStateRepository: StatusRepository
) : SatelliteViewModel(satelliteNetworkStateRepository)
