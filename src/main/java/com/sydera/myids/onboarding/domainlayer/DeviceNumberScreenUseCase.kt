/*
 * Builds and sends the PWD request for the device number screen. buildPwdRequest fills a
 * GetPwdApiRequest from GlobalSettings, and getPwdApi wraps the repository call in a Flow that
 * emits one ApiResult. The two methods share no state, so a caller builds the request first and
 * then passes it in. Nothing is sent until the returned flow is collected, and the repository call
 * then runs on Dispatchers.IO.
 */
package com.sydera.myids.onboarding.domainlayer

import android.text.TextUtils
import app.pwd.response.GetPwdApiRequest
import app.pwd.response.GetPwdApiResponse
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.model.GlobalSettings
import com.sydera.myids.network.ApiResult
import com.sydera.myids.onboarding.datalayer.repo.PwdRepo
import com.sydera.myids.util.StringUtils
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class DeviceNumberScreenUseCase @Inject constructor(
    private val pwdRepo: PwdRepo
) {

    companion object {
        private const val TAG = "DeviceNumberScreenUseCase"
    }

    /**
     * Launches a Flow<ApiResult<GetPwdApiResponse>> to fetch PWD
     */
    suspend fun getPwdApi(request: GetPwdApiRequest): Flow<ApiResult<GetPwdApiResponse>> {
        // The flow is cold, so getPwdLaunchFlow runs once per collection, and collecting the same
        // returned flow twice sends two requests.
        return flow {
            emit(pwdRepo.getPwdLaunchFlow(request))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Builds the GetPwdApiRequest based on app/global settings.
     */
    fun buildPwdRequest(
        globalSettings: GlobalSettings
    ): GetPwdApiRequest {
        val eapUsername = globalSettings.eapUsername
        val eapPassword = globalSettings.eapPassword
        val defaultOrgId = globalSettings.getDefaultOrgId()

        val request = GetPwdApiRequest().apply {
            // capabilities is always "DataOnly", whatever the settings hold.
            capabilities = "DataOnly"

            // Device number from the stored global value, else the encrypted DN, else the encrypted EM
            val storedDeviceNumber = globalSettings.storedDeviceNumber
            // At most one of deviceNumber, encdn and encem is set: a non-empty stored number wins,
            // and if all three sources are empty, none is set.
            if (!StringUtils.isNullOrEmpty(storedDeviceNumber)) {
                deviceNumber = storedDeviceNumber
            } else if (!TextUtils.isEmpty(globalSettings.background)) {
                encdn = globalSettings.background
            } else if (!TextUtils.isEmpty(globalSettings.locale)) {
                encem = globalSettings.locale
            }

            // appSMSHash => from the global settings
            appSMSHash = globalSettings.getSmsHash()

            val identityName = globalSettings.identityName
            try {
                // A non-empty identityName takes the cltoken path and leaves orgid, userName and
                // password unset. Otherwise the org id and credentials are sent, with "" for a
                // missing username or password, so neither is null on that path.
                if (!TextUtils.isEmpty(identityName)) {
                    // Trimming turns " abc " into "abc". A name of only spaces passes the
                    // emptiness check and is sent as an empty token.
                    cltoken = identityName?.trim()
                } else {
                    orgid = defaultOrgId
                    if (!TextUtils.isEmpty(eapUsername)) {
                        userName = eapUsername
                    } else {
                        userName = ""
                    }
                    if (!TextUtils.isEmpty(eapPassword)) {
                        password = eapPassword
                    } else {
                        password = ""
                    }
                }
            } catch (ex: Exception) {
                // An exception is only logged, and the request is still returned with whatever
                // fields were set before it.
                MLog.logError(TAG, "Error: ${ex.message}")
            }
        }

        return request
    }
}
