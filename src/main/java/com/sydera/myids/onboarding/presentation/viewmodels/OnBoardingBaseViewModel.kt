/*
 * Shared base for the onboarding view models. It reads the global settings once, at construction,
 * into userProfile and sets active from the Intune feature flag, passing the status repository on
 * to SatelliteViewModel.
 */
package com.sydera.myids.onboarding.presentation.viewmodels

import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.home.presentation.viewmodels.SatelliteViewModel
import com.sydera.myids.home.repo.StatusRepository
import com.sydera.myids.model.GlobalSettings
import com.sydera.myids.util.AppPreferences
import javax.inject.Inject

open class OnBoardingBaseViewModel @Inject constructor(
        satelliteNetworkStateRepository: StatusRepository
) : SatelliteViewModel(satelliteNetworkStateRepository) {

    companion object {
        @Suppress("unused")
        private const val LOG_TAG = "OnBoardingBaseViewModel"
    }

    val userProfile: GlobalSettings = AppPreferences.getGlobalSettings()
    private var displayText = ""
    /**
     * False when the app config or its feature flags are missing, as well as when the flag is off.
     */
    var active: Boolean = MyIDsApplication.getAppConfig()?.featureFlags?.isIntuneFlavor == true
    private var isLoading = false
    private var isRetrying = false
    private var isVerified = false
    private var statusText: String? = null
    private var isCompleted = false

    /**
     * No-op default; subclasses override it to reset their LiveData.
     */
    open fun clearData() = Unit

}
