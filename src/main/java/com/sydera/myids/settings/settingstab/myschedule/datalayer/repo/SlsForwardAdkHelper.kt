/*
 * Turns the ApiResult of a forward or do-not-disturb request into the response object returned to
 * callers, and writes a confirmed change into the Identity stored for the cached user. Both
 * methods act only on a SUCCESS status: they mark the response as a setting and copy its return
 * code into ret as text. Any other status is only logged, and the method returns null. The stored
 * Identity is taken from UserCache, changed, written back with update and then closed.
 */
package com.sydera.myids.settings.settingstab.myschedule.datalayer.repo

import android.text.TextUtils
import callsettings.CallForwardResponse
import callsettings.SettingDndResponse
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.model.Identity
import com.sydera.myids.network.ApiResult
import com.sydera.myids.util.TypeUtils
import javax.inject.Inject

class SlsForwardAdkHelper @Inject constructor() {

    companion object{
        private const val TAG = "GetSlsForwardADKHelper"
    }

    fun updateSlsForward(
        body: ApiResult<CallForwardResponse>, identity: String,
        forwardedNumber: String?): CallForwardResponse? {

        // Stays null unless the status is SUCCESS.
        var response: CallForwardResponse? = null
        if(body.status == ApiResult.Status.SUCCESS){
            response = body.payload!!
            response?.setting = true
            response?.ret = response?.returnCode.toString()
            response?.identity = identity
            // A return code that parses to a negative number, or that fails to parse and falls
            // back to -1, counts as a timeout. For example, returnCode 0 gives ret "0" and goes on
            // to the local update, while -1 only sets timeoutFlag.
            val timeout = TypeUtils.parseIntOrDefault(response?.ret!!, -1) < 0
            if (timeout ) {
                response?.timeoutFlag = true
            } else {
                val selectionArgs = arrayOf(identity)
                val cache = UserCache
                val cugIdentity: Identity = cache.getUser()
                // An empty forwarded number means forwarding is being turned off; a non-empty one
                // is stored as the new target.
                val startFlag = forwardedNumber!!.isEmpty()
                if (startFlag) { //turning off forward
                    response?.setting = false
                    // The row is looked up by the identity number; if the lookup fails, nothing is
                    // stored locally, though setting is still false.
                    if (cugIdentity.get("number=?", selectionArgs, null)) {
                        cugIdentity.close()
                        cugIdentity.isCallForward = false
                        cugIdentity.forwardedNumber = null

                        // The update key is the id from UserCache.getUser().
                        cugIdentity.update(cache.getUser().get_id())

                    }
                } else {  // turning on forward
                    if (cugIdentity.get("number=?", selectionArgs, null)) {
                        cugIdentity.close()
                        cugIdentity.isCallForward = true
                        cugIdentity.forwardedNumber = forwardedNumber
                        cugIdentity.update(cache.getUser().get_id())
                    }
                }
                // Closes the cached user after either branch, including when the number lookup
                // failed.
                cache.getUser().close()

            }
        }else{
            MLog.logDebug(TAG, "failure response -> ${body.messageText}")
        }
        return response
    }

    /**
     * identityId is used only for logging; the record updated is the cached user's.
     */
    fun updateDndState(dndResponse: ApiResult<SettingDndResponse>, identityId: Long, currentDNDState: Boolean): SettingDndResponse? {
        var response: SettingDndResponse? = null
            if(dndResponse.status == ApiResult.Status.SUCCESS){
                response = dndResponse.payload!!
                response.setting = true
                response.ret = response?.returnCode.toString()

                //Update DB
                val responseDndSetting: SettingDndResponse = dndResponse.payload as SettingDndResponse
                val user: Identity = UserCache.getUser()
                try {
                    var updateDNDSetting: Boolean = currentDNDState
                    MLog.logDebug(TAG, "Identity ID: " + identityId)
                    // Only a return code whose text is exactly "0" applies the requested state;
                    // for any other code the stored DND flag is forced to false rather than left
                    // as it was.
                    if (!TextUtils.isEmpty(responseDndSetting.returnCode.toString()) && responseDndSetting.returnCode.toString().equals("0")) {
                        MLog.logDebug(TAG, "Set DND is: " + updateDNDSetting)
                        user.doNotDisturb = updateDNDSetting   //Set do not disturb setting
                        user.update(UserCache.getUser().get_id())
                        MLog.logInfo(TAG, "DND state is updated in Database successfully")
                    }else {
                        MLog.logInfo(TAG, "DND response is failed")
                        user.doNotDisturb = false
                        user.update(user.get_id())
                    }
                } catch (e: Exception) {
                    MLog.logError(TAG, "GetSlsForwardADKHelperException occurs while setting DND state " + e.message)
                } finally {
                    // Closing in finally releases the user whether or not the update threw.
                    user.close()
                }
        }else{
            MLog.logDebug(TAG, "failure response -> ${dndResponse.messageText}")
        }
        return response
    }
}
