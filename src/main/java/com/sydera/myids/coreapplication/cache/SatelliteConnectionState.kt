package com.sydera.myids.coreapplication.cache

/** Whether the device is on a satellite link with the satellite feature on (SatelliteHelper publishes it). */
enum class SatelliteConnectionState {
    CONNECTED,
    NOT_CONNECTED
}
