/*
 * Drives the device-number change. The caller must first set the current and new device numbers,
 * SIP password, SMS hash and org id. getPWDCallFromViewModel then requests an OTPResponse for the
 * new number, and updateNewDeviceNumber submits the entered pin. Both collect a use case flow in
 * viewModelScope and post results to LiveData the screen observes.
 */
package com.sydera.myids.onboarding.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.home.repo.StatusRepository
import com.sydera.myids.network.ApiResult
import com.sydera.myids.onboarding.domainlayer.OTPScreenUseCase
import app.model3.PwdRequest
import app.model3.UpdateDeviceNumberRequest
import app.model3.UpdateDeviceResponse
import com.sydera.myids.onboarding.presentation.viewmodels.OnBoardingBaseViewModel
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.OTPResponse
import com.sydera.myids.util.StringUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class UpdateDeviceOTPViewModel @Inject constructor(satelliteNetworkStateRepository: StatusRepository) :
    OnBoardingBaseViewModel(satelliteNetworkStateRepository) {

    @Inject
    lateinit var oTPScreenUseCase: OTPScreenUseCase
    val TAG: String = "UpdateDeviceOTPViewModel"

    /**
     * The caller sets these five fields. Reading any of them before assignment throws
     * UninitializedPropertyAccessException; getPWDCallFromViewModel reads all five, while
     * updateNewDeviceNumber reads three.
     */
    lateinit var deviceNumber: String
    lateinit var newDeviceNumber: String
    lateinit var sipPassword: String
    lateinit var smsHash: String
    lateinit var orgId: String
    private val mutableOtpResponse: MutableLiveData<OTPResponse> = MutableLiveData()
    val otpResponse: LiveData<OTPResponse> = mutableOtpResponse

    private val mutableUpdateResult: MutableLiveData<UpdateDeviceResponse> = MutableLiveData()
    val updateResult: LiveData<UpdateDeviceResponse> = mutableUpdateResult

    /**
     * Sends the entered pin to update the device number and publishes a successful response.
     */
    fun updateNewDeviceNumber(pinString: String) {
        viewModelScope.launch {
            val updateRequest = UpdateDeviceNumberRequest()
            updateRequest.otp = pinString
            updateRequest.deviceNumber = newDeviceNumber
            updateRequest.current_device_number = deviceNumber
            updateRequest.sipPassword = sipPassword
            oTPScreenUseCase.updateDeviceNumberCallApi(updateRequest).collect { result ->
                if (result.resultStatus == ApiResult.Status.SUCCESS) {
                    // Only successful results are published, so failures leave updateResult
                    // unchanged; the cast throws if the payload is null.
                    mutableUpdateResult.postValue(result.payload as UpdateDeviceResponse)
                }
            }
        }
    }

    /**
     * This function requests the password API for the new device number and publishes the response.
     */
    fun getPWDCallFromViewModel() {
        // The request is filled in before launching, so an unset field throws on the calling
        // thread rather than inside the coroutine.
        val pwdRequest = PwdRequest()
        pwdRequest.newDeviceNumber = newDeviceNumber
        pwdRequest.deviceNumber = deviceNumber
        pwdRequest.orgId = orgId
        pwdRequest.sipPassword = sipPassword
        // A null or empty hash is sent as null rather than as an empty string.
        pwdRequest.appSMSHash = if (StringUtils.isNullOrEmpty(smsHash)) null else smsHash
        viewModelScope.launch {
            oTPScreenUseCase.getPwdApiForNewDeviceNumber(pwdRequest).collect {
                // Every emission is cast whatever its status, so a null payload or one of another
                // type throws.
                val data = it.payload as OTPResponse
                MLog.logInfo(TAG, "getPWDAPICall $ result from API ${data.desc}")
                mutableOtpResponse.postValue(data)
            }
        }
    }
}
