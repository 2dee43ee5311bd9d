/*
 * Fetches the PWD response for the user profile and hands the outcome to the screen as LiveData of
 * CustomDataModel. pwdAPICallFromViewModel launches a coroutine that builds the request through
 * the injected use case, then collects the returned flow with an inner collector that writes into
 * the shared _result field. On success the injected helper turns the payload into the published
 * model, and errors become a failed model that carries the message. clearResult empties the field
 * again, and formatPhoneNumber is a separate two-step helper.
 */
package com.sydera.myids.onboarding.presentation.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.pwd.response.GetPwdApiResponse
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.home.repo.StatusRepository
import com.sydera.myids.network.ApiResult
import com.sydera.myids.onboarding.datalayer.CustomDataModel
import com.sydera.myids.onboarding.datalayer.OtpAdkHelper
import com.sydera.myids.onboarding.domainlayer.OTPScreenUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * View Model for the DeviceNumber screen. It connects the screen with the use case
 * that calls the PWD API and exposes the result of that call.
 */
@HiltViewModel
class DeviceNumberViewModel @Inject constructor(
    satelliteNetworkStateRepository: StatusRepository,
) : OnBoardingBaseViewModel(satelliteNetworkStateRepository){

    companion object {
        private const val TAG = "DeviceNumberViewModel"
    }

    /**
     * Written only from this class; result exposes it read-only, and it holds null after
     * clearResult.
     */
    private var _result = MutableLiveData<CustomDataModel<GetPwdApiResponse>>()
    val result: LiveData<CustomDataModel<GetPwdApiResponse>> = _result

    /**
     * Hilt injects these fields after construction, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var oTPADKHelper: OtpAdkHelper
    @Inject
    lateinit var deviceNumberScreenUseCase: OTPScreenUseCase
    /**
     * Not assigned in this class, so a caller must set it before reading it.
     */
    lateinit var deviceNumber: String
    var pwdApiCalled = false

    /**
     * Calls the PWD API for the user profile and publishes the response in [result].
     */
    fun pwdAPICallFromViewModel() {
        // viewModelScope cancels the collection when the ViewModel is cleared, and its main
        // dispatcher lets the collector set LiveData.value directly.
        viewModelScope.launch {
            val request = deviceNumberScreenUseCase.createPwdApiRequest(userProfile);
            deviceNumberScreenUseCase.getPwdApi(request).collect(DeviceNumberResponseCollector())
        }
    }

    private inner class DeviceNumberResponseCollector :
        FlowCollector<ApiResult<GetPwdApiResponse>> {
        /**
         * Called once for each item the use-case flow emits; a SUCCESS with a null payload leaves
         * result unchanged.
         */
        override suspend fun emit(value: ApiResult<GetPwdApiResponse>) {

            MLog.logInfoIfAllowed(TAG, "inside pwdAPICallFromViewModel:")
            when(value.resultStatus) {
                ApiResult.Status.SUCCESS ->{
                    val fetchAgreement = value.payload
                    if (null != fetchAgreement) {
                        MLog.logInfoIfAllowed(TAG, "pwdAPICall: success: $fetchAgreement")
                        val customData = oTPADKHelper.handleResponse(fetchAgreement)
                        // Attaches the raw response, so observers get both the helper's derived
                        // fields and the original payload.
                        customData.model= fetchAgreement
                        _result.value = customData
                    }
                }
                ApiResult.Status.ERROR ->{

                    MLog.logError(TAG, "pwdAPICall: error: $value")
                    // A missing message becomes the text "-1", so observers still get a value,
                    // with isSuccess false.
                    _result.value = CustomDataModel(
                        value = value.messageText ?: "-1",
                        isSuccess = false
                    )
                }

            }
        }

    }

    fun clearResult() {
        // Observers receive null and must skip it, because LiveData would otherwise re-deliver the
        // old response to the next observer.
        _result.value = null
    }

    fun formatPhoneNumber(phoneNo: String): String {
        // Normalises the raw input first; the formatting call works on that output, not on
        // phoneNo.
        val extractedIccid = E164NumberRules.internationalizeNumberUsingPhoneLib2(phoneNo)
        return E164NumberRules.formatNumberInternationally(extractedIccid)
    }

}
