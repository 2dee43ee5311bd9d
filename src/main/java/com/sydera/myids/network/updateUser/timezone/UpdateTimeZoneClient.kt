/*
 * Sends a device's timezone to the ADK profile endpoint and wraps the reply in an ApiResult,
 * logging any exception, including a network failure, and returning it as an error result.
 */
package com.sydera.myids.network.updateUser.timezone

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.AdkServiceApi
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import timezone.TimeZoneRequest
import timezone.TimeZoneResponse

internal class UpdateTimeZoneClient {
    private val tag = "UpdateUsersClient"
    private var api: AdkServiceApi = RetrofitInstance.getApi()

    suspend fun updateTimeZone(
        identity: String,
        sipPassword: String,
        deviceNumber: String,
        timezone: String
    ): ApiResult<TimeZoneResponse> {
        return try {
            val request =
                TimeZoneRequest(identity, deviceNumber, sipPassword, timezone)
            val response = api.updateUserProfile(request)
            ApiResult.success(response)
        } catch (exception: Exception) {
            MLog.logInfoIfAllowed(tag, exception.message)
            exception.printStackTrace()
            // The exception object itself is passed, not only its message, and no data accompanies
            // it.
            ApiResult.fromError("", null, exception)
        }
    }
}
