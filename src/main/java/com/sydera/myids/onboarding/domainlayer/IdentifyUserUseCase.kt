/*
 * Wraps the identifyUserAPI call in a cold flow that emits its one result on Dispatchers.IO, so
 * each collection makes a new call.
 */
package com.sydera.myids.onboarding.domainlayer

import identify.IdentifyUserRequest
import com.sydera.myids.onboarding.datalayer.repo.IdentifyUserRepo
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class IdentifyUserUseCase @Inject constructor(
    private val identifyUserRepo: IdentifyUserRepo
) {
    fun identifyAPICall(request: IdentifyUserRequest) = flow {
        emit(identifyUserRepo.identifyUserAPI(request))
    }.flowOn(Dispatchers.IO)
}
