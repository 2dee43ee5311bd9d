package com.sydera.myids.onboarding.domainlayer

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.tandc.TermsAndConditionRequest
import com.sydera.myids.onboarding.datalayer.repo.TermsAndConditionRepo
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.ResponseBody

class TermsAndConditionScreenUseCase @Inject constructor(
    private val termsAndConditionRepo: TermsAndConditionRepo
) {

    /**
     * Method to call getTermsAndCondition service
     */
    suspend fun getTermsAndConditionApi(request: TermsAndConditionRequest): Flow<ApiResult<ResponseBody>> {
        // The caller passes the request in, so it is built before collection rather than inside
        // the flow.
        return flow {
            emit(termsAndConditionRepo.getTermsAndConditions(request))
        }.flowOn(Dispatchers.IO)

    }


    /**
     * If remote config or a field is absent, organizationId keeps its default and orgid becomes
     * null.
     */
    fun buildRequest(): TermsAndConditionRequest {
        val globalSettings = MyIDsApplication.getRemoteConfig()?.globalSettings

        val request = TermsAndConditionRequest()

        globalSettings?.deviceKeyValue?.let {
            request.organizationId = it
        }

        request.orgid = globalSettings?.defaultOrgIdFromPrefs

        val locale = MyIDsApplication.Companion.getContext()?.resources
            ?.configuration?.locales?.get(0)?.language  // "en"

        // Only the first configured locale counts: "pt" becomes "pt_BR", and any other language,
        // such as "en", becomes "en_US".
        request.locale = if (locale?.startsWith("pt") == true) {
            locale + "_BR"
        } else {
            locale + "_US"
        }

        // Exceptions from reading orgid are logged and not rethrown, so a request is still
        // returned.
        try {
        request.orgid
        }catch (e: Exception) {
                MLog.e(TAG, "Error: ${e.message}")
        }

        return request
    }

    companion object {
        private const val TAG = "TermsAndConditionScreenUseCase"
    }

}
