/*
 * Builds a new RegisterVvmUseCase from a new RegisterVvmRepo and ActivationResponseHandler on each
 * call, then runs its registerVvmApi.
 */
package com.sydera.myids.coreapplication.corevoip.sip

import com.sydera.myids.messaging.messagestab.datalayer.ActivationResponseHandler
import com.sydera.myids.onboarding.datalayer.repo.RegisterVvmRepo
import com.sydera.myids.onboarding.domainlayer.RegisterVvmUseCase
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.registerVvmCoroutine() {
    RegisterVvmUseCase(
        RegisterVvmRepo(),
        ActivationResponseHandler()
    ).registerVvmApi()
}
