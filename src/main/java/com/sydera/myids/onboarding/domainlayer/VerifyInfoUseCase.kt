/*
 * Wraps the verify-info repository call in a cold Flow that runs the call on the IO dispatcher
 * when collected and emits its single ApiResult. The function is not suspend, so it can be called
 * outside a coroutine.
 */
package com.sydera.myids.onboarding.domainlayer

import app.branding.VerifyInfoRequest
import app.branding.VerifyInfoResponse
import com.sydera.myids.network.ApiResult
import com.sydera.myids.onboarding.datalayer.repo.VerifyInfoRepo
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class VerifyInfoUseCase @Inject constructor(private val verifyInfoRepo: VerifyInfoRepo) {

    fun verifyInfo(request : VerifyInfoRequest): Flow<ApiResult<VerifyInfoResponse>> =
        flow {
            emit(verifyInfoRepo.verifyInfoLaunchFlow(request))
        }.flowOn(Dispatchers.IO)

}
