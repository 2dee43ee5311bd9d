/*
 * Posts a relation sync request through the shared Retrofit API and returns the parsed response as
 * an ApiResult, turning non-200 replies and any caught exception into error results.
 */
package com.sydera.myids.onboarding.datalayer.repo

import app.relationship.sync.SyncRelationsRequest
import app.relationship.sync.SyncRelationsResponse
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import javax.inject.Inject

class SyncRelationRepo @Inject constructor() {

    suspend fun syncRelationFlow(syncRequestModel : SyncRelationsRequest): ApiResult<SyncRelationsResponse> {
        return try {
            val result = RetrofitInstance.getApi().syncRelations(syncRequestModel)
            when {
                // The response must be both successful and exactly 200; any other code yields an
                // error holding only the status message, with no exception attached.
                result.isSuccessful && result.code() == 200 -> {
                    val data = result.body()!!
                    ApiResult.success(data)
                }
                else -> ApiResult.fromError(result.message(), null, null)
            }
        } catch (e: Exception) {
            MLog.e(TAG, "syncRelationFlow: ", e)
            // Network or parsing failures are logged and returned with a fixed message plus the
            // exception, not rethrown.
            ApiResult.fromError("unable to process request", null, e)
        }
    }

    companion object {
        private const val TAG = "GetRelationRangeRepo"
    }
}
