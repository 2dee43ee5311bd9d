package com.sydera.myids.onboarding.domainlayer

import android.text.TextUtils
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.GlobalSettings
import com.sydera.myids.network.ApiResult
import com.sydera.myids.onboarding.datalayer.repo.CreateIdentityRepo
import com.sydera.myids.util.AppPreferences
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.api.model.CreateIdentityRequest
import app.api.model.CreateIdentityResponse

class CreateIdentityUseCase @Inject constructor(
    private val createIdentityRepo: CreateIdentityRepo
) {

    /**
     * Each collection sends the request once on the IO dispatcher and emits a single result.
     */
    suspend fun createIdentity(createIdentityRequestModel : CreateIdentityRequest): Flow<ApiResult<CreateIdentityResponse>> =
        flow {
            emit(createIdentityRepo.createIdentityFlow(createIdentityRequestModel))
        }.flowOn(Dispatchers.IO)

    fun generateIdentityRequestModel(globalSettings : GlobalSettings, otpValue : String, mmlPhoneNumber :String): CreateIdentityRequest {
        val createIdentityRequest = CreateIdentityRequest()
        val orgIdStr = globalSettings.defaultOrgIdFromPrefs.toString()
        val appId  = MyIDsApplication.getInstance().getDeviceNumber().toString()
        val srpPassword = globalSettings.sipPassword
        val deviceType =   AppPreferences.getAppType()
        val appVersion = "4.12.02"
        val webPassword = null

        createIdentityRequest.identity = mmlPhoneNumber;
        val isSmsCapable = globalSettings.isSmsCapable()
        // The API takes this flag as the strings "true"/"false", not a boolean.
        createIdentityRequest.sms_capable = if (isSmsCapable) {
             "true"
        } else {
             "false"
        }

        createIdentityRequest.app_type = deviceType;
        createIdentityRequest.device_type = "android";
        createIdentityRequest.app_version = appVersion;
        createIdentityRequest.capabilities = "REGISTER_AFTER_PUSH";

        createIdentityRequest.transport =
            if (globalSettings.isSecureSip()) { "tls"} else { "udp"}

        val isWifiOnly = globalSettings.isWifiOnly
        // Wi-Fi-only mode selects the data channel without fallback.
        val dataChannel: String = if (isWifiOnly) {
             "data-channel"
        } else {
             "data-channel-with-fallback"
        }
        createIdentityRequest.data_channel = dataChannel

        // An empty stored SIP password means the OTP is sent instead. The request never carries
        // both.
        if (TextUtils.isEmpty(srpPassword)) {
            createIdentityRequest.otp = otpValue
        } else {
            createIdentityRequest.sip_password = srpPassword
        }

        if (!TextUtils.isEmpty(webPassword)) {
            createIdentityRequest.web_password = webPassword
        }
        val uid = globalSettings.identityName

        val cltoken: String? = globalSettings.background
        val encem: String? = globalSettings.locale
        // Only one of these is set, in this order: encdn from background, then encem from locale,
        // then the device number. callSettingsDataOnly is added only with encem.
        if (!TextUtils.isEmpty(cltoken)) {
            createIdentityRequest.encdn = cltoken
        } else if (!TextUtils.isEmpty(encem)) {
            createIdentityRequest.encem = encem
            if (globalSettings.isCallSettingsDataOnly()) {
                createIdentityRequest.call_settings_data_only = "true"
            }
        } else {
            if (!TextUtils.isEmpty(appId)) {
                createIdentityRequest.device_number = appId
            }
        }
        // A non-empty identityName is sent as cltoken. Otherwise the org id is sent, plus
        // eapUsername when present.
        if(!TextUtils.isEmpty(uid)){
            createIdentityRequest.cltoken = uid;
        }else{
            createIdentityRequest.orgid = orgIdStr

            val lineId = globalSettings.eapUsername
            if (!TextUtils.isEmpty(lineId)) {
                createIdentityRequest.user_name = lineId
            }
        }
        // The request holds the OTP and SIP password, so it is not written to the log
        MLog.i(TAG, "generateIdentityRequestModel: request created")
        return createIdentityRequest
    }

    companion object {
        private const val TAG = "CreateIdentityUseCase"
    }

}
