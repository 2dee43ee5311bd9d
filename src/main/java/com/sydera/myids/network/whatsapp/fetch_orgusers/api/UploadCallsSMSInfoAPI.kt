/*
 * Uploads a CallSyncRequest through the storeOldMessages endpoint and reports the outcome as an
 * ApiResult of OTPResponse. Only an HTTP 200 yields success. Other 2xx or failed codes return an
 * error built from the response message, and exceptions, including a null body hitting the !!, are
 * logged and returned as an ERROR result.
 */
package com.sydera.myids.network.whatsapp.fetch_orgusers.api

import androidx.compose.runtime.internal.StabilityInferred
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.AdkServiceApi
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.OTPResponse
import app.calllog.model.CallSyncRequest

@StabilityInferred(parameters = 0)
class UploadCallsSMSInfoAPI {
    private val logTag: String = UploadCallsSMSInfoAPI::class.java.simpleName
    private var client: AdkServiceApi = RetrofitInstance.getApi()

    suspend fun uploadCallsSMSInfoAPI(request: CallSyncRequest): ApiResult<OTPResponse> {
        return try {
            val response = client.storeOldMessages(request)
            if (response.isSuccessful) {
                // A 2xx code other than 200, such as 201, is still treated as an error here.
                when (response.code()) {
                    200 -> {
                        ApiResult.success(response.body()!!)
                    }
                    else -> {
                        ApiResult.fromError(response.message(), null, null)
                    }
                }
            } else {
                ApiResult.fromError(response.message(), null, null)
            }
        } catch (e: Exception) {
            MLog.e(logTag, "Error: ${e.message}")
            ApiResult(ApiResult.Status.ERROR, null, e.message)
        }
    }
}
