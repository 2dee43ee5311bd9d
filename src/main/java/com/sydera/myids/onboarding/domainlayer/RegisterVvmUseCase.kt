package com.sydera.myids.onboarding.domainlayer

import android.text.TextUtils
import app.vvm2.RegisterVVMRequest
import app.vvm2.RegisterVVMResponse
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.messaging.messagestab.datalayer.ActivationResponseHandler
import com.sydera.myids.network.ApiResult
import com.sydera.myids.onboarding.datalayer.repo.RegisterVvmRepo
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.vvm.domainlayer.util.VoiceMailUtils
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

/**
 * Use case for VVM registration operations
 * Handles business logic for VVM activation and registration
 */
class RegisterVvmUseCase @Inject constructor(
    private val registerVvmRepo: RegisterVvmRepo,
    private val registerVvmADKHelper: ActivationResponseHandler
) {
    
    companion object {
        private const val TAG = "RegisterVvmUseCase"
    }
    
    /**
     * Register VVM API
     * Handles device token, builds request, and calls repository
     */
    suspend fun registerVvmApi() {
        // Registration stops without logging when the stored device number or either cached user
        // value is null.
        val deviceNumber = AppPreferences.getGlobalSettings().getStoredDeviceNumber() ?: return
        val sipPassword = UserCache.getUser().sipPassword ?: return
        val orgId = UserCache.getUser().number ?: return

        val request = buildRegisterVvmRequest(deviceNumber, sipPassword, orgId)

        // runCatching also catches CancellationException, so a cancelled call ends in onFailure
        // and is rethrown there rather than logged.
        kotlin.runCatching {
            registerVvmRepo.getRegisterVvmFlow(request)
        }
            .onSuccess { result ->
                result.payload?.let { responseData ->
                    val isDeviceToken = "androidmyIDs" == request.device_type
                    registerVvmADKHelper.handleActivationResponse(responseData, isDeviceToken)
                } ?: MLog.i(TAG, "Response data is null")
            }
            .onFailure { throwable ->
                if (throwable is CancellationException) throw throwable
                MLog.i(TAG, "VVM registration failed", throwable)
            }
    }
    
    /**
     * Build register VVM request
     * @param deviceNumber Device number
     * @param sipPassword SIP password
     * @param virtualNumber Virtual number
     * @return RegisterVVMRequest
     */
    fun buildRegisterVvmRequest(
        deviceNumber: String,
        sipPassword: String,
        virtualNumber: String
    ): RegisterVVMRequest {
        val registerVVMRequest = RegisterVVMRequest()
        val token: String?
        val deviceType: String
        
        // With GCM on, an empty token is only logged. The request is still built with
        // "androidmyIDsGcm", just without myidToken.
        if (AppPreferences.getGlobalSettings().isEnableGcm()) {
            token = AppPreferences.getGlobalSettings().myidToken
            if (TextUtils.isEmpty(token)) {
                MLog.w(TAG, "Empty or null token, cannot register VVM")
            }
            deviceType = "androidmyIDsGcm"
        } else {
            token = ""
            deviceType = "androidmyIDs"
        }
        
        registerVVMRequest.device_type = deviceType
        registerVVMRequest.cmd = "activate"
        registerVVMRequest.device_number = deviceNumber
        registerVVMRequest.sip_password = sipPassword
        registerVVMRequest.virtual_number = virtualNumber
        
        // myidToken is set only for a non-empty token, so it is never set when GCM is off.
        if (!TextUtils.isEmpty(token)) {
            registerVVMRequest.myid_token = token
        }
        
        return registerVVMRequest
    }
    
    /**
     * Handle register VVM response
     * @param body RegisterVVMResponse from API
     * @param isDeviceToken Whether the request used the "androidmyIDs" device type
     * @return ApiResult with response data
     */
    fun handleRegisterVvmResponse(
        body: RegisterVVMResponse,
        isDeviceToken: Boolean
    ): ApiResult<RegisterVVMResponse> {
        var strPortValue = ""
        
        // The port is read only for the "androidmyIDs" type. Otherwise it stays "" and no port is
        // stored.
        if (isDeviceToken) {
            strPortValue = body.port
        }
        
        // Only ret "0" counts as registered. Any other value, including null, just sets VM
        // registration to false.
        if (TextUtils.equals(body.ret, "0")) {
            AppPreferences.getGlobalSettings().saveDFlag(false)
            val voiceMailUtils = VoiceMailUtils
            voiceMailUtils.helper.setVvmActive(true)
            
            if (isDeviceToken && !TextUtils.isEmpty(strPortValue)) {
                // toInt throws NumberFormatException if the port is not a plain integer.
                voiceMailUtils.helper.setActivePort(strPortValue.toInt())
            }
            
            voiceMailUtils.helper.setAppState("ACTIVATED")
        } else {
            VoiceMailUtils.helper.setVvmActive(false)
        }
        
        // Success is returned for both branches; the registration outcome is kept in the helper
        // state, not in this result.
        return ApiResult.success(body)
    }
}
