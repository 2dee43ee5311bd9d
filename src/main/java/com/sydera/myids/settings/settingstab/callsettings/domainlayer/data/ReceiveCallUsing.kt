/*
 * Immutable settings state with three flags that default to false and a selection string that
 * defaults to empty.
 */
package com.sydera.myids.settings.settingstab.callsettings.domainlayer.data

data class ReceiveCallUsing (
    val isMinuteEnable: Boolean = false,
    val isDataEnable: Boolean = false,
    val isTryDataMinuteEnable: Boolean = false,
    val receiveCallSelected : String = ""
)
