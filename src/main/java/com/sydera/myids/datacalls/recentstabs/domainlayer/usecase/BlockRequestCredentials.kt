package com.sydera.myids.datacalls.recentstabs.domainlayer.usecase

import com.sydera.myids.model.GlobalSettings
import com.sydera.myids.model.Identity
import com.sydera.myids.util.AppPreferences

/*
 * The credentials a block-list request carries, as the block use case reads them: the identity's
 * number and SIP password, and the device number.
 */

fun AppPreferences.preferences(): GlobalSettings = getPreferences()

fun GlobalSettings.deviceNumber(): String? = getDeviceNumber()

fun GlobalSettings.phoneNumber(): String? = getDeviceNumber()

fun Identity.identity(): String? = number

fun Identity.password(): String? = getSipPassword()
