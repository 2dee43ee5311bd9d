/*
 * Sends the data-channel update and maps the outcome to ApiResult. Success needs both HTTP 200 and
 * a body whose _return is "0". Otherwise the error carries the server's _return code, the HTTP
 * message, or the thrown exception.
 */
package com.sydera.myids.network.onboardingclient.setDataChannel.repository

import app.branding.SetDataChannelResponse
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import device.update.UpdateUserDeviceRequest

class SetDataChannelRepository {
    private val logTag = "SetDataChannelRepo"

    suspend fun setDataChannelLaunchFlow(request: UpdateUserDeviceRequest): ApiResult<SetDataChannelResponse> {
        return try {
            val response = RetrofitInstance.getApi().setDataChannel(request)
            // isSuccessful accepts any 2xx code, so the extra check turns responses such as 201 or
            // 204 into errors.
            if (response.isSuccessful && response.code() == 200) {
                if (response.body()?._return == "0")
                    return ApiResult.success(response.body()!!)
                else ApiResult.fromError(response.body()?._return!!, null, null)
            } else {
                ApiResult.fromError(response.message(), null, null)
            }
        } catch (e: Exception) {
            // Exception messages can be null, so this branch makes sure fromError always receives
            // a non-null message along with the exception.
            if (e.message != null) {
                ApiResult.fromError(e.message!!, null, e)
            } else {
                ApiResult.fromError("", null, e)
            }
        }
    }
}
