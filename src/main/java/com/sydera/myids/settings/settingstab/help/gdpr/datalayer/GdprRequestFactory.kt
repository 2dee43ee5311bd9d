/*
 * Builds the GdprRequest for the GDPR endpoint from the cached user, the remote config's global
 * settings and the device info in application state, plus the caller's suspension value and the
 * current time from SettingUtil. The device number is sent as stored when the prefF0Flag setting
 * is on, and otherwise passed through PhoneUtils.keepDigits first.
 */
package com.sydera.myids.settings.settingstab.help.gdpr.datalayer

import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.model.GlobalSettings as RemoteSettings
import gdpr.GdprRequest
import com.sydera.myids.settings.util.SettingUtil
import com.sydera.myids.util.PhoneUtils
import javax.inject.Inject

class GdprRequestFactory @Inject constructor() {
    /**
     *  buildRequest is building the params for the api call
     **/
    fun buildRequest(gdprSuspended: String): GdprRequest {
        val request = GdprRequest()

        val identity: String? = UserCache.instance.user.identity
        val sipPassword: String? =
            MyIDsApplication.appState.remoteConfig?.globalSettings?.sipPassword
        val deviceNumber: String? = MyIDsApplication.appState.deviceInfo.deviceNumber
        val timestamp: String = SettingUtil.currentTime()
        val globalSettings: RemoteSettings? =
            MyIDsApplication.appState.remoteConfig?.globalSettings

        request.identity = identity
        request.sipPassword = sipPassword
        // When the remote config or its global settings are absent, the else branch is taken and
        // the digits-only form is sent.
        if (globalSettings != null && globalSettings.prefF0Flag) {
            request.deviceNumber = deviceNumber
        } else {
            request.deviceNumber = PhoneUtils.keepDigits(deviceNumber)
        }
        request.gdprSuspended = gdprSuspended
        request.gdprSuspendedTimestamp = timestamp
        return request
    }

}
