/*
 * Backs the settings screen. It holds a SettingViewState in a StateFlow that refreshSettingState
 * rebuilds from the cached user and billing account. updateNetworkConstraint turns a connectivity
 * flag into a stored satellite constraint code and updates SatelliteHelper to match.
 */
package com.sydera.myids.settings.settingstab.main.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydera.myids.coreapplication.cache.SatelliteHelper
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetworkChangeCallback.SatelliteConstraint
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.util.AppPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsViewModel @Inject constructor() : ViewModel()
{
    /**
     * Both references are taken once, at construction. Later refreshes read fields from these same
     * objects.
     */
    val settings = UserCache.getUser()
    val phoneService = AppPreferences.getBillingAccount()
    /**
     * Reads preferences again on every access, using the same test as
     * SettingViewState.showSatellite.
     */
    val isConnected: Boolean
        get() = AppPreferences.getBillingAccount().getMaxDisplayedCount() != SatelliteConstraint.NOT_CONNECTED.code

    private val mutableSettingState = MutableStateFlow(SettingViewState())
    val settingState = mutableSettingState.asStateFlow()

    // Battery optimization state is kept from the current value.
    fun refreshSettingState()
    {
        viewModelScope.launch(Dispatchers.IO) {
            // When MessagingHelper has no instance, or its result is null, isPicturesVisible
            // becomes false.
            mutableSettingState.value = mutableSettingState.value.copy(
                isE9124HrEnable = settings.e91124HrsEnabled,
                isVoicemailVisible = (phoneService.isEnableVvm && phoneService.isVvmStatus()),
                isPicturesVisible = MessagingHelper.getInstance()?.isWhatsAppPictureEnabled(settings._id) ?: false,
                isE911Visible = phoneService.isE911Support,
                isAdvanceWifiEnable = settings.allowZombieWifi
            )
        }
    }

    /**
     * The parameter shadows the isConnected property. For example, true with the feature enabled
     * stores NOT_CONSTRAINED and marks satellite as connected. If either value is false, it stores
     * NOT_CONNECTED and marks satellite as not connected.
     */
    fun updateNetworkConstraint(isConnected: Boolean) {
        val isSatelliteEnabled = SatelliteHelper.isSatelliteFeatureEnabled
        val shouldUseConstraint = isConnected && isSatelliteEnabled
        val constraintValue = if (shouldUseConstraint) {
            SatelliteConstraint.NOT_CONSTRAINED.code
        } else {
            SatelliteConstraint.NOT_CONNECTED.code
        }
        // After this save, isConnected and showSatellite return the new code the next time they
        // are read.
        AppPreferences.getBillingAccount().saveSatelliteConstraint(constraintValue)
        SatelliteHelper.setSatelliteConnected(shouldUseConstraint)
    }


}
