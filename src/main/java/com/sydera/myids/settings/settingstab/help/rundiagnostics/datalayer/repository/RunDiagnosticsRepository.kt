/*
 * Wraps three calls on the AdkServiceApi: a recents query, a data channel lookup and a create-call
 * request. Each method counts a response as a success only when it is successful and its code is
 * exactly 200. Any other response becomes an error built from the response message. The use cases
 * in this package call these methods from flows that run on the IO dispatcher.
 */
package com.sydera.myids.settings.settingstab.help.rundiagnostics.datalayer.repository

import app.api.datachannel.GetDataChannelApiResponse
import app.api.datachannel.GetDataChannelsRequest
import app.callmodel.RDCreateCallsRequest
import app.callmodel.RDCreateCallsResponse
import evtevan.RecentsQuery
import evtevan.RecentsResponse
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.AdkServiceApi
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

/**
 * Each method wraps one api call and returns its outcome as an ApiResult. Exceptions from the call,
 * other than a cancellation, end up as an error result.
 */
class RunDiagnosticsRepository @Inject constructor() {

    /**
     * Fetched once, when the repository is constructed, and every method below sends its request
     * through this same api object.
     */
    private var api: AdkServiceApi = RetrofitInstance.getApi()


    suspend fun callPushTestApi(request: RecentsQuery): ApiResult<RecentsResponse> {
        return try {
            val response = api.getRecentMessages(
                request
            )
            // A successful response with another code, such as 204, takes the error branch. On 200
            // the body is asserted non-null, so a null body throws a NullPointerException, which
            // the generic catch turns into an error result.
            if (response.isSuccessful && response.code() == 200) {
                ApiResult.success(response.body()!!)
            } else {
                ApiResult.fromError(response.message(), null, null)
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the calling coroutine ends it normally instead of being
            // turned into an error result.
            throw e
        } catch (e: Exception) {
            MLog.e(TAG, "Error: " + e.message)
            // Builds the result directly with the exception's message, while the other two methods
            // pass a fixed message and the exception itself to fromError.
            return ApiResult(ApiResult.Status.ERROR, null, e.message)
        }
    }

    suspend fun getChannelDataCall(request: GetDataChannelsRequest): ApiResult<GetDataChannelApiResponse> {
        return try {
            val response = api.getDataChannel(
                request
            )
            if (response.isSuccessful && response.code() == 200) {
                return ApiResult.success(response.body()!!)
            } else {
                ApiResult.fromError(response.message(), null, null)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            MLog.e(TAG, "getChannelDataCall: ", e)
            return ApiResult.fromError("unable to process request", null, e)
        }
    }

    suspend fun runDiagnosticsCreateCall(request: RDCreateCallsRequest): ApiResult<RDCreateCallsResponse> {
        return try {
            val response = api.createCallRDID(
                request
            )
            if (response.isSuccessful && response.code() == 200) {
                return ApiResult.success(response.body()!!)
            } else {
                ApiResult.fromError(response.message(), null, null)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: java.lang.Exception) {
            MLog.e(TAG, "runDiagnosticsCreateCall: ", e)
            return ApiResult.fromError("unable to process request", null, e)
        }
    }

    companion object {
        private const val TAG = "RunDiagnosticsRepositor"
    }
}
