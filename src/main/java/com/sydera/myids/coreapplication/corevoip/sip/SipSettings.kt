package com.sydera.myids.coreapplication.corevoip.sip

import com.sydera.myids.model.GlobalSettings
import com.sydera.myids.model.Identity
import com.sydera.myids.util.RemoteConfig

/*
 * The settings the SIP service reads, under the names it reads them by.
 */

/** The app is configured (onboarding stored its global settings); false without a config. */
fun RemoteConfig?.isConfigured(): Boolean = this?.globalSettings?.isConfigured == true

/** The SIP user name the account registers with. */
val GlobalSettings.storedQ0Value: String?
    get() = getSipUsername()

/** The identity places and takes calls over Wi-Fi only. */
fun Identity.isWifiOnlyEnabled(): Boolean = wifiOnly
