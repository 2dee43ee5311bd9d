/*
 * Holds a snapshot of call settings as immutable values, including flags that say whether alerts,
 * popups or dialogs should be shown; being a data class, it is changed by copying with new values.
 */
package com.sydera.myids.settings.settingstab.callsettings.domainlayer.data

/**
 * Every Boolean defaults to false except showMyCallerIdEnable and teamsCallingEnable, which start
 * true.
 */
data class CallSettingsData(
    val wifiOnlyEnabled: Boolean = false,
    val isAdvanceWifi: Boolean = false,
    val wifiOnlyOn: Boolean = false,
    val makeCallUsing: MakeCallUsing = MakeCallUsing(),
    val receiveCallUsing: ReceiveCallUsing = ReceiveCallUsing(),
    val showMyCallerIdEnable: Boolean = true,
    val showMyCallerId: Boolean = false,
    val teamsCallingEnable: Boolean = true,
    val ringOnMultiline: Boolean = false,
    val associateSimNumberDialog: Boolean = false,
    val showAlertForTeams: Boolean = false,
    val showWifiConnectionAlert: Boolean = false,
    val showRingOnMultiApiFailurePopup:Boolean =false,
    val showCallForwardingAlert: Boolean = false,
    val showCallHandlingAlert: Boolean = false
)
