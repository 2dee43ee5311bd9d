/*
 * Sends a ring-pattern update for one device to the ADK service and wraps the outcome in an
 * ApiResult, returning an error result instead of throwing on any exception. The API comes from
 * RetrofitInstance once, at construction.
 */
package com.sydera.myids.network.updateUser.broadcastCall

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.AdkServiceApi
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import ringpattern.BroadcastCallResponse
import ringpattern.RingPatternRequest

internal class UpdateBroadcastClient: BroadcastCallApi {
    private val tag = "UpdateUsersClient"
    private var api: AdkServiceApi = RetrofitInstance.getApi()

    override suspend fun updateBroadcastCallExtension(
        identity: String?,
        sipPassword: String?,
        deviceNumber: String?,
        ringPattern: String?
    ): ApiResult<BroadcastCallResponse> {
        return try {
            // Arguments are positional, and device number comes before SIP password here, unlike
            // in this method's parameter list.
            val request =
                RingPatternRequest(
                    identity,
                    deviceNumber,
                    sipPassword,
                    ringPattern
                )
            val response = api.updateUser(request)
            ApiResult.success(response)
        } catch (exception: Exception) {
            MLog.logInfoIfAllowed(tag, exception.message)
            exception.printStackTrace()
            ApiResult.fromError("", null, exception)
        }
    }
}
