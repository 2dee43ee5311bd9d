package com.sydera.myids.home.repo

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.cache.SatelliteConnectionState
import com.sydera.myids.coreapplication.cache.SatelliteHelper
import com.sydera.myids.util.FlowBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Satellite (Starlink) link status for the view models: true while the device is on a satellite
 * network and the satellite feature is on, so calls and syncs follow the satellite restrictions.
 * It follows the SatelliteConnectionState events SatelliteHelper publishes on network changes.
 */
class SipServiceApi @Inject constructor() : StatusRepository {

    private val status = MutableStateFlow(false)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    init {
        refresh()
        scope.launch {
            FlowBus.subscribe<SatelliteConnectionState> { state ->
                status.value = state == SatelliteConnectionState.CONNECTED && SatelliteHelper.isSatelliteFeatureEnabled
            }
        }
    }

    override fun refresh() {
        try {
            status.value = SatelliteHelper.isConnectedToStarlink && SatelliteHelper.isSatelliteFeatureEnabled
        } catch (e: Exception) {
            MLog.e("SatelliteStatus", "refresh exception: ${e.message}")
        }
    }

    override fun observeStatus(): StateFlow<Boolean> = status.asStateFlow()
}
