package com.sydera.myids.onboarding.domainlayer

import android.text.TextUtils
import app.model3.PwdRequest
import app.model3.UpdateDeviceNumberRequest
import app.model3.UpdateDeviceResponse
import app.pwd.response.GetPwdApiRequest
import app.pwd.response.GetPwdApiResponse
import pin.OtpRequest
import pin.PinResponse
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.model.GlobalSettings
import com.sydera.myids.network.ApiResult
import com.sydera.myids.onboarding.datalayer.repo.PwdRepo
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.OTPResponse
import com.sydera.myids.util.StringUtils
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

/**
 * Use case for OTP screen operations
 * Handles business logic for OTP verification and password management
 */
class OTPScreenUseCase @Inject constructor(
    private val pwdRepo: PwdRepo
) {
    
    companion object {
        private const val TAG = "OTPScreenUseCase"
    }
    
    /**
     * Get PIN via call API
     * @param request The OTP request
     * @return Flow of API result containing PinResponse
     */
    suspend fun getPinViaCallApi(request: OtpRequest): Flow<ApiResult<PinResponse>> {
        // The repository call runs only when the flow is collected, not when this function is
        // called. flowOn moves it to Dispatchers.IO, and the single result reaches the collector
        // on its own context.
        return kotlinx.coroutines.flow.flow {
            val result = pwdRepo.getPinViaCallAPI(request)
            emit(result)
        }.flowOn(Dispatchers.IO)
    }
    
    /**
     * Get password API result
     * @param request The password request
     * @return Flow of API result containing GetPwdApiResponse
     */
    suspend fun getPwdApi(request: GetPwdApiRequest): Flow<ApiResult<GetPwdApiResponse>> {
        MLog.i(TAG, "getPwdApi fun called")
        return kotlinx.coroutines.flow.flow {
            val result = pwdRepo.getPwdLaunchFlow(request)
            emit(result)
        }.flowOn(Dispatchers.IO)
    }
    
    /**
     * Get password API result for new device number
     * @param request The new device number password request
     * @return Flow of API result containing OTPResponse
     */
    suspend fun getPwdApiForNewDeviceNumber(request: PwdRequest): Flow<ApiResult<OTPResponse>> {
        return kotlinx.coroutines.flow.flow {
            val result = pwdRepo.getPwdForNewDeviceNumberLaunchFlow(request)
            emit(result)
        }.flowOn(Dispatchers.IO)
    }
    
    /**
     * Create new device number password request
     * @param globalSettings Global settings
     * @param newDeviceNumber New device number
     * @return PwdRequest
     */
    fun createNewDeviceNumberRequest(
        globalSettings: GlobalSettings,
        newDeviceNumber: String
    ): PwdRequest {
        val request = PwdRequest()
        request.newDeviceNumber = newDeviceNumber
        request.deviceNumber = globalSettings.getStoredDeviceNumber()
        request.orgId = globalSettings.getDefaultOrgId()
        request.sipPassword = globalSettings.getSipPassword()
        // A null or empty stored value is sent as null rather than "", so the field is left unset.
        request.appSMSHash = if (StringUtils.isNullOrEmpty(globalSettings.getSmsHash())) {
            null
        } else {
            globalSettings.getSmsHash()
        }
        return request
    }
    
    /**
     * Create password API request
     * @param globalSettings Global settings
     * @return GetPwdApiRequest
     */
    fun createPwdApiRequest(globalSettings: GlobalSettings): GetPwdApiRequest {
        MLog.i(TAG, "getPwdApiRequest fun called")
        val strUsername = globalSettings.eapUsername
        val strPassword = globalSettings.eapPassword
        val orgid = globalSettings.getDefaultOrgId()
        val pwdApikRequest = GetPwdApiRequest()
        // capabilities is always "DataOnly" for this request.
        pwdApikRequest.capabilities = "DataOnly"
        
        // Only one identifier is sent. The stored device number is used first, then the background
        // value as encdn, then the locale value as encem. If all three are empty, none is set.
        val storedDeviceNumber = globalSettings.getStoredDeviceNumber()
        if (!StringUtils.isNullOrEmpty(storedDeviceNumber)) {
            pwdApikRequest.deviceNumber = storedDeviceNumber
        } else {
            val strSharedPrefDN = globalSettings.background
            if (!TextUtils.isEmpty(strSharedPrefDN)) {
                pwdApikRequest.encdn = strSharedPrefDN
            } else {
                val strSharedPrefEM = globalSettings.locale
                if (!TextUtils.isEmpty(strSharedPrefEM)) {
                    pwdApikRequest.encem = strSharedPrefEM
                }
            }
        }
        // Unlike createNewDeviceNumberRequest, this copies the value as it is, including null or
        // empty.
        pwdApikRequest.appSMSHash = globalSettings.getSmsHash()
        
        // A non-empty identity name is sent trimmed as cltoken and replaces orgid, user name and
        // password. Otherwise those three are set, and an empty user name or password is sent as
        // "".
        val uCmToken = globalSettings.identityName
        // Any exception here is logged and not rethrown, so the request is still returned with the
        // fields set before it.
        try {
            if (!TextUtils.isEmpty(uCmToken)) {
                pwdApikRequest.cltoken = uCmToken?.trim()
            } else {
                pwdApikRequest.orgid = orgid
                if (!TextUtils.isEmpty(strUsername)) {
                    pwdApikRequest.userName = strUsername
                } else {
                    pwdApikRequest.userName = ""
                }
                if (!TextUtils.isEmpty(strPassword)) {
                    pwdApikRequest.password = strPassword
                } else {
                    pwdApikRequest.password = ""
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "Error: ${e.message}")
        }
        
        return pwdApikRequest
    }
    
    /**
     * Update device number API
     * @param request The update device number request
     * @return Flow of API result containing UpdateDeviceResponse
     */
    suspend fun updateDeviceNumberCallApi(request: UpdateDeviceNumberRequest): Flow<ApiResult<UpdateDeviceResponse>> {
        return kotlinx.coroutines.flow.flow {
            val result = pwdRepo.updateDeviceNumberApi(request)
            emit(result)
        }.flowOn(Dispatchers.IO)
    }
    
    /**
     * Create update device number request
     * @param globalSettings Global settings
     * @param newDeviceNumber New device number
     * @param pinString PIN string
     * @return UpdateDeviceNumberRequest
     */
    fun createUpdateDeviceNumberRequest(
        globalSettings: GlobalSettings,
        newDeviceNumber: String,
        pinString: String
    ): UpdateDeviceNumberRequest {
        val request = UpdateDeviceNumberRequest()
        request.otp = pinString
        // currentDeviceNumber is the stored number and deviceNumber is the new one from the
        // argument. The OTP is passed as given.
        request.current_device_number = globalSettings.getStoredDeviceNumber()
        request.deviceNumber = newDeviceNumber
        request.sipPassword = globalSettings.getSipPassword()
        return request
    }
}
