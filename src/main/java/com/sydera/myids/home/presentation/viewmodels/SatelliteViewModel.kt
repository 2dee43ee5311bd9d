/*
 * Abstract view model that calls observeStatus once at construction and exposes the resulting
 * Boolean status flow.
 */
package com.sydera.myids.home.presentation.viewmodels

import androidx.lifecycle.ViewModel
import com.sydera.myids.home.repo.StatusRepository
import kotlinx.coroutines.flow.StateFlow

abstract class SatelliteViewModel(satelliteRepo: StatusRepository) : ViewModel() {
    val satelliteStatus: StateFlow<Boolean> =
        satelliteRepo.observeStatus()
}
