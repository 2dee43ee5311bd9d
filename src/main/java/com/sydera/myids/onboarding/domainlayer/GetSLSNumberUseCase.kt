/*
 * Assembles a GetSlsRequest from GlobalSettings and an optional OTP. getSlsNumbers sends it
 * through the repository on the IO dispatcher and emits the single result. Apart from
 * AppPreferences.getAppType, the request depends only on the given settings and OTP.
 */
package com.sydera.myids.onboarding.domainlayer

import android.text.TextUtils
import app.sls.GetSlsRequest
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.GlobalSettings
import com.sydera.myids.onboarding.datalayer.repo.SlsNumberRepo
import com.sydera.myids.util.AppPreferences
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetSLSNumberUseCase @Inject constructor(
    private val getSlSNumberRepo: SlsNumberRepo
) {
    fun buildSlsRequest(
        globalSettings: GlobalSettings,
        otp: String
    ): GetSlsRequest {
        val slsRequest = GetSlsRequest()
        val deviceNumber = globalSettings.deviceNumber
        val encryptedSipPw = globalSettings.sipPassword
        slsRequest.organization = globalSettings.getDefaultOrgId()

        // An empty OTP leaves the field at the request's default.
        if (!TextUtils.isEmpty(otp)) {
            slsRequest.otp = otp
        }

        // When userName is empty, the device number's string form is used instead.
        var visibleNumber =
            globalSettings.userName
        if (TextUtils.isEmpty(visibleNumber)) {
            visibleNumber = deviceNumber.toString()
        }
        val background = globalSettings.background
        val locale = globalSettings.locale
        val userName = globalSettings.identityName
        // At most one of encdn, encem or device_number is set, with priority background, then
        // locale, then device number. For example, an empty background with a non-empty locale
        // sets only encem.
        if (!TextUtils.isEmpty(background)) {
            slsRequest.encdn = background
        } else if (!TextUtils.isEmpty(locale)) {
            slsRequest.encem = locale
        } else if (!TextUtils.isEmpty(deviceNumber)) {
            slsRequest.device_number = deviceNumber
        }
        // A non-empty identityName goes out as cltoken, and user_name and orgid stay unset.
        // Otherwise user_name and orgid are filled.
        if (!TextUtils.isEmpty(userName)) {
            slsRequest.cltoken = userName
        } else {
            if (!TextUtils.isEmpty(visibleNumber)) {
                slsRequest.user_name = visibleNumber
            } else {
                // This branch is reached only when visibleNumber is empty.
                slsRequest.user_name = deviceNumber
            }
            slsRequest.orgid = globalSettings.getDefaultOrgId()
        }
        if (!TextUtils.isEmpty(encryptedSipPw)) {
            slsRequest.sip_password = encryptedSipPw
        }
        slsRequest.app_version = "4.12.02"
        slsRequest.app_type = AppPreferences.getAppType()
        slsRequest.device_type = "android"
        return slsRequest
    }

    suspend fun getSlsNumbers(slsRequest: GetSlsRequest) = flow {
        emit(getSlSNumberRepo.fetchSlsNumbers(slsRequest))
    }.flowOn(Dispatchers.IO)
}
