/*
 * Turns call-forwarding and do-not-disturb API results into response objects marked with setting,
 * ret and identity values, and copies each outcome into the cached user settings record. Every
 * method that touches that record follows the same pattern. It loads the record from UserCache,
 * looks up a row by number or id, changes fields, saves with update(get_id()), and closes the
 * record. updateForwardingNumber applies a DeviceRecord pushed from elsewhere, and copyWithNumber
 * builds a fresh BroadcastCallResponse from an existing one.
 */
package com.sydera.myids.settings.settingstab.callsettings.datalayer

import android.text.TextUtils
import ringpattern.BroadcastCallResponse
import callsettings.CallForwardResponse
import callsettings.SettingDndResponse
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.network.ApiResult
import com.sydera.myids.networkframework.service.events.DeviceRecord
import com.sydera.myids.util.TypeUtils
import javax.inject.Inject

class CallForwardingADKHelper @Inject constructor() {

    fun processCallForwardingResponse(
        body:ApiResult<CallForwardResponse>,
        identity:String,
        forwardNumber:String?
    ): CallForwardResponse?{
        var response:CallForwardResponse? = null
        if (body.resultStatus == ApiResult.Status.SUCCESS) {
            response = body.payload
            response?.setting = true
            // ret is the text form of returnCode, so 0 becomes "0" and a null code becomes "null".
            response?.ret = "${response?.returnCode}"
            response?.identity = identity
            // A negative code such as "-2" sets timeoutFlag. Text that does not parse falls back
            // to the -1 passed here, so it is also flagged as a timeout and leaves the database
            // untouched.
            if (TypeUtils.parseIntOrDefault(response?.ret!!,-1) < 0) {
                response?.timeoutFlag = true
            } else {
                val user = UserCache.getUserSettings()
                val selectionArgs = arrayOf(identity)
                // An empty number turns call forwarding off
                if (forwardNumber.isNullOrEmpty()){
                    response?.setting = false
                    // Finds the settings row whose number column matches identity. Fields are
                    // changed only when such a row exists.
                    if (user.get("number=?", selectionArgs, null)){
                        user.close()
                        user.callForward = false
                        user.forwardedNumber = null
                        user.update(user.get_id())
                    }
                }else{
                    if (user.get("number=?", selectionArgs, null)){
                        user.close()
                        user.callForward = true
                        user.forwardedNumber = forwardNumber
                        user.update(user.get_id())
                    }
                }
                // Runs on both branches, whether or not a row was found.
                user.close()
            }
        } else {
            // On failure the method returns null and nothing cached is changed.
            MLog.e(TAG, "failure response -> "+ body.messageText)
        }
        return response
    }

    /**
     * Treats location as the user's number and deviceId as the forward target. A non-empty
     * deviceId replaces only the forwarded number and leaves callForward as it is. An empty one
     * also turns callForward off.
     */
    fun updateForwardingNumber(response: DeviceRecord){
        val user = UserCache.getUserSettings()
        if (user.get("number=?", arrayOf(response.location), null)){
            if (!TextUtils.isEmpty(response.deviceId)){
                user.forwardedNumber = response.deviceId
            }else{
                user.callForward = false
                user.forwardedNumber = response.deviceId
            }
            user.update(user.get_id())
        }
        user.close()
    }

    fun updateDndState(
        dndResponse: ApiResult<SettingDndResponse>,
        identityId: Long,
        dndEnabled: Boolean
    ): SettingDndResponse?{
        var response:SettingDndResponse? = null
        if (dndResponse.resultStatus == ApiResult.Status.SUCCESS) {
            response = dndResponse.payload
            response?.setting = true
            response?.ret = "${response?.returnCode}"
            val payload = dndResponse.payload
            val model = UserCache.getUserSettings()
            try {
                // Loads the row by identityId. The result is not checked, so the update below uses
                // whatever record is loaded.
                model?.get(identityId)
                val dndState = dndEnabled.toString().toBoolean()
                MLog.i(TAG, "Identity ID: " + identityId)
                // Only returnCode 0 stores the requested dndEnabled value. Any other code, or a
                // null payload, stores false instead.
                if (!TextUtils.isEmpty(payload?.returnCode.toString()) && (payload != null && payload.returnCode == 0)) {
                    MLog.i(TAG, "Set DND is: " + dndState)
                    model?.doNotDisturb = dndState
                    model?.update(model.get_id())
                    MLog.d(TAG, "DND state is updated in Database successfully")
                } else {
                    MLog.d(TAG, "DND response is failed")
                    model?.doNotDisturb = false
                    model?.update(model.get_id())
                }
            } catch (e: Exception) {
                MLog.e(TAG, "CallForwardingADKHelperException occurs while setting DND state " + e.message)
            } finally {
                // In finally, so the record is closed on the success, failure and exception paths
                // alike.
                model?.close()
            }

        } else {
            MLog.e(TAG, "failure response -> ${dndResponse.messageText}")
        }
        return response
    }

    /**
     * Returns a new object with the numbers and description of data, but with number replaced by
     * the given value.
     */
    fun copyWithNumber(data: BroadcastCallResponse, number: String?): BroadcastCallResponse {
        val copy = BroadcastCallResponse()
        copy.numbers = data.numbers
        copy.description = data.description
        copy.number = number
        return copy
    }

    companion object{
        private const val TAG = "CallForwardingADKHelper"
    }
}
