/*
 * Identifies the signed-in user during onboarding. buildIdentifyRequest fills an
 * IdentifyUserRequest from the profile's auth token and exchange user name. As side effects, it
 * settles marketCode and writes the phone number prefix and access code into the profile.
 * callIdentityADK collects the identify use case's flow in viewModelScope and posts each outcome
 * as a CustomDataModel on identityResult, which onCleared resets to null.
 */
package com.sydera.myids.onboarding.presentation.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.home.repo.StatusRepository
import com.sydera.myids.network.ApiResult
import com.sydera.myids.onboarding.datalayer.CustomDataModel
import com.sydera.myids.onboarding.domainlayer.IdentifyUserUseCase
import com.sydera.myids.util.AppConstants
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.StringUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import identify.IdentifyUserRequest
import identify.IdentifyUserResponse
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class IntuneOnBoardViewModel @Inject constructor(
    satelliteNetworkStateRepository: StatusRepository
) : VerifyInfoViewModel(satelliteNetworkStateRepository) {

    /**
     * Hilt injects this field after construction, and callIdentityADK depends on it being set.
     */
    @Inject
    lateinit var identifyUserUseCase: IdentifyUserUseCase
    /**
     * Only this class writes it, through postValue; null means cleared, otherwise the model
     * carries success plus either the user id or an error code.
     */
    private var mutableIdentityResult: MutableLiveData<CustomDataModel<IdentifyUserResponse>?> =
        MutableLiveData()
    var identityResult: LiveData<CustomDataModel<IdentifyUserResponse>?> =
        mutableIdentityResult

    companion object {
        private const val TAG = "IntuneOnBoardViewModel"
    }

    /**
     * This function to build IdentifyUserRequest.
     */
    private fun buildIdentifyRequest(): IdentifyUserRequest {
        val token = userProfile.getAuthToken()
        val exchangeUserName = userProfile.getExchangeUser()
        MLog.logInfoIfAllowed(
            TAG,
            "exchangeUserName = $exchangeUserName, " +
                    "identifyApiRequest: marketCode: $marketCode, " +
                    "intuneAppConfigValue: ${AppConstants.searchQuery}"
        )
        val createIdentifyRequest = IdentifyUserRequest()
        createIdentifyRequest.exchUserName = exchangeUserName
        createIdentifyRequest.accessToken = token
        createIdentifyRequest.app = "com.example.app"
        // A non-empty marketCode is kept; otherwise AppConstants.searchQuery is used, and when
        // both are empty it falls back to "sml". For example, marketCode "" with searchQuery "xy"
        // takes the else branch, so marketCode becomes "xy".
        if (StringUtils.isNullOrEmpty(marketCode) &&
            StringUtils.isNullOrEmpty(AppConstants.searchQuery)
        ) {
            marketCode = "sml"
            MLog.logInfoIfAllowed(TAG, "marketCode1: $marketCode")
        } else if (marketCode.isNotEmpty()) {
            MLog.logInfoIfAllowed(TAG, "marketCode2: $marketCode")
        } else {
            marketCode = AppConstants.searchQuery

            MLog.logInfoIfAllowed(TAG, "marketCode3: $marketCode")
        }
        // Reads the preference set keyed by the resolved market code; the unchecked cast throws if
        // the stored prefix is null or not a String.
        val phoneNumberLengthPrefix =
            AppPreferences.getInstance(marketCode).phoneNumberLengthPrefix as String
        userProfile.phoneNumberLengthAndPrefix = phoneNumberLengthPrefix
        userProfile.setAccessCode2(marketCode)
        return createIdentifyRequest
    }

    /**
     * This function calls the identity API and publishes the result.
     */
    fun callIdentityADK() {
        viewModelScope.launch {
            buildIdentifyRequest().let {
                identifyUserUseCase.identifyAPICall(it).collect { result ->
                    MLog.logInfoIfAllowed(TAG, "inside callIdentityADK:")
                    when (result.resultStatus) {
                        ApiResult.Status.SUCCESS -> {
                            // A SUCCESS with a null payload posts nothing, leaving identityResult
                            // unchanged.
                            result.payload?.let { response ->
                                MLog.logInfoIfAllowed(TAG, "callIdentityADK: $response")
                                result.payload?.let { data ->
                                    if (!StringUtils.isNullOrEmpty(data.userId)
                                        && !StringUtils.isNullOrEmpty(data.accountId)
                                    ) {
                                        userProfile.accountId = data.accountId
                                        mutableIdentityResult.postValue(
                                            CustomDataModel(
                                                isSuccess = true,
                                                value = data.userId ?: ""
                                            )
                                        )
                                    } else {
                                        // An absent errorCode is rendered as the text "null" by
                                        // the string template.
                                        mutableIdentityResult.postValue(
                                            CustomDataModel(
                                                isSuccess = false,
                                                value = "${data.errorCode}"
                                            )
                                        )
                                    }
                                }
                            }
                        }
                        // API errors are reported as a failure with the fixed code "-1", kept
                        // apart from server error codes; statuses other than SUCCESS and ERROR
                        // post nothing.
                        ApiResult.Status.ERROR -> {
                            mutableIdentityResult.postValue(
                                CustomDataModel<IdentifyUserResponse>(
                                    isSuccess = false,
                                    value = "-1"
                                )
                            )
                            MLog.logDebug(TAG, "Error callIdentityADK: ")
                        }
                    }
                }
            }
        }
    }

    override fun onCleared() {
        // Posts null so that observers still attached receive null instead of the last outcome, so
        // UI code must handle a null value.
        mutableIdentityResult.postValue(null)
        super.onCleared()
    }
}
