/*
 * Runs the local part of a call diagnostic for the signed-in identity: it decides from the cached
 * identity settings whether an incoming call should be able to reach the user, and builds request
 * bodies for the diagnostic network calls. The identity, control id and current schedule
 * availability are captured once when the instance is constructed, and every later call works from
 * those snapshots. checkIncomingCalls must run before recordFailureCase, because it creates the
 * CallResultState that the failure path writes into. The build methods copy identity and device
 * fields into request objects.
 */
package com.sydera.myids.settings.settingstab.help.rundiagnostics.datalayer

import callstate.CallResultState
import app.api.datachannel.GetDataChannelsRequest
import app.callmodel.RDCreateCallsRequest
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.model.Identity
import com.sydera.myids.settings.util.IndexToValueMap
import com.sydera.myids.settings.util.RunDiagnosticHelperUtil
import com.sydera.myids.settings.util.ScheduleUtil
import com.sydera.myids.settings.util.SettingControlId
import evtevan.RecentsQuery
import javax.inject.Inject

class RunDiagnosticData @Inject constructor() {

    /**
     * Assigned a fresh instance at the start of each checkIncomingCalls; reading it before the
     * first call throws UninitializedPropertyAccessException.
     */
    private lateinit var createCallResultState: CallResultState

    private val cache: Identity = UserCache.getUser()
    private val controlId: SettingControlId = RunDiagnosticHelperUtil.getControlId()
    /**
     * Computed only once here, so a schedule boundary crossed after construction is not reflected
     * in later checks.
     */
    private val currentTimeAvailable =
        RunDiagnosticHelperUtil.getCurrentTimeAvailability(cache._id, controlId)

    /**
     * The helper returns a pair: the first element is logged and returned for the result message,
     * and the second becomes the state's response message.
     */
    private fun recordFailureCase(
        cache: Identity,
        isIncomingCallByMinutes: Boolean,
        isWifiConnected: Boolean,
    ): String {
        val errorResponse =
            RunDiagnosticHelperUtil.getFailureCaseLogs(
                cache,
                isIncomingCallByMinutes,
                isWifiConnected
            )
        MLog.logInfo(TAG, "Responce message of failure case: ${errorResponse.first}")
        createCallResultState.responseMessage = errorResponse.second
        return errorResponse.first
    }

    /**
     * Returns a new state on each call. If cache.get fails for the identity id, the state is
     * returned untouched, with neither isCallAllowed nor any message set.
     */
    fun checkIncomingCalls(isWifiConnected: Boolean): CallResultState {
        createCallResultState = CallResultState()
        var isCallByMintuesEnabled = false
        var isCallAble = true
        MLog.logDebug(TAG, "Check for calls incoming/receiving")
        var result = StringBuilder()
        if (cache.get(cache._id)) {
            MLog.logInfoIfAllowed(TAG, "IdentityNumber: ${cache.number}")
            val indexToValueMap: IndexToValueMap?
            indexToValueMap = IndexToValueMap(indexValueTable)
            // The inbound mechanism value is mapped through indexValueTable and the result is
            // compared as text with "1"; only that outcome counts as minutes-based inbound
            // calling.
            if (indexToValueMap.getIndexFromValue(cache.callMechanismIn).toString()
                    .equals("1", ignoreCase = true)
            ) {
                MLog.logInfo(TAG, "InboundCall set as Minutes")
                isCallByMintuesEnabled = true
            } else {
                MLog.logInfo(TAG, "InboundCall set as Data, or TryData,Otherwise mintues")
            }
            val isDndSet: Boolean = cache.doNotDisturb
            val isCallForwardSet: Boolean = cache.callForward
            val isScheduleSet = ScheduleUtil.isScheduleAlwaysOn(cache._id)
                MLog.logInfo(
                TAG,
                "Identity create calls status: DND Status: $isDndSet CallForwarding status: $isCallForwardSet CallSchedule status: $isScheduleSet"
            )
            // The checks run in order and the first match wins, so an identity with both DND and
            // call forwarding set is reported for DND only; wifi-only blocks the call only while
            // Wi-Fi is connected.
            if (cache.doNotDisturb) {
                isCallAble = false
                MLog.logInfo(TAG, "DND is set")
            } else if (cache.callForward) {
                isCallAble = false
                MLog.logInfo(TAG, "CallForward is set")
            } else if (isCallByMintuesEnabled) {
                isCallAble = false
                MLog.logInfo(TAG, "Inbound Calls has set")
            } else if (cache.wifiOnly && isWifiConnected) {
                isCallAble = false
                MLog.logInfo(TAG, "Wifi-Only is set")
            } else if (cache.blockCallerId) {
                isCallAble = false
                MLog.logInfo(TAG, "Show Caller-id is set")
            } else if (ScheduleUtil.isScheduleAlwaysOn(cache._id)) {
                MLog.logInfo(TAG, "All are perfect for make a CreateCall")
            } else {
                MLog.logInfo(TAG, "CallSchedule is set")
                if (currentTimeAvailable) {
                    MLog.logInfo(TAG, "Current time is not matched with CallSchedule time,Call will come")
                } else {
                    isCallAble = false
                    MLog.logInfo(
                        TAG,
                        "Current time is matched with CallSchedule time,Call should not come"
                    )
                }
            }
            // Only the failure path fills resultMessage, and because result was freshly created it
            // holds just that one failure text.
            if (!isCallAble) {
                result.append(
                    recordFailureCase(
                        cache,
                        isCallByMintuesEnabled,
                        isWifiConnected
                    )
                )
                createCallResultState.resultMessage = result.toString()
            }
            createCallResultState.isCallAllowed = isCallAble
        }
        return createCallResultState
    }

    /**
     * The identity number fills three of the five constructor arguments, and the device number
     * comes from the application's device info.
     */
    fun buildRequest(): RDCreateCallsRequest =
        RDCreateCallsRequest(
            cache.number,
            cache.sipPassword,
            cache.number,
            cache.number,
            MyIDsApplication.deviceInfo.deviceNumber
        )

    fun buildReport(): GetDataChannelsRequest {
        val dataChannelBody = GetDataChannelsRequest()
        dataChannelBody.deviceNumber = MyIDsApplication.deviceInfo.deviceNumber
        // Unlike buildRequest, the SIP password here comes from the remote global settings, and it
        // is null when the config or its global settings is missing.
        dataChannelBody.sip_password = MyIDsApplication.remoteConfig?.globalSettings?.sipPassword
        dataChannelBody.identity = cache.number
        return dataChannelBody
    }

    /**
     * The literal "android" is passed as the platform argument alongside the identity credentials
     * and device number.
     */
    fun buildPlatformInfo(): RecentsQuery =
        RecentsQuery(
            cache.number,
            cache.sipPassword,
            MyIDsApplication.deviceInfo.deviceNumber,
            "android"
        )

    companion object {
        const val TAG = "RunDiagnostic"

        // Pairs of string resource id and inbound call mechanism value
        private val indexValueTable: Array<LongArray> = arrayOf(
            longArrayOf(R.string.call_via_details.toLong(), 1),
            longArrayOf(R.string.call_via_internet.toLong(), 0),
            longArrayOf(R.string.try_via_internet.toLong(), 2)
        )
    }
}
