/*
 * Handles the E911 terms-and-conditions status. One call fetches the current status as a raw
 * response body. Another submits a status change built by buildTermsConditionStatusRequest and
 * returns a typed response. Both repository calls sit in cold single-emission flows that run on
 * the IO dispatcher.
 */
package com.sydera.myids.settings.settingstab.e911.domainlayer

import app.e911.SetE911StatusRequest
import app.e911.SetE911StatusResponse
import com.sydera.myids.network.ApiResult
import com.sydera.myids.settings.settingstab.e911.datalayer.repo.E911TermsConditionRepo
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.ResponseBody

class TermsConditionUseCase @Inject constructor
    (private val e911TermsConditionRepo: E911TermsConditionRepo) {
    suspend fun e911TermsConditionStatusData(): Flow<ApiResult<ResponseBody>> {
        return flow {
            // Runs on collection, not when this method returns; the ResponseBody is handed to the
            // caller unparsed.
            val result = e911TermsConditionRepo.e911TermsConditionStatusRequest()
            emit(result)

        }.flowOn(Dispatchers.IO)
    }

    suspend fun setE911Status(request: SetE911StatusRequest): Flow<ApiResult<SetE911StatusResponse>> {
        return flow {
            // Unlike the status fetch, this emits a parsed SetE911StatusResponse rather than a raw
            // body.
            val result = e911TermsConditionRepo.setE911Status(request)
            emit(result)

        }.flowOn(Dispatchers.IO)
    }

    fun buildTermsConditionStatusRequest(userId: String?,deviceNumber: String?,sipPassword: String?
                                         ,status: String,currentTime: String): SetE911StatusRequest{

        // Arguments are passed by position, so they must follow the constructor's order: userId,
        // deviceNumber, sipPassword, status, currentTime. Here deviceNumber comes before
        // sipPassword, the reverse of buildPersonalInfoRequest's parameters.
        return SetE911StatusRequest(userId,deviceNumber,sipPassword,status,currentTime)
    }
}
