/*
 * Fetches a message list through the shared Retrofit service and wraps the outcome in an
 * ApiResult. A 200 with a body gives SUCCESS. A 200 without a body gives ERROR with the text "No
 * data". Other codes go to ApiResult.fromError with the status message. Exceptions are logged
 * under tag and returned as ERROR.
 */
package com.sydera.myids.network.message_api

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.messaging.manage.datalayer.model.MessageList
import com.sydera.myids.network.AdkServiceApi
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import java.net.HttpURLConnection

class GetMessagesClient : MessageApi {

    private val tag = "GetThreadsClient"

    private var apiClient: AdkServiceApi = RetrofitInstance.getApi()

    @Suppress("TooGenericExceptionCaught")
    override suspend fun fetchMessages(request: GetMessagesRequest): ApiResult<MessageList> {
        return try {
            val response = apiClient.getMessages(request)
            if (response.isSuccessful) {
                // isSuccessful is true for the whole 2xx range, so this narrows it to 200; a 201
                // or 204 falls to fromError.
                when (response.code()) {
                    HttpURLConnection.HTTP_OK -> {
                        if (response.body() != null) {
                            ApiResult(
                                ApiResult.Status.SUCCESS,
                                response.body()!!,
                                "API Success."
                            )
                        } else {
                            // The body is null on this path, so the ERROR result carries null
                            // data.
                            ApiResult(
                                ApiResult.Status.ERROR,
                                response.body(),
                                "No data"
                            )
                        }
                    }
                    else -> ApiResult.fromError(response.message(), null, null)
                }
            } else {
                ApiResult.fromError(response.message(), null, null)
            }
        } catch (e: Exception) {
            MLog.e(tag, "Error: ${e.message}")
            ApiResult(ApiResult.Status.ERROR, null, e.message)
        }
    }
}
