/*
 * Builds a device-update request from the remote config's global settings and the device info,
 * then posts it. When the server returns "0", the returned SIP credentials are written back into
 * those same settings, so the call both reads and changes that shared object. callUpdateToken
 * fires the same request on a background scope without waiting for the result.
 */
package com.sydera.myids.network.onboardingclient.updateUserDevice

import android.text.TextUtils
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import com.sydera.myids.util.AppPreferences
import device.update.UpdateUserDeviceRequest
import device.update.UpdateUserDeviceResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class UpdateUserDeviceClient : UpdateUserDeviceApi {

    /**
     * The SupervisorJob keeps one failed launch from cancelling the scope for later calls.
     */
    val job = SupervisorJob()
    val scope = CoroutineScope(Dispatchers.IO + job)

    override suspend fun updateToken(): ApiResult<UpdateUserDeviceResponse> {
        val settings = MyIDsApplication.getRemoteConfig()?.globalSettings
        val mSipPassword = settings?.sipPassword
        val mMyIDsToken = settings?.myidToken

        val request = UpdateUserDeviceRequest()
        request.device_number = MyIDsApplication.getDeviceInfo().getDeviceNumber()
        request.sip_password = mSipPassword
        request.device_type = "android"
        // sms_capable is set only when settings exist and isSmsCapable() returns false. When
        // settings are null, the field stays unset.
        if (settings?.isSmsCapable() == false)
            request.sms_capable = true


        // A null or empty token leaves myid_token at its default, so it is not sent.
        if (!TextUtils.isEmpty(mMyIDsToken)) {
            request.myid_token = mMyIDsToken
        }
        request.app_name = AppPreferences.getAppName()

        return try {
            val response = RetrofitInstance.getApi().updateUserDevice(request)
            try {
                if (response.isSuccessful && response.code() == 200) {
                    // Settings are read again after the call, so the updates go to whatever config
                    // is current when the response arrives.
                    val gSettings = MyIDsApplication.getRemoteConfig()?.globalSettings
                    val updateResponse = response.body() as UpdateUserDeviceResponse
                    if (updateResponse._return == "0") {
                        gSettings?.setSmsCapable2(true)
                        val deviceData = updateResponse.device_data
                        if (!TextUtils.isEmpty(deviceData?.sipUsername) && gSettings != null) {
                            gSettings.sipUsername = deviceData?.sipUsername
                        }
                        // The non-empty check guarantees the password is non-null for the !!
                        // below. The new password is stored in settings and also passed to
                        // updateIdentityPassword.
                        if (!TextUtils.isEmpty(deviceData?.sipPassword)) {
                            gSettings?.sipPassword = deviceData?.sipPassword
                            UpdateUserDeviceKt.updateIdentityPassword(deviceData?.sipPassword!!)
                        }
                    }
                    // Success is returned for any HTTP 200, even when _return is not "0", so
                    // callers must check the body themselves.
                    ApiResult.success(updateResponse)
                } else {
                    ApiResult.fromError(response.message(), null, null)
                }
            } catch (e: Exception) {
                return ApiResult.fromError("unable to process request", null, e)
            }
        } catch (e: Exception) {
            return ApiResult.fromError("unable to process request", null, e)
        }
    }

    /**
     * Returns at once, and the result of the launched update is discarded.
     */
    fun callUpdateToken() {
        scope.launch {
            UpdateUserDeviceClient().updateToken()
        }
    }
}
