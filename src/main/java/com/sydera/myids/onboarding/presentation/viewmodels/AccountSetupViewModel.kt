/*
 * Runs the account setup step of onboarding by fetching the user's identity, fetching SLS numbers,
 * creating an identity, and firing side calls for E911 status, TDM SMS, VVM registration and the
 * block list. Each public call launches a coroutine in viewModelScope and collects a use case's
 * Flow of ApiResult. SUCCESS and ERROR results are turned into CustomDataModel values and posted
 * to LiveData that the screen observes. A successful identity fetch also starts the E911 status
 * call through handleIdentity, but only when E911 is enabled in settings. The OTP flag is kept in
 * SavedStateHandle, and the fresh-onboarding flag is kept in shared preferences.
 */
package com.sydera.myids.onboarding.presentation.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.recentstabs.domainlayer.usecase.BlockNumberUseCase
import com.sydera.myids.home.repo.StatusRepository
import com.sydera.myids.messaging.messagestab.datalayer.ActivationResponseHandler
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import com.sydera.myids.networkframework.service.events.ContactSyncDetails
import com.sydera.myids.networkframework.service.events.GetSlsNumbersResponse
import com.sydera.myids.onboarding.datalayer.CreateIdentityADKHelper
import com.sydera.myids.onboarding.datalayer.CustomDataModel
import com.sydera.myids.onboarding.datalayer.DisplayMode
import com.sydera.myids.onboarding.datalayer.GetIdentityADKHelper
import com.sydera.myids.onboarding.datalayer.ResponseMapper
import com.sydera.myids.onboarding.domainlayer.CreateIdentityUseCase
import com.sydera.myids.onboarding.domainlayer.GetE911StatusUseCase
import com.sydera.myids.onboarding.domainlayer.GetIdentityUseCase
import com.sydera.myids.onboarding.domainlayer.GetSLSNumberUseCase
import com.sydera.myids.onboarding.domainlayer.RegisterVvmUseCase
import com.sydera.myids.onboarding.domainlayer.SetTdmSmsEnableUseCase
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.vvm.datalayer.pref.SharedPrefRepositoryImpl
import com.sydera.myids.vvm.datalayer.pref.SharedPrefUseCase
import app.calling.settings.GetIdentityResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The use cases and helpers below are lateinit fields that Dagger fills after the constructor
 * runs, so no property initializer in this class may read them.
 */
@HiltViewModel
class AccountSetupViewModel @Inject constructor(
    satelliteNetworkStateRepository: StatusRepository,
    private val savedState: SavedStateHandle
) : OnBoardingBaseViewModel(satelliteNetworkStateRepository) {

    companion object {
        private const val TAG = "AccountSetupViewModel"
    }

    @Inject
    lateinit var identityUseCase: GetIdentityUseCase

    @Inject
    lateinit var setTdmSmsEnableUseCase: SetTdmSmsEnableUseCase

    @Inject
    lateinit var blockNumberUseCase: BlockNumberUseCase

    @Inject
    lateinit var getSLSNumberUseCase: GetSLSNumberUseCase

    @Inject
    lateinit var createIdentityUseCase: CreateIdentityUseCase

    @Inject
    lateinit var getE911StatusUseCase: GetE911StatusUseCase

    @Inject
    lateinit var getIdentityADKHelper: GetIdentityADKHelper

    @Inject
    lateinit var getSLSNumberADKHelper: ResponseMapper

    @Inject
    lateinit var createIdentityADKHelper: CreateIdentityADKHelper

    @Inject
    lateinit var registerVvmUseCase: RegisterVvmUseCase

    @Inject
    lateinit var registerVvmADKHelper: ActivationResponseHandler

    /**
     * Built from the base class's userProfile while the object is being constructed, so this does
     * not depend on the injected fields being set yet.
     */
    private val sharedPrefRepo = SharedPrefRepositoryImpl(userProfile.getPrefStore())
    private val sharedPrefUseCase = SharedPrefUseCase(sharedPrefRepo)

    /**
     * Each backing LiveData is written with .value from coroutines in viewModelScope, which run on
     * the main dispatcher, so observers get values in the order they were posted.
     */
    private val _identityResult: MutableLiveData<CustomDataModel<GetIdentityResponse>> =
        MutableLiveData()
    val identityResult: LiveData<CustomDataModel<GetIdentityResponse>> = _identityResult

    private val _slsNumbers: MutableLiveData<CustomDataModel<GetSlsNumbersResponse>> =
        MutableLiveData()
    val slsNumbersResult: LiveData<CustomDataModel<GetSlsNumbersResponse>> = _slsNumbers

    private val _createIdentityResult: MutableLiveData<CustomDataModel<ContactSyncDetails>> =
        MutableLiveData()
    val createIdentityResult: LiveData<CustomDataModel<ContactSyncDetails>> = _createIdentityResult


    /**
     * Does nothing when either the identity or its SIP password is null, because the request needs
     * both the identity id and the password.
     */
    private fun getE911StatusApiCall(identity: GetIdentityResponse) {
        viewModelScope.launch {
            // No request when the identity or its SIP password is missing
            val request = identity.identity?.let { ident ->
                ident.sipPassword?.let { pwd ->
                    getE911StatusUseCase.buildE911Request(identity.identity!!.get_id(), pwd)
                }
            } ?: return@launch

            getE911StatusUseCase.getE911StatusApi(request).collect { result ->
                when (result.resultStatus) {
                    // ERROR results are saved the same way as SUCCESS whenever they carry a
                    // payload; results with no payload are dropped without any log.
                    ApiResult.Status.SUCCESS, ApiResult.Status.ERROR -> {
                        result.payload?.let { data ->
                            val userExtras = UserCache.getUser()
                            getE911StatusUseCase.saveE911Status(data, userExtras, identity.identity!!.get_id())
                        }
                    }
                }
            }
        }
    }


    /**
     * Runs only when E911 is enabled. A null SIP password skips the status fetch, but the identity
     * object is still closed either way.
     */
    private fun handleIdentity(identityData: GetIdentityResponse) {
        if (AppPreferences.getSettings().isE911Enabled()) {
            val identity = identityData.identity!!
            MLog.i(TAG, "Identity value is with id: " + identity.get_id())

            if (identity.sipPassword != null) {
                getE911StatusApiCall(identityData)
            }
            identity.close()

        }

    }

    /**
     * Builds the request from userProfile and the OTP, then posts one value to slsNumbersResult
     * for each SUCCESS or ERROR result. Null results and any other status are ignored.
     */
    fun callGetSlsNumbers(otpValue: String) {
        viewModelScope.launch {
            val request = getSLSNumberUseCase.buildSlsRequest(userProfile, otpValue)
            getSLSNumberUseCase.getSlsNumbers(request).collect { result ->
                MLog.logInfoIfAllowed(TAG, "inside response:")
                when (result?.resultStatus) {
                    ApiResult.Status.SUCCESS -> {
                        result.payload?.let { data ->
                            MLog.d(TAG, "getSlSResponse: success: " + data)
                            // The mapper turns the raw response into the model the screen expects,
                            // so the observer never sees the raw payload here.
                            _slsNumbers.value = getSLSNumberADKHelper.mapResponse(data)

                        }
                    }

                    ApiResult.Status.ERROR -> {
                        // A missing message becomes an empty string, so observers always get a
                        // non-null value with apiSuccess false.
                        _slsNumbers.value = CustomDataModel(
                            value = result.messageText ?: "",
                            apiSuccess = false
                        )
                    }

                    else -> {}
                }

            }
        }
    }

    /**
     * Sends the OTP and phone number to create an identity and posts the mapped outcome to
     * createIdentityResult. profileName is only used on success.
     */
    fun createIdentityCalls(otpValue: String, profileName: String, mmlPhoneNumber: String) {
        viewModelScope.launch {

            val body =
                createIdentityUseCase.generateIdentityRequestModel(userProfile, otpValue, mmlPhoneNumber)

            createIdentityUseCase.createIdentity(body).collect { result ->
                when (result.resultStatus) {
                    // A SUCCESS result with no payload posts nothing, so the observer keeps
                    // whatever value it had before.
                    ApiResult.Status.SUCCESS -> {
                        result.payload?.let { data ->
                            _createIdentityResult.value =
                                createIdentityADKHelper.onCreateIdentitySuccess(
                                    profileName,
                                    "0".toLong(),
                                    data,
                                    userProfile
                                )
                        }
                    }

                    // On error a value is always posted: a payload supplies its return code and
                    // description, and without one both fall back to empty strings. The
                    // "0".toLong() argument is simply 0L.
                    ApiResult.Status.ERROR -> {
                        val customData = result.payload?.let { data ->
                            val returnCode = data._return!!

                            createIdentityADKHelper.onCreateIdentityFailure(
                                "0".toLong(),
                                returnCode,
                                data.desc
                            )
                        } ?: createIdentityADKHelper.onCreateIdentityFailure(
                            "0".toLong(),
                            "",
                            ""
                        )
                        _createIdentityResult.value = customData
                    }
                }

            }
        }

    }

    /**
     * Fetches the block list only when the identity use case reports that the provided number is
     * in use; the call's result is not kept in this class.
     */
    fun getBlockListAPI() {
        if (identityUseCase.usingProvidedNumber) {
            viewModelScope.launch {
                blockNumberUseCase.getBlockCallerAPI()
            }
        }
    }

    /**
     * Returns false when the flag has never been set, for example on a first launch.
     */
    fun isOtpApiCalled(): Boolean {
        val v = savedState.get<Boolean>("otpApiCalled")
        return v ?: false

    }

    fun registerVvmApiCall() {
        viewModelScope.launch {
            registerVvmUseCase.registerVvmApi()
        }
    }


    /**
     * Stores the flag under the "fresh_onboarding" key inside a coroutine, so the save completes
     * after this call returns.
     */
    fun isFreshBoarding(isFreshBoarding: Boolean) {
        viewModelScope.launch {
            MLog.d(TAG, "isFreshBoarding " + isFreshBoarding)
            sharedPrefUseCase.save("fresh_onboarding", isFreshBoarding)
        }
    }

    /**
     * SavedStateHandle keeps this flag across process recreation, so isOtpApiCalled still reports
     * it when the screen is rebuilt.
     */
    fun setOtpApiCalled(isCalled: Boolean) {
        savedState.set("otpApiCalled", isCalled)
    }

    /**
     * Tells the server to enable TDM SMS. The outcome is only logged and nothing is posted for the
     * UI.
     */
    fun updateServerTdmSmsEnablesApi() {
        viewModelScope.launch {
            setTdmSmsEnableUseCase.setTdmSmsEnabledApi().collect { result ->
                when (result.resultStatus) {
                    ApiResult.Status.SUCCESS -> {
                        MLog.d(TAG, "updateServerTdmSmsEnables: Success")
                    }

                    ApiResult.Status.ERROR -> {
                        MLog.d(TAG, "updateServerTdmSmsEnables: Failure")
                    }
                }
            }
        }

    }

    /**
     * A null code is stored on the helper as an empty string, and the helper's token is set before
     * the request is built, so handling this response sees the current code.
     */
    fun callGetIdentityCall(code: String? = null) {
        MLog.d(
            TAG,
            "getIdentityAPICallFromViewModel getIdentityUseCaseUseCase: " + ::identityUseCase.isInitialized
        )
        viewModelScope.launch {
            getIdentityADKHelper.sessionToken = code ?: ""
            val identityRequest = identityUseCase.buildIdentityRequest(code)

            identityUseCase.getIdentityInfo(identityRequest).collect { result ->
                MLog.logInfoIfAllowed(TAG, "inside response:")
                MLog.i(TAG, "testingRing AccountSetupViewModel ReOnboarding Called")

                when (result.resultStatus) {
                    ApiResult.Status.SUCCESS -> {
                        MLog.d(TAG, "getIdentityResponseCall: success: " + identityResult)
                        result.payload?.let { data ->

                            if (!RetrofitInstance.isIpAddress(data.deviceData?.adkAddress)) {
                                MLog.i(TAG, "adk address is not  ip")
                                // The response is mapped first, then handleIdentity may start the
                                // E911 call, and finally the raw response is attached as model
                                // before the value is posted.
                                val mapIdentity = getIdentityADKHelper.handleResponse(data)
                                handleIdentity(data)
                                mapIdentity.model = data

                                _identityResult.value = mapIdentity
                            } else {
                                MLog.i(TAG, "adk address is ip")
                                _identityResult.value = CustomDataModel(
                                    isSuccess = false,
                                    apiSuccess = true,
                                    displayType = DisplayMode.ALERT
                                )
                            }
                        }
                    }

                    ApiResult.Status.ERROR -> {
                        MLog.d(
                            TAG,
                            "getIdentityResponseCallViewModel: Error: " + result.toString() + ".message")

                        // Errors are shown as message text, using an empty string when the result
                        // has no message.
                        _identityResult.value = CustomDataModel(
                            value = result.messageText ?: "",
                            apiSuccess = false,
                            displayType = DisplayMode.MESSAGE_TEXT
                        )
                    }
                }

            }
        }

    }
}
