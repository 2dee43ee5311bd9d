/*
 * Drives the OTP onboarding screen. It builds requests from the stored user profile and runs them
 * through the injected use case in viewModelScope, then posts the results to LiveData that the
 * screen observes. Phone-call PIN requests post to errorMessageLive, and password API calls post
 * to pinResult; clearData empties both. Step and timer values live in the SavedStateHandle so they
 * survive process recreation.
 */
package com.sydera.myids.onboarding.presentation.viewmodels

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.pwd.response.GetPwdApiResponse
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.home.repo.StatusRepository
import com.sydera.myids.network.ApiResult
import com.sydera.myids.onboarding.datalayer.CustomDataModel
import com.sydera.myids.onboarding.datalayer.OtpAdkHelper
import com.sydera.myids.onboarding.domainlayer.OTPScreenUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import pin.OtpRequest
import javax.inject.Inject

@HiltViewModel
class OTPViewModel @Inject constructor(
    satelliteNetworkStateRepository: StatusRepository,
    savedState: SavedStateHandle
) :
    OnBoardingBaseViewModel(satelliteNetworkStateRepository) {

    private val savedStateHandle = savedState

    companion object {
        private const val LOG_TAG2 = "OTPViewModel"
    }

    /**
     * Set by field injection after the constructor and init block have run, so neither this nor
     * oTPADKHelper may be used from init.
     */
    @Inject
    lateinit var oTPScreenUseCase: OTPScreenUseCase

    private val pinResponse: MutableLiveData<CustomDataModel<GetPwdApiResponse>> = MutableLiveData()
    val pinResult: LiveData<CustomDataModel<GetPwdApiResponse>> = pinResponse
    private var errorMessage: MutableLiveData<String> = MutableLiveData()
    var errorMessageLive: LiveData<String>
    @Inject
    lateinit var oTPADKHelper: OtpAdkHelper

    /**
     * A stored device number is sent on its own. Only when it is null or empty does the request
     * carry the org id, username and password instead. The SMS hash is added only when present. An
     * exception while filling fields is logged and the partly filled request is still returned.
     */
    private fun buildRequest(): OtpRequest {
        val orgId = userProfile.getDefaultOrgId()
        val appSmsHash = userProfile.getSmsHash()
        val email = userProfile.eapUsername
        val password = userProfile.eapPassword
        val deviceNumber = userProfile.identityName
        val request = OtpRequest()
        try {
            if (!TextUtils.isEmpty(deviceNumber)) {
                request.deviceNumber = deviceNumber
            } else {
                request.orgId = orgId
                request.userName = email
                request.password = password
            }
            if (!TextUtils.isEmpty(appSmsHash)) {
                request.appSmsHash = appSmsHash
            }


        } catch (e: Exception) {
            MLog.logError(LOG_TAG2, "Error: " + e.message)
        }
        return request
    }


    fun getPinViaCallApi() {
        viewModelScope.launch {
            val request = buildRequest()
            // Collection runs on viewModelScope's main dispatcher, so LiveData values can be set
            // directly.
            oTPScreenUseCase.getPinViaCallApi(request).collect { result ->
                MLog.logInfoIfAllowed(LOG_TAG2, "inside getPinViaCallApi:")
                when (result.resultStatus) {
                    ApiResult.Status.SUCCESS -> {
                        val pinResponse = result.payload
                        // A success without a payload posts nothing. With a payload, the PIN text
                        // goes to errorMessage, so errorMessageLive carries the PIN on success and
                        // the message text (empty when absent) on error.
                        pinResponse?.let {
                            // Process the success response
                            errorMessage.value = pinResponse.pin!!
                        }
                    }

                    ApiResult.Status.ERROR -> {
                        // Handle the error
                        MLog.logDebug(LOG_TAG2, "pwdAPICall: error: $result")
                        errorMessage.value = result.messageText ?: ""
                    }
                }
            }
        }
    }

    /**
     * Runs after the property initializers above. It replaces errorMessage and gives
     * errorMessageLive, which is declared without a value, its first assignment.
     */
    init {
        MLog.logDebug(LOG_TAG2, "initblock called:")
        errorMessage = MutableLiveData()
        errorMessageLive = errorMessage;
    }

    /**
     * Read from the SavedStateHandle, so it survives process death; an unset key reads as 0, and
     * the timer properties below default to false and 0.
     */
    var state: Int
        get() = savedStateHandle.get<Int>(key = "state") ?: "0".toInt()
        set(value) {
            savedStateHandle.set("state", value)
        }

    var timerCompleted: Boolean
        get() = savedStateHandle.get<Boolean>(key = "timerCompleted") ?: false
        set(value) {
            savedStateHandle.set("timerCompleted", value)
        }

    var timerRemaining: Int
        get() = savedStateHandle.get<Int>(key = "timerRemaining") ?: 0
        set(value) {
            savedStateHandle.set("timerRemaining", value)
        }


    /**
     * A label "Welcome" and first name "Alex" give "Welcome Alex,".
     */
    fun formatWelcome(welcomeLabel: String): String {
        return welcomeLabel + " " + userProfile.getUserFirstName() + ","
    }

    fun isSatelliteEnabled(): Boolean {
        // False when the app config or its global settings are missing.
        return MyIDsApplication.getAppConfig()?.globalSettings?.isSatelliteEnabled ?: false
    }


    fun pwdAPICallFromViewModel() {
        viewModelScope.launch {
            val request =
                oTPScreenUseCase.createPwdApiRequest(userProfile)
            oTPScreenUseCase.getPwdApi(request).collect { result ->
                MLog.logInfoIfAllowed(LOG_TAG2, "inside pwdAPICallFromViewModel:")
                when (result.resultStatus) {
                    ApiResult.Status.SUCCESS -> {
                        val pwdResponse = result.payload
                        pwdResponse?.let {
                            // Process the success response
                            MLog.logInfoIfAllowed(LOG_TAG2, "pwdAPICall: success: $pwdResponse")
                            // Handle success response
                            val customDataModel = oTPADKHelper.handleResponse(pwdResponse)
                            customDataModel.model = pwdResponse
                            pinResponse.value = customDataModel

                        }
                    }

                    ApiResult.Status.ERROR -> {
                        // Handle the error
                        MLog.logError(LOG_TAG2, "pwdAPICall: error: $result")
                        // On error, a non-success model is posted whose value is the message text,
                        // or "-1" when there is none.
                        pinResponse.value = CustomDataModel<GetPwdApiResponse>(
                            value = result.messageText ?: "-1", isSuccess = false
                        )
                    }
                }
            }
        }
    }

    var isOtpApiCalled: Boolean
        get() = savedStateHandle.get<Boolean>(key = "otpApiCalled") ?: false // Default to false
        set(value) {
            savedStateHandle.set("otpApiCalled", value)
        }


    /**
     * Observers receive null instead of the last PIN or error.
     */
    override fun clearData() {
        errorMessage.value = null
        pinResponse.value = null
    }

    fun formatTimer(pinValue: String, timerFormat: String): String {
        // pinValue is the format pattern and timerFormat its argument: "Resend in %s" with "0:30"
        // gives "Resend in 0:30".
        return String.format(pinValue, timerFormat)
    }
}
