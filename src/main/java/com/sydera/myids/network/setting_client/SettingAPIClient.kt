/*
 * Wraps three AdkServiceApi calls (a DND value update, a forward-number update and a multipart
 * upload) so that each returns an ApiResult instead of throwing. Each method builds its request
 * from its arguments and calls the service once. The result is ApiResult.success on return, or
 * ApiResult.fromError with the caught exception. The only shared state is the service instance,
 * taken from RetrofitInstance when the client is constructed.
 */
package com.sydera.myids.network.setting_client

import android.text.TextUtils
import callsettings.CallForwardResponse
import callsettings.SettingDndRequest
import callsettings.SettingDndResponse
import callsettings.SlsForwardRequest
import com.sydera.myids.network.AdkServiceApi
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import com.sydera.myids.util.PhoneUtil
import app.image.download.DownloadImageStatus
import okhttp3.MultipartBody
import okhttp3.RequestBody

class SettingAPIClient : SettingApi {
    private val tag = "APIClient"
    /**
     * Obtained once per client instance, so all three methods share this service.
     */
    private var apiService: AdkServiceApi = RetrofitInstance.getApi()

    override suspend fun fetchSettings(
        numbers: String,
        sipPwd: String,
        identity: String,
        enabled: String
    ): ApiResult<SettingDndResponse> {
        return try {
            val request = SettingDndRequest(
                sip_password = sipPwd,
                device_number = numbers,
                identity = identity,
                value = enabled
            )
            // The enabled string is passed through unchecked as the request's value field.
            ApiResult.success(apiService.updateDndforward(request))
        } catch (e: Exception) {
            ApiResult.fromError("Error", null, e)
        }
    }

    override suspend fun fetchSettingsSecondary(
        numbers: String,
        sipPwd: String,
        identity: String,
        destinationNumber: String
    ): ApiResult<CallForwardResponse> {
        return try {
            // Numbers in "+" form are sent as plain digits
            var value: String? = destinationNumber
            // A number without a leading "+", such as "0123", and an empty string are sent exactly
            // as given.
            if (!TextUtils.isEmpty(destinationNumber) && destinationNumber.startsWith("+")) {
                value = PhoneUtil.keepDigits(destinationNumber)
            }
            val request = SlsForwardRequest(
                sip_password = sipPwd,
                device_number = numbers,
                identity = identity,
                number = value
            )

            ApiResult.success(apiService.setSlsForward(request))
        } catch (e: Exception) {
            // Failures here carry an empty message, unlike fetchSettings, which uses "Error".
            ApiResult.fromError("", null, e)
        }
    }

    override suspend fun updateSettings(
        user: RequestBody,
        imsi: RequestBody,
        deviceToken: RequestBody,
        notification: RequestBody,
        setting: RequestBody,
        filePart: MultipartBody.Part
    ): ApiResult<DownloadImageStatus> {
        return try {
            ApiResult.success(
                apiService.uploadMms2(
                    user, imsi, deviceToken, notification, setting, filePart
                )
            )
        } catch (e: Exception) {
            // Uses the exception's message, falling back to its toString() when the message is
            // null, so the error text is never null here.
            ApiResult.fromError(e.message ?: e.toString(), null, e)
        }
    }
}
