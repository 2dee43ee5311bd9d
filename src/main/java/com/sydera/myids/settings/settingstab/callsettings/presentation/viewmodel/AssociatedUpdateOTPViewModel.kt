/*
 * Drives a PIN-confirmed change of the device number: each API method builds a request from the
 * user profile and newDeviceNumber, collects the use case's flow in viewModelScope, and hands each
 * ApiResult to a private collector that writes a MutableLiveData the UI reads through a read-only
 * LiveData. newDeviceNumber must be set before any of the three API calls, since every request
 * reads it. Screen state (step, timer, whether the OTP API ran) is kept in SavedStateHandle under
 * string keys, so it survives process recreation.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.home.repo.StatusRepository
import com.sydera.myids.network.ApiResult
import com.sydera.myids.onboarding.datalayer.OtpAdkHelper
import com.sydera.myids.onboarding.domainlayer.OTPScreenUseCase
import com.sydera.myids.onboarding.presentation.viewmodels.OnBoardingBaseViewModel
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.OTPResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import app.model3.UpdateDeviceResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import pin.OtpRequest
import pin.PinResponse

@HiltViewModel
class AssociatedUpdateOTPViewModel @Inject constructor(
    satelliteNetworkStateRepository: StatusRepository,
    private val savedStateHandle: SavedStateHandle
) : OnBoardingBaseViewModel(satelliteNetworkStateRepository) {

    /**
     * Reading this before assignment throws UninitializedPropertyAccessException, except inside
     * buildRequest, whose catch logs it and returns a partly filled request.
     */
    lateinit var newDeviceNumber : String
    @Inject
    lateinit var oTPScreenUseCase: OTPScreenUseCase

    @Inject
    lateinit var oTPADKHelper: OtpAdkHelper

    private var otpResponseMutable : MutableLiveData<OTPResponse> = MutableLiveData()
    private var pinMutable : MutableLiveData<String> = MutableLiveData()
    private val deviceNumberMutable: MutableLiveData<UpdateDeviceResponse> = MutableLiveData()
    companion object {
        private const val TAG = "UpdateOTPViewModel"
    }

    val otpResponse: LiveData<OTPResponse>
    var pinResult: LiveData<String>
    val deviceNumberResult: LiveData<UpdateDeviceResponse>

    init {

        MLog.logDebug(TAG, "initblock called:")
        // These fresh instances must be assigned before the LiveData fields below, so the exposed
        // fields and the collectors share the same objects.
        otpResponseMutable =  MutableLiveData()
        pinMutable =  MutableLiveData()

        this.otpResponse = otpResponseMutable
        this.pinResult = pinMutable
        deviceNumberResult = deviceNumberMutable
    }


    /**
     * Fields are set in order inside the try, so a failure leaves the later ones at their defaults
     * and still returns the request; appSmsHash is left unset when the hash is null or empty.
     */
    private fun buildRequest(): OtpRequest {
        val org_id = userProfile.getDefaultOrgId()
        val appSmsHash = userProfile.getSmsHash()

        val otpRequest = OtpRequest()
        try {
            otpRequest.orgId = org_id
            otpRequest.sipPassword = userProfile.getSipPassword()
            otpRequest.newDeviceNumber = newDeviceNumber
            if (!TextUtils.isEmpty(appSmsHash))
                otpRequest.appSmsHash = appSmsHash
        } catch (e: Exception) {
            MLog.logError(
                TAG,
                "Error: " + e.message
            )
        }
        return otpRequest
    }

    /**
     * pinValue is the format string and timerFormat its argument, e.g. "Resend in %s" with "0:30"
     * gives "Resend in 0:30".
     */
    fun formatPin(pinValue: String, timerFormat: String): String {
        return String.format(pinValue, timerFormat)
    }
    /**
     * Each call launches a new collection; success posts the PIN and error posts the message text,
     * both to pinResult, so observers cannot tell them apart by type.
     */
    fun getPinViaCallApi() {
        viewModelScope.launch {
            oTPScreenUseCase.getPinViaCallApi(buildRequest()).collect(PinResultCollector(this@AssociatedUpdateOTPViewModel))
        }
    }
    /**
     * Defaults to 0 when no step has been saved.
     */
    fun getState(): Int = savedStateHandle.get<Int>("state") ?: Integer.parseInt("0")

    fun isTimerCompleted(): Boolean =
        savedStateHandle.get<Boolean>("timerCompleted") ?: false

    fun getTimerRemaining(): Int =
        savedStateHandle.get<Int>("timerRemaining") ?: 0

    /**
     * False when the remote config or its global settings are absent.
     */
    fun isDeviceNumberVerified(): Boolean =
        MyIDsApplication.getRemoteConfig()?.globalSettings?.isDeviceNumberVerified() ?: false

    fun pwdAPICallForNewDeviceNumberFromViewModel() {
        viewModelScope.launch {
            val updateSettingsRequest = oTPScreenUseCase.createNewDeviceNumberRequest(userProfile, newDeviceNumber)
            oTPScreenUseCase.getPwdApiForNewDeviceNumber(updateSettingsRequest).collect(
                OtpResponseCollector(this@AssociatedUpdateOTPViewModel) )
        }
    }
    fun setOtpApiCalled(called: Boolean) =
        savedStateHandle.set("otpApiCalled", called)



    fun setState(state: Int) = savedStateHandle.set("state", state)

    fun setTimerCompleted(completed: Boolean) =
        savedStateHandle.set("timerCompleted", completed)

    fun setTimerRemaining(timerRemaining: Int) =
        savedStateHandle.set("timerRemaining", timerRemaining)

    /**
     * pinString is sent with newDeviceNumber; the outcome reaches deviceNumberResult through
     * DeviceNumberCollector.
     */
    fun updateNewDeviceNumber(pinString: String) {
        viewModelScope.launch {
            val updateSettingsRequest = oTPScreenUseCase.createUpdateDeviceNumberRequest(userProfile, newDeviceNumber,pinString)

            oTPScreenUseCase.updateDeviceNumberCallApi(updateSettingsRequest).collect(
                DeviceNumberCollector(this@AssociatedUpdateOTPViewModel) )

        }
    }


    private class PinResultCollector(private val viewModel: AssociatedUpdateOTPViewModel) :
        FlowCollector<ApiResult<PinResponse>> {
        override suspend fun emit(apiResult: ApiResult<PinResponse>) {
            MLog.logInfo(TAG, "inside getPinViaCallApi:")
            when (apiResult.resultStatus) {
                ApiResult.Status.SUCCESS -> {
                    apiResult.payload?.let{
                        viewModel.pinMutable.value = it.pin!!
                    }
                }

                ApiResult.Status.ERROR -> {
                    MLog.logDebug(TAG, "pwdAPICall: error: $apiResult")
                    viewModel.pinMutable.value= apiResult.messageText!!

                }
            }
        }
    }



    /**
     * Setting value directly works because viewModelScope collects on the main dispatcher. On
     * success the helper sees the response before observers do; on error the payload, possibly
     * null, is posted as is.
     */
    private class OtpResponseCollector(private val viewModel: AssociatedUpdateOTPViewModel) :
        FlowCollector<ApiResult<OTPResponse>> {
        override suspend fun emit(apiResult: ApiResult<OTPResponse>) {
            MLog.logInfo(TAG, "inside pwdAPICallFromViewModel:")
            when (apiResult.resultStatus) {
                ApiResult.Status.SUCCESS -> {
                    apiResult.payload?.let{
                        MLog.logInfo(TAG, "pwdAPICall: success: $it")
                        viewModel.oTPADKHelper.handleOtpResponse(it)
                        viewModel.otpResponseMutable.value = it
                    }
                }

                ApiResult.Status.ERROR -> {
                    viewModel.otpResponseMutable.value= apiResult.payload

                }
            }
        }
    }



    /**
     * Errors are only logged, so deviceNumberResult keeps its previous value.
     */
    private class DeviceNumberCollector(private val viewModel: AssociatedUpdateOTPViewModel) :
        FlowCollector<ApiResult<UpdateDeviceResponse>> {
        override suspend fun emit(apiResult: ApiResult<UpdateDeviceResponse>) {
            MLog.logInfo(TAG, "inside updateDeviceNumber:")
            when (apiResult.resultStatus) {
                ApiResult.Status.SUCCESS -> {
                    apiResult.payload?.let{
                        // The stored number changes only when returnValue is 0. The response
                        // is published either way.
                        if (it.returnValue == 0) {
                            viewModel.oTPADKHelper.updateDeviceNumber(viewModel.newDeviceNumber)

                        }
                        viewModel.deviceNumberMutable.value = it
                    }

                }

                ApiResult.Status.ERROR -> {
                    MLog.logError(TAG,"Error")
                }
            }
        }
    }
    /**
     * Nulling the value stops a re-attached observer from acting again on the last response.
     */
    fun clearOtpResponse() {
        otpResponseMutable.value = null
    }


    override fun onCleared() {
        pinMutable.value = null
        otpResponseMutable.value = null
    }


    /**
     * Defaults to false until setOtpApiCalled stores a value.
     */
    fun isOtpApiCalled(): Boolean = savedStateHandle.get<Boolean>("otpApiCalled")
    ?: false

}
