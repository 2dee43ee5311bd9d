/*
 * Holds the on/off state of the advanced Wi-Fi switch in a StateFlow and keeps it in sync with
 * shared preferences. When the view model is created, a coroutine loads the stored value,
 * defaulting to false. Each switch event sets the flow at once, then a coroutine saves the value
 * and acts on the network. Enabling runs a connectivity check when preferences allow it, and
 * disabling unbinds cellular and checks Wi-Fi. The load and the save use the same key from one
 * GlobalSettings instance.
 */
package com.sydera.myids.settings.compose.screen.advanceWifi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.network.NetworkManager
import com.sydera.myids.model.GlobalSettings
import com.sydera.myids.networkframework.service.network.AdvanceWifiHelper
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.vvm.datalayer.pref.SharedPrefRepositoryImpl
import com.sydera.myids.vvm.datalayer.pref.SharedPrefUseCase
import dagger.hilt.android.scopes.ViewModelScoped
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@ViewModelScoped
class AdvanceWifiViewModel @Inject constructor() : ViewModel() {

    private val TAG = "AdvanceWifiViewModel"

    val wifiSettingsModel = GlobalSettings()
    val wifiPreferences =
        SharedPrefRepositoryImpl(wifiSettingsModel.getPrefStore())
    val wifiPreferenceRepository =
        SharedPrefUseCase(wifiPreferences)

    /**
     * Starts as false, so observers see the switch off until the init coroutine replaces it with
     * the stored value.
     */
    var advanceWifiState = MutableStateFlow(false)

    init {
        viewModelScope.launch {
            advanceWifiState.value =
                wifiPreferenceRepository.get(
                    wifiSettingsModel.getAdvanceWifiSwitchStatusKey(),
                    false
                )
        }
    }

    fun handleAdvanceWifiEvent(advanceWifiEventState: AdvanceWifiEvent) {
        MLog.d(TAG, "switchChangeListen :: $advanceWifiEventState")

        when(advanceWifiEventState){
           is AdvanceWifiEvent.SwitchChange -> {
               // The flow changes right away, while the save and network work are only queued in a
               // coroutine.
               advanceWifiState.value = advanceWifiEventState.isEnable
               saveAdvanceWifiState(advanceWifiEventState.isEnable)
           }
       }
    }

    private fun saveAdvanceWifiState(isEnabled: Boolean) {
        viewModelScope.launch {
            wifiPreferenceRepository.save(wifiSettingsModel.getAdvanceWifiSwitchStatusKey(), isEnabled)
            // The network action starts only after the save call has returned.
            if (isEnabled) {
                restartNetworkService()
            } else {
                openWifiSettings()
            }
        }
    }

    private fun restartNetworkService() {
        if (AppPreferences.shouldCheckConnectivity()) {
            AdvanceWifiHelper.INSTANCE.checkConnectivity()
        }
    }

    private fun openWifiSettings() {
        // The non-null assertion throws NullPointerException inside the coroutine if no
        // application context is available.
        val context = MyIDsApplication.appContext()!!
        NetworkManager.unbindCellularAndCheckWifi(
            context,
            TAG
        )
    }
}
