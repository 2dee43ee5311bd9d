/*
 * Builds an UpdateUserDeviceRequest that sets an identity's data channel, then turns the server
 * reply into a CallMechanismSetResponse. The mode sent comes from NetworkConstants lastUpdate when
 * it is not -1, and otherwise from timeoutMillis or the stored Identity record. A data-only remote
 * global setting forces mode 1. The public var fields are inputs to set before buildRequest.
 * response and identityDb are shared, so buildRequest must run before handleApiResponse on the
 * same instance.
 */
package app.datachannel

import android.text.TextUtils
import androidx.compose.runtime.internal.StabilityInferred
import app.branding.SetDataChannelResponse
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.NetworkConstants
import com.sydera.myids.networkframework.request.ServiceRequests.RequestKeys.DataChannelMode
import com.sydera.myids.networkframework.service.BackProcessorService
import com.sydera.myids.networkframework.service.events.CallMechanismSetResponse
import com.sydera.myids.settings.util.SettingPersist
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.TypeUtils
import device.update.UpdateUserDeviceRequest

@StabilityInferred(parameters = 0)
class SetDataChannelAdkHelper {

    var wifiOnly = false
    var userSelectedWifiOnly = false
    var timeoutMillis = 0L // also used as the identity db id when not wifiOnly
    var statusFlag = false
    var channel: String? = ""
    var useRawValue = false
    /**
     * Filled in two steps: buildRequest sets mechanism, and handleApiResponse sets the rest and
     * returns this same object.
     */
    private val response = CallMechanismSetResponse()
    /**
     * Loaded only by identityDb[timeoutMillis] in buildRequest's non-wifiOnly branch, so
     * handleApiResponse can update it only after that lookup.
     */
    private val identityDb = Identity()

    fun handleApiResponse(
        apiResponse: SetDataChannelResponse? = null
    ): CallMechanismSetResponse? {
        // A null reply logs a failure, closes identityDb and returns null without touching
        // lastUpdate or the running and updating flags.
        apiResponse?.apply {
            MLog.logInfoIfAllowed(TAG, "apiResponseHandle success: $this")
            response.mechanisumInOrOut = true
            response.ret = _return
            // A negative parse result, including the -1 fallback passed here, marks the call as
            // timed out.
            if (TypeUtils.parseIntOrDefault(response.ret!!, -1) < 0) {
                response.timeout = true
                MLog.logInfo(TAG, "Request timed out.")
            }
            response.callMechSettings = true
            // The pending mode is saved as callMechanismIn only when one is pending and there was
            // no timeout; for example, ret "-3" sets timeout and skips the save.
            if (NetworkConstants.INSTANCE.getLastUpdate() != -1L && !response.timeout) {
                if (identityDb._id > 0) {
                    identityDb.callMechanismIn = NetworkConstants.INSTANCE.getLastUpdate()
                    identityDb.update(identityDb._id)
                } else {
                    MLog.logInfo(
                        TAG,
                        "Identity did not found, fromService = $wifiOnly"
                    )
                }
            }
            // Cleared whether or not it was saved, so the next buildRequest falls back to
            // timeoutMillis or the stored callMechanismIn.
            NetworkConstants.INSTANCE.setLastUpdate(-1L)
            response.desc = message
            BackProcessorService.setServiceRunning(false)
            SettingPersist.isUpdating = false
            // identityDb is closed on both paths, so each instance covers one buildRequest and
            // handleApiResponse pair.
            identityDb.close()
            MLog.logDebug(TAG, "apiResponseHandle: $response")
            return response
        } ?: run {
            MLog.logDebug(TAG, "apiResponseHandle: failed ")
            identityDb.close()
            return null
        }
    }

    fun buildRequest(): UpdateUserDeviceRequest {
        val request = UpdateUserDeviceRequest()
        // Stays "wifi" when wifi only applies, because both of those branches only log and leave
        // it unchanged.
        var value: String = "wifi"
        if (wifiOnly) {
            if (userSelectedWifiOnly) {
                MLog.logInfo(TAG, "User Selected Wifi only, Wifi only is true")
            } else {
                // -1 means no mode is pending; in that case timeoutMillis is used as the mode
                // number and is also recorded as response.mechanism.
                if (NetworkConstants.INSTANCE.getLastUpdate() == -1L) {
                    value = DataChannelMode.getModeName(timeoutMillis.toInt())
                    response.mechanism = timeoutMillis
                } else {
                    value =
                        DataChannelMode.getModeName(NetworkConstants.INSTANCE.getLastUpdate().toInt())
                    response.mechanism = NetworkConstants.INSTANCE.getLastUpdate()
                }
                val remoteData = MyIDsApplication.remoteConfig
                if (remoteData != null) {
                    val globalSettings = remoteData.globalSettings
                    // A data-only global setting overrides any mode chosen above with mode 1.
                    if (globalSettings != null && globalSettings.isDataOnly()) {
                        value = DataChannelMode.getModeName(1)
                    }
                }
            }

            val device_id: String? = MyIDsApplication.deviceInfo.getDeviceNumber()
            val IdentitySipPassword = AppPreferences.identity.getSipPassword()
            request.identity = channel
            request.device_number = device_id
            request.sip_password = IdentitySipPassword
            // With useRawValue, statusFlag goes out as the text "true" or "false" in
            // ringOnMultiline, and the computed value is not sent.
            if (useRawValue) {
                request.ringOnMultiline = "$statusFlag"
            } else {
                request.value = value
            }
        } else {
            // Loads the Identity whose id is timeoutMillis; that record's wifiOnly flag, not the
            // field, decides the branch below.
            identityDb[timeoutMillis]
            MLog.logInfoIfAllowed(TAG, "if wifiOnly: " + identityDb.wifiOnly)
            if (identityDb.wifiOnly) {
                MLog.logInfo(TAG, "User Selected Wifi only, Wifi only is true")
            } else {
                if (NetworkConstants.INSTANCE.getLastUpdate() == -1L) {
                    // Here userSelectedWifiOnly makes the stored callMechanismIn the mode instead
                    // of the defaultInboundCalling rule.
                    value = if (userSelectedWifiOnly) {
                        DataChannelMode.getModeName(identityDb.callMechanismIn.toInt())
                    } else {
                        // An empty value, or any value other than "data" or "wifi", gives mode 0,
                        // while "data" or "wifi" gives mode 1; for example "cell" gives 0 and
                        // "wifi" gives 1.
                        if (TextUtils.isEmpty(identityDb.defaultInboundCalling) || identityDb.defaultInboundCalling != "data" && identityDb.defaultInboundCalling != "wifi") {
                            DataChannelMode.getModeName(0)
                        } else {
                            DataChannelMode.getModeName(1)
                        }
                    }
                    response.mechanism = identityDb.callMechanismIn
                } else {
                    value =
                        DataChannelMode.getModeName(NetworkConstants.INSTANCE.getLastUpdate().toInt())
                    response.mechanism = NetworkConstants.INSTANCE.getLastUpdate()
                }
                val remoteData = MyIDsApplication.remoteConfig
                if (remoteData != null) {
                    val globalSettings = remoteData.globalSettings
                    if (globalSettings != null && globalSettings.isDataOnly()) {
                        value = DataChannelMode.getModeName(1)
                    }
                }
            }

            // Number and SIP password come from the loaded record, unlike the wifiOnly branch,
            // which reads channel and AppPreferences.
            request.identity = identityDb.number
            request.device_number =
                MyIDsApplication.deviceInfo.getDeviceNumber()
            request.sip_password = identityDb.sipPassword
            if (useRawValue) {
                request.ringOnMultiline = "$statusFlag"
            } else {
                request.value = value
            }
        }
        return request
    }

    companion object {
        private const val TAG = "SetDataChannelADKHelper"
    }
}
