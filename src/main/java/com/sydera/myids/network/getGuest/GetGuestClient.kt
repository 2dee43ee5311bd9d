/*
 * Fetches the guest list for a device through the shared Retrofit API and wraps the outcome in
 * ApiResult. Callers get either the parsed GetGuestResponse or an error result that carries the
 * caught exception.
 */
package com.sydera.myids.network.getGuest

import androidx.compose.runtime.internal.StabilityInferred
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.AdkServiceApi
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import app.guest.model.GetGuestRequest
import app.guest.model.GetGuestResponse

@StabilityInferred(parameters = 0)
class GetGuestClient : GetGuestApi {
    private val logTag = "GetGuestClient"
    private var client: AdkServiceApi

    init {
        client = RetrofitInstance.getApi()
    }

    override suspend fun getGuest(
        deviceNumber: String?, relationship: String?, sipPassword: String?
    ): ApiResult<GetGuestResponse> {
        // Any Exception from building the request or from the network call is logged and returned
        // as an error result instead of being thrown to the caller.
        return try {
            val getGuestRequest = GetGuestRequest(deviceNumber, relationship, sipPassword)
            val response = client.getGuestList(getGuestRequest)
            ApiResult.success(response)
        } catch (ex: Exception) {
            MLog.logInfoIfAllowed(logTag, ex.message)
            ex.printStackTrace()
            ApiResult.error("", null, ex)
        }
    }
}
