package com.sydera.myids.coreapplication.cache

/** Whether the device is on a satellite (Starlink) link, as SatelliteHelper publishes it on the FlowBus. */
enum class SatelliteConnectionState {
    CONNECTED,
    NOT_CONNECTED
}
