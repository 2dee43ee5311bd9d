/*
 * Wraps the repository call in a cold flow that emits one ApiResult each time it is collected, and
 * runs the request on the IO dispatcher.
 */
package com.sydera.myids.network.onboardingclient.evaluateOrgID.domainLayer

import app.orgid.EvaluateOrgIdRequest
import app.orgid.EvaluateOrgIdResponse
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.onboardingclient.evaluateOrgID.repository.GetOrgDetailsRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetOrgUseCase(
    private val getOrgDetailsRepo: GetOrgDetailsRepo,
) {

    fun getOrgDetailsApi(request: EvaluateOrgIdRequest):
            Flow<ApiResult<EvaluateOrgIdResponse>> = flow {
        // The repo call only starts when a collector subscribes, and flowOn moves it off the
        // caller's dispatcher.
        val response = getOrgDetailsRepo.orgDetailsLaunchFlow(request)
        // can manipulate the emittedData here!!!
        emit(response)
    }.flowOn(Dispatchers.IO)

}
