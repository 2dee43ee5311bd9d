/*
 * Turns an OTP API response into stored global settings and one UI outcome, and applies related
 * IVR and device-number settings. handleResponse writes the server flags into userSettings,
 * persists them, then passes the body to buildErrorResponse. buildErrorResponse checks the build
 * and client-version gates before mapping the return code to either an OTP value or a string
 * resource with a display mode. handleOtpResponse and updateDeviceNumber work on the remote-config
 * settings instead; updateDeviceNumber also rewrites the identity and relationship records and
 * restarts the SIP stack.
 */
package com.sydera.myids.onboarding.datalayer

import android.text.TextUtils
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.corevoip.sip.SipHelper
import com.sydera.myids.coreapplication.corevoip.sip.SipService
import com.sydera.myids.model.GlobalSettings
import com.sydera.myids.model.Relationship
import com.sydera.myids.network.onboardingclient.setDataChannel.SetDataChannelWorker
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.OTPResponse
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.TypeUtils
import java.util.Locale
import javax.inject.Inject
import app.pwd.response.GetPwdApiResponse

class OtpAdkHelper @Inject constructor() {
    /**
     * The settings object is read once, when the helper is built, and every write in
     * handleResponse and every read in buildErrorResponse goes to that same instance.
     */
    val userSettings: GlobalSettings = AppPreferences.globalSettings
    companion object{
        private const val TAG = "PwdADKHelper"
    }
    fun handleResponse(body: GetPwdApiResponse): CustomDataModel<GetPwdApiResponse> {
        val isSecureEnabled = body.secureEnabled
        val authRequiredText = body.authRequired
        val plWifiOnlyText = body.plWifiOnly
        val numberOfIdsAllowedText = body.numberOfIdsAllowed
        val minimumClientVersionText = body.minimumClientVersion
        val allowedAppText = body.allowedApplicationNames
        val e911SupportText = body.e911SupportEnable
        // E911 support is written on every response and is false when the field is absent, unlike
        // the flags below, which keep their stored value when the server omits them.
        userSettings.setE911Support2(e911SupportText != null && TypeUtils.startsWithTypeCode(e911SupportText))
        val sipAddress = body.sipAddress
        val stunUrlAddress = body.stunAddress
        val adkAddrText = body.adkAddress
        val imapAddress = body.imapAddress

        // Any code other than "0" or "7004" turns SIP off; "7004" is rewritten to "0", so
        // buildErrorResponse treats it exactly like success and returns the OTP.
        if (body.returnValue != "0" && body.returnValue != "7004") {
            MyIDsApplication.appState.sipEnabled=false
        } else {
            body.returnValue = "0"
        }
        if (isSecureEnabled != null) {
            val secure = TypeUtils.startsWithTypeCode(isSecureEnabled)
            userSettings.setSecureSip2(secure)
            userSettings.setSecureHttpOnly(secure)
        }
        if (numberOfIdsAllowedText != null) {
            // A count that does not parse falls back to 1, and the same number is stored both as
            // the maximum and as the notified maximum.
            val allowedNumber = TypeUtils.parseIntOrDefault(numberOfIdsAllowedText, 1)
            userSettings.setMaxNumberOfIdentities2(allowedNumber)
            userSettings.setMaxNumberOfIdentitiesNotified2(allowedNumber)
        }
        if (authRequiredText != null) {
            val authRequired = TypeUtils.startsWithTypeCode(authRequiredText)
            userSettings.setAuthRequired2(authRequired)
        }
        if (plWifiOnlyText != null) {
            val plWifiOnly = TypeUtils.startsWithTypeCode(plWifiOnlyText)
            userSettings.savePrimaryLine(plWifiOnly)
            userSettings.setWifiOnly2(plWifiOnly)
        }
        // A missing minimum version is stored as an empty string, which makes buildErrorResponse
        // skip the version check.
        userSettings.setMinimumClientVersion2(minimumClientVersionText?: "")
        if (allowedAppText != null) {
            userSettings.setAllowedApplicationNames2(allowedAppText)
        }
        // Settings are persisted before the outcome is built, so the gates in buildErrorResponse
        // read the values just written.
        userSettings.persistAll()
        return buildErrorResponse(body)
    }

    /**
     * Checks run in a fixed order: allowed builds, then minimum client version, then return codes,
     * then the description text, then "-1". Every handled outcome carries isSuccess = true, so
     * callers tell outcomes apart by value, stringResId and displayType. For example, returnValue
     * "23014" yields heavy_traffic_on_server_text shown as an ALERT.
     */
    private fun buildErrorResponse(body: GetPwdApiResponse): CustomDataModel<GetPwdApiResponse> {
        var isEnable = false
       try {
            val allowedApplicationNames = userSettings.getAllowedApplicationNames()
            val  allowedApplicationList = AppPreferences.splitList(allowedApplicationNames)
            val minimumClientVersion = userSettings.minimumClientVersion
           // The gate applies only when a non-empty list is stored, and the current build version
           // is lowercased before the lookup, so stored names must be lowercase to match.
           if(!TextUtils.isEmpty(userSettings.getAllowedApplicationNames()) && allowedApplicationList !=null) {
               if (!allowedApplicationList.toList().contains(AppPreferences.currentBuildVersion.lowercase(Locale.getDefault()))) {
                   MLog.logInfo(TAG,"This is an older build version . need to upgrade to latest")
                   return CustomDataModel(isSuccess = true, stringResId = R.string.old_build_version, displayType = DisplayMode.MESSAGE_TEXT)
               }
            }
            if (!TextUtils.isEmpty(minimumClientVersion)) {
                // An unsupported client gets update_required here, before any return code is
                // looked at.
                val isClientVersionSupported = minimumClientVersion?.let { AppPreferences.isClientVersionSupported(it) }

             if(!isClientVersionSupported!!)
                 return CustomDataModel(isSuccess = true, stringResId = R.string.update_required,displayType = DisplayMode.MESSAGE_TEXT)
            }

            if (body.returnValue == "0") {
                userSettings.setEmailOtpEnabled(body.enable_email_otp)
                isEnable = true
                // A null OTP is returned as an empty string.
                return CustomDataModel(isSuccess = true, value = body.otp ?: "")
            } else if (body.returnValue == "23013") {
                return CustomDataModel(isSuccess = true, stringResId = R.string.extreme_heavy_traffic_on_server_text, displayType = DisplayMode.ALERT)
            } else if (body.returnValue == "23014" || body.returnValue == "23007") {
                return CustomDataModel(isSuccess = true, stringResId = R.string.heavy_traffic_on_server_text, displayType = DisplayMode.ALERT)
            }else if (body.returnValue == "13000") {
                return CustomDataModel(isSuccess = true, stringResId = R.string.heavy_traffic_may_be_on_server,  displayType = DisplayMode.ALERT)
            }else if (body.returnValue == "26010") {
                return CustomDataModel(isSuccess = true, stringResId = R.string.missing_parameter,  displayType = DisplayMode.TOAST)
            }else if (body.returnValue == "25001") {
                return CustomDataModel(isSuccess = true, stringResId = R.string.invalid_phone_number,  displayType = DisplayMode.TOAST)
            }else if (body.returnValue == "15001") {
                return CustomDataModel(isSuccess = true, stringResId = R.string.invalid_phone_number_specified,  displayType = DisplayMode.TOAST)
            }else if (body.returnValue == "24001" || body.returnValue == "21002") {
                return CustomDataModel(isSuccess = true, stringResId = R.string.invalid_phone_number_specified_again,  displayType = DisplayMode.TOAST)
            }else if (body.desc == "Parameter missing: 'User Name'") {
                return CustomDataModel(isSuccess = true, stringResId = R.string.error_code_00001, displayType = DisplayMode.TOAST)
            } else if (body.returnValue == "-1") {
                // For "-1", an empty exception text, a text containing "Connection"
                // (case-sensitive) and any other text each map to a different message.
                return if (TextUtils.isEmpty(body.exception)) {
                    CustomDataModel(isSuccess = true, stringResId = R.string.error_code_connectionerror, displayType = DisplayMode.TOAST)
                } else if (body.exception!!.contains("Connection")) {
                    CustomDataModel(isSuccess = true, stringResId = R.string.connection_error, displayType = DisplayMode.TOAST)
                } else {
                    CustomDataModel(isSuccess = true, stringResId = R.string.exception_in_communicating_server_please_try_again_later, displayType = DisplayMode.TOAST)
                }
            }
            // Any other return code, including one not listed above, ends here with the generic
            // message.
            return CustomDataModel(isSuccess = true, stringResId = R.string.error_code_something_went_wrong, displayType = DisplayMode.TOAST)
        } catch (e: Exception) {
            e.printStackTrace()
            MLog.logInfoIfAllowed(TAG,"error: ${e.message}")
        }
        // This line is reached only when the try block threw. The result is isSuccess = false, and
        // the return code passes through an integer: "0042" becomes "42", and a null or
        // non-numeric code becomes "0".
        return if (!isEnable) CustomDataModel(isSuccess = false, value = (body.returnValue?.toIntOrNull()?:0).toString()) else CustomDataModel()
    }

    /**
     * Only return value 0 is acted on; any other value leaves the settings untouched. The !!
     * throws if remote config or its settings are null.
     */
    fun handleOtpResponse(response: OTPResponse) {
        when (response.returnValue) {
            0 -> {
                val settings =  MyIDsApplication.remoteConfig?.globalSettings!!
                val isIVROtpEnabled = response.ivr_for_otp_with_timer_enable
                // With IVR OTP on, the server timer is stored, so ivr_for_otp_timer 90 stores 90;
                // with it off, 60 is stored.
                val retryInterval = if(isIVROtpEnabled) response.ivr_for_otp_timer else 60
                settings.setIvrOtpEnabled(isIVROtpEnabled)
                MLog.logInfo(TAG, "isIVROtpEnabled : $isIVROtpEnabled")
                settings.saveMaxRetries(retryInterval)
            }
        }
    }

    fun updateDeviceNumber(newDeviceNumber:String){
        try {
            // The old number must be read before the new one is saved, because the relationship
            // rows below are matched on it. If no number was stored, rows with an empty device_num
            // are matched.
            val storedDeviceNumber = MyIDsApplication.remoteConfig?.globalSettings?.deviceNumber
            MyIDsApplication.remoteConfig?.globalSettings?.saveDeviceNumber(newDeviceNumber)
            val identity = UserCache.user
            val updatedDeviceNumber = MyIDsApplication.remoteConfig?.globalSettings?.deviceNumber
            // The SIP username comes from what the settings hold after the save, not from the
            // argument directly.
            identity.setSipUsername(updatedDeviceNumber)
            var response = identity.update(identity._id)
            MLog.logInfo(TAG, "updateDeviceNumberResponse identity Table updated $response")
            val relationship = Relationship()
            relationship.setDeviceNum(updatedDeviceNumber)
            response = relationship.update(
                "device_num=?",
                arrayOf(storedDeviceNumber ?: ""),
            )
            MLog.logInfo(TAG, "updateDeviceNumberResponse Relationship Table updated $response")
            // A null remote config throws here. The catch below then logs the error and the
            // pending flag stays set, while the identity and relationship updates already made
            // remain.
            val askUserDeviceNumber = MyIDsApplication.remoteConfig?.globalSettings?.isNotificationEnabled2()!!
            MLog.logInfo(TAG, "updateDeviceNumberResponse askUserDeviceNumber is $askUserDeviceNumber")
            if (askUserDeviceNumber) {
                // Only a callMechanismIn of 0 configures the data channel worker for this
                // identity, and only when the flag above is true.
                val isMinutesOnly = if (identity.callMechanismIn == 0L) true else false
                MLog.logInfo(
                    TAG,
                    "updateDeviceNumberResponse  isMinutesOnly : $isMinutesOnly and callMechanismIn:  ${identity.callMechanismIn}",
                )
                if (isMinutesOnly) {
                    SetDataChannelWorker.configure(identity._id!!, true)
                }
            }
            // Existing SIP accounts are destroyed before the stack is restarted with the new
            // username stored on the identity.
            SipHelper.destroyAccounts()
            SipService.getInstance().startSipStack2(TAG, true)
            // The pending flag is cleared only after the update succeeded.
            MyIDsApplication.remoteConfig?.globalSettings?.saveDeviceNumberUpdatePending(false)
        } catch (e: Exception) {
            // Any failure above lands here and is only logged; nothing already written is undone.
            MLog.logInfo(TAG, "updateDeviceNumberResponse on error ${e.message}")
        }
    }

}
