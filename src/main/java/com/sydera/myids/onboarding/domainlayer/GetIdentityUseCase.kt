package com.sydera.myids.onboarding.domainlayer

import android.text.TextUtils
import app.calling.settings.GetIdentityRequest
import app.calling.settings.GetIdentityResponse
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.network.ApiResult
import com.sydera.myids.onboarding.datalayer.repo.GetIdentityInfoRepo
import com.sydera.myids.util.AppPreferences
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetIdentityUseCase @Inject constructor(
    private val getIdentityInfoRepo: GetIdentityInfoRepo
) {

    companion object {
        private const val TAG = "GetIdentityUseCase"
    }

    // Condition check flags set while building the request
    var usingProvidedNumber = false
    /**
     * These flags are instance state kept across calls. identityRequested becomes true on the
     * first build and is never reset here. usingProvidedNumber reflects only the most recent
     * build.
     */
    var identityRequested = false

    /**
     * Makes the API call to fetch identity info as a Flow<ApiResult<GetIdentityResponse>>.
     */
    suspend fun getIdentityInfo(
        request: GetIdentityRequest
    ): Flow<ApiResult<GetIdentityResponse>> {
        return flow {
            emit(getIdentityInfoRepo.getIdentityLaunchFlow(request))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Builds the GetIdentityRequest given an optional OTP/phone number.
     * Sets internal flags (usingProvidedNumber, identityRequested) as needed.
     */
    fun buildIdentityRequest(providedPhoneNumber: String? = null): GetIdentityRequest {
        val appPrefs = AppPreferences
        val globalSettings = appPrefs.globalSettings

        var emailId: String? = null
        // This stored value is used only when a number is provided. Otherwise it is replaced by
        // the application user's device number.
        var deviceNumber: String? = globalSettings.storedDeviceNumber
        identityRequested = true

        val request = GetIdentityRequest()

        // A provided number goes in as the OTP, and sipPassword is left unset on this path.
        if (providedPhoneNumber != null) {
            request.otp = providedPhoneNumber
            usingProvidedNumber = true
        } else {
            // Email and device number of the application's user
            emailId = MyIDsApplication.user.email
            usingProvidedNumber = false
            deviceNumber = MyIDsApplication.user.deviceNumber
            // sipPassword is only sent when no number is provided.
            request.sip_password = globalSettings.sipPassword
        }

        // With a provided number and an email, send the email; else build device/number logic
        if (providedPhoneNumber != null && !TextUtils.isEmpty(emailId)) {
            request.email_id = emailId
        } else {
            val encDn = globalSettings.background
            val encEm = globalSettings.locale
            // The first non-empty source wins: device number, then encrypted DN, then encrypted
            // EM. If all are empty, none of these fields is set.
            when {
                // 1) If we have a device number
                !TextUtils.isEmpty(deviceNumber) -> {
                    request.device_number = deviceNumber
                }
                // 2) If we have encDn
                !TextUtils.isEmpty(encDn) -> {
                    request.encdn = encDn
                }
                // 3) If we have encEm
                !TextUtils.isEmpty(encEm) -> {
                    request.encem = encEm
                }
            }
        }

        // set static/app-level info
        request.app_type = appPrefs.getAppType()
        request.device_type = "android"
        request.app_version = "4.12.02"
        request.capabilities = "REGISTER_AFTER_PUSH"

        MLog.logInfoIfAllowed(TAG, "getIdentityRequestBody built, usingProvidedNumber: $usingProvidedNumber")
        return request
    }
}
