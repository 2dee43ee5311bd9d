/*
 * Home-screen view model: it keeps one fragment instance per tab, keyed by FragmentScreen ordinal,
 * and turns identity API results into a CustomDataModel that tells the UI which dialog, toast or
 * logout mode to show. executeParallelApiCalls takes an identity response and starts the E911
 * status, voicemail registration and TDM SMS calls at most once per saved state, using the
 * "otpApiCalled" key in SavedStateHandle. The identityHandled flag gates the E911 call, and
 * onboardingPending mirrors the "fresh_onboarding" preference. GDPR results go out through events,
 * MLI lookup readiness through shouldRegister, and multilineMigration refreshes the MLI table. The
 * init block touches no injected field, because Dagger sets those only after the constructor
 * returns.
 */
package com.sydera.myids.home.presentation.viewmodels

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contacts.contactstab.datalayer.service.ExchangeContactSyncService
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.ContactNumberListUseCase
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.MultilineIdentifierUseCase
import com.sydera.myids.contacts.contactstab.presentation.ui.NewContactsFragment
import com.sydera.myids.coreapplication.cache.SatelliteHelper
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.recentstabs.presentation.ui.RecentFragment
import com.sydera.myids.home.presentation.ui.keypad.presentation.ui.fragments.KeypadFragment
import com.sydera.myids.home.repo.StatusRepository
import com.sydera.myids.messaging.messagestab.datalayer.ActivationResponseHandler
import com.sydera.myids.messaging.messagestab.presentation.ui.MessagesTabFragment
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import com.sydera.myids.networkframework.service.events.GdprStatusResponse
import com.sydera.myids.onboarding.datalayer.CustomDataModel
import com.sydera.myids.onboarding.datalayer.DisplayMode
import com.sydera.myids.onboarding.datalayer.GetIdentityADKHelper
import com.sydera.myids.onboarding.domainlayer.GetE911StatusUseCase
import com.sydera.myids.onboarding.domainlayer.GetIdentityUseCase
import com.sydera.myids.onboarding.domainlayer.RegisterVvmUseCase
import com.sydera.myids.onboarding.domainlayer.SetTdmSmsEnableUseCase
import com.sydera.myids.settings.settingstab.help.gdpr.datalayer.GdprRequestFactory
import com.sydera.myids.settings.settingstab.help.gdpr.domianlayer.usecase.GdprUseCase
import com.sydera.myids.settings.settingstab.main.presentation.ui.SettingsFragment
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.TypeUtils
import com.sydera.myids.vvm.datalayer.pref.SharedPrefRepositoryImpl
import com.sydera.myids.vvm.datalayer.pref.SharedPrefUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import app.calling.settings.GetIdentityResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import app.ui.screens.FragmentScreen

@HiltViewModel
open class HomeActivityViewModel @Inject constructor(satelliteRepo: StatusRepository) :
    SatelliteViewModel(satelliteRepo) {

    @Inject
    lateinit var savedStateHandle: SavedStateHandle

    @Inject
    lateinit var gdprUseCase: GdprUseCase

    @Inject
    lateinit var gdprHelper: GdprRequestFactory

    @Inject
    lateinit var registerVvmADKHelper: ActivationResponseHandler

    @Inject
    lateinit var multilineIdentifierUseCase: MultilineIdentifierUseCase

    @Inject
    lateinit var contactNumberListUseCase: ContactNumberListUseCase

    /**
     * Guard for handleIdentityResponse: once it is true, further identity responses start no E911
     * request until a non-null E911 payload sets it back to false.
     */
    var identityHandled: Boolean = false

    @Inject
    lateinit var getIdentityADKHelper: GetIdentityADKHelper

    // Use HashMap for fragments
    var fragmentMap: HashMap<Int, Fragment> = HashMap()
    /**
     * Backing store for GDPR results. getGdprApiCall runs on viewModelScope's main dispatcher, so
     * it assigns with value rather than postValue.
     */
    private var mutableEvents = MutableLiveData<GdprStatusResponse>()
    val events: LiveData<GdprStatusResponse> = mutableEvents

    /**
     * Read once when the view model is built, and the voicemail preference store below is bound to
     * this user's pref store for the view model's whole life.
     */
    val currentUser = AppPreferences.instance.getCurrentUser()
    var selectedTab = 0
    private val vvmPrefsSource = SharedPrefRepositoryImpl(currentUser.getPrefStore())
    private val vvmPrefsStore = SharedPrefUseCase(vvmPrefsSource)

    // LiveData for register flow state
    private val mutableShouldRegister = MutableLiveData<Boolean>(false)
    /**
     * This is the same object as mutableShouldRegister, exposed with its mutable type, so
     * observers can write it too.
     */
    val shouldRegister: MutableLiveData<Boolean> = mutableShouldRegister

    /**
     * Starts true. mliServiceStart overwrites it from the stored "fresh_onboarding" value, and
     * markOnboardingComplete clears it.
     */
    private var onboardingPending = true

    @Inject
    lateinit var identityUseCase: GetIdentityUseCase

    @Inject
    lateinit var setTdmSmsEnableUseCase: SetTdmSmsEnableUseCase

    @Inject
    lateinit var registerVvmUseCase: RegisterVvmUseCase

    @Inject
    lateinit var getE911StatusUseCase: GetE911StatusUseCase

    // LiveData to expose identity state
    private val mutableIdentityState = MutableLiveData<CustomDataModel<GetIdentityResponse>>()
    /**
     * Identity results are posted here from an IO coroutine, so observers see only the latest
     * value if several arrive before the main thread runs.
     */
    val identityState: LiveData<CustomDataModel<GetIdentityResponse>> = mutableIdentityState

    init {
        populateFragmentMap()
    }

    /**
     * Fills the map only when it is empty, so later calls keep the existing fragment instances.
     * Keys are enum ordinals, so reordering FragmentScreen changes which key each tab uses.
     */
    private fun populateFragmentMap() {
        if (fragmentMap.isEmpty()) {
            fragmentMap[FragmentScreen.RECENT_FRAGMENT.ordinal] = RecentFragment()
            fragmentMap[FragmentScreen.MESSAGE_FRAGMENT.ordinal] = MessagesTabFragment()
            fragmentMap[FragmentScreen.CONTACTS_FRAGMENT.ordinal] =
                NewContactsFragment()
            fragmentMap[FragmentScreen.KEYPAD_FRAGMENT.ordinal] = KeypadFragment()
            fragmentMap[FragmentScreen.SETTINGS_FRAGMENT.ordinal] = SettingsFragment()
        }
    }

    /**
     * All three checks must hold: the current user enables VVM, voicemail is allowed, and the
     * cached user has VVM on. The registration runs in its own coroutine, so this returns before
     * the API call finishes.
     */
    private fun registerVvmIfNeeded() {
        val user = UserCache.instance.getUser()
        if (AppPreferences.instance.getCurrentUser().isEnableVvm && user.getVoicemailAllowed() && user.vvmEnabled) {
            viewModelScope.launch(Dispatchers.IO) {
                registerVvmUseCase.registerVvmApi()
            }
        }
    }

    /**
     * The flag is set before the null check, so a null model still uses up the guard and no E911
     * call starts until the flag is reset elsewhere.
     */
    private fun handleIdentityResponse(model: GetIdentityResponse?) {
        if (!identityHandled) {
            identityHandled = true
            model?.let {
                getE911StatusApiCall(it)
            }
        }
    }

    /**
     * Needs both an identity and its SIP password to build a request. If either is missing it
     * returns without calling the API.
     */
    fun getE911StatusApiCall(getIdentityInfoResponse: GetIdentityResponse) {
        viewModelScope.launch(Dispatchers.IO) {
            val user = getIdentityInfoResponse.identity
            val sipPassword = user?.getSipPassword()
            val e911Request =
                if (user != null && sipPassword != null) {
                    getE911StatusUseCase.buildE911Request(user._id, sipPassword)
                } else null
            if (e911Request == null) return@launch

            getE911StatusUseCase.getE911StatusApi(e911Request)
                .collect { response ->
                    when (response.resultStatus) {
                        // Success and error are handled alike, and other statuses are ignored. A
                        // status is saved only when a payload is present, and only then is
                        // identityHandled cleared so a later identity response can trigger the
                        // call again.
                        ApiResult.Status.SUCCESS, ApiResult.Status.ERROR -> {
                            val e911Status = response.payload
                            if (e911Status != null) {
                                // The identity dereference below cannot be null here, because a
                                // request exists only when identity was non-null.
                                getE911StatusUseCase.saveE911Status(
                                    e911Status,
                                    UserCache.instance.getUser(),
                                    getIdentityInfoResponse.identity!!._id
                                )
                                identityHandled = false
                            }
                        }
                    }
                }
        }
    }


    /**
     * Sends the GDPR request built from gdprSuspended and publishes a fresh GdprStatusResponse for
     * success or error, even with no payload, in which case its fields keep their defaults.
     */
    fun getGdprApiCall(gdprSuspended: String) {
        viewModelScope.launch {
            gdprUseCase.gdprApiCall(
                gdprHelper.buildRequest(gdprSuspended)
            ).collect { response ->
                when (response.resultStatus) {
                    ApiResult.Status.SUCCESS, ApiResult.Status.ERROR -> {
                        MLog.d("HomeActivityViewModel", "$response")
                        val gdprState = GdprStatusResponse()
                        response.payload?.let { payload ->
                            gdprState.ret = payload.ret
                            gdprState.desc = payload.desc
                            gdprState.value = TypeUtils.startsWithTypeCode(gdprSuspended)
                            // Any ret that parseIntOrDefault turns into a negative number,
                            // including its -1 default, marks a timeout. For example, "-3" gives
                            // -3 and sets timeout, while "0" leaves it unset.
                            gdprState.ret?.let {
                                val retCode = TypeUtils.parseIntOrDefault(it, -1)
                                if (retCode < 0) gdprState.timeout = true
                            }
                        }
                        mutableEvents.value = gdprState
                    }
                }
            }
        }
    }


    /**
     * call when when app need identity info
     */
    fun getIdentityCall() {


        // Runs on IO, so every result is delivered with postValue.
        viewModelScope.launch(Dispatchers.IO) {

            val request = identityUseCase.buildIdentityRequest()

            identityUseCase.getIdentityInfo(request).collect { response ->

                when (response.resultStatus) {
                    ApiResult.Status.SUCCESS -> {

                        MLog.i(
                            TAG,
                            "getIdentityResponseCallViewModel: Success"
                        )

                        response.payload?.let { model ->

                            if (RetrofitInstance.isIpAddress(model.deviceData?.adkAddress)){
                                MLog.i(TAG, "adk address is ip")
                                mutableIdentityState.postValue(CustomDataModel(
                                    showDialog = false,
                                    showForceLogoutDialog = true,
                                    logoutValue = DisplayMode.ALERT,
                                    model = model
                                ))

                            }else{
                                MLog.i(TAG, "adk address is not ip")
                                getIdentityADKHelper.handleResponse(model).apply {

                                    this.model = model
                                    mutableIdentityState.postValue(this)
                                }
                            }

                        }
                    }

                    ApiResult.Status.ERROR -> {
                        MLog.i(
                            TAG,
                            "getIdentityResponseCallViewModel: Error: ${response.messageText}"
                        )

                        // A certificate error marks the current user's certificate as invalid and
                        // posts an alert. return@collect skips only the rest of this emission, and
                        // collection of the flow continues.
                        if (response.messageText != null) {
                            val messageText = response.messageText!!
                            if (AppPreferences.instance.isCertificateError(messageText)) {
                                currentUser.setCertificateNotValid(true)
                                mutableIdentityState.postValue(CustomDataModel(
                                    dialogValue = R.string.alert_certificate_not_valid,
                                    showForceLogoutDialog = false,
                                    logoutValue = DisplayMode.ALERT
                                ))
                                return@collect
                            }
                        }
                        // The error message is read as a numeric return code for onSuccessResult.
                        // For example, "12" becomes returnCode 12, a null message leaves
                        // returnCode null, and non-numeric text throws, which falls through to the
                        // invalid-response toast.
                        try {
                            val model = GetIdentityResponse().apply {
                                returnCode = response.messageText?.toInt()
                            }
                            mutableIdentityState.postValue(getIdentityADKHelper.onSuccessResult(model))

                        } catch (e: Exception) {
                            mutableIdentityState.postValue(CustomDataModel(
                                showDialog = false,
                                dialogValue = R.string.invalid_response,
                                showForceLogoutDialog = false,
                                logoutValue = DisplayMode.TOAST
                            ))
                        }
                    }

                }
            }
        }
    }

    /**
     * The flag is cleared at once, while the preference write finishes later in a coroutine. A
     * second call therefore does nothing, even before the save completes.
     */
    fun markOnboardingComplete() {
        if (onboardingPending) {
            MLog.d("HomeActivityViewModel", "markOnboardingComplete")
            viewModelScope.launch {
                vvmPrefsStore.save("fresh_onboarding", false)
            }
            onboardingPending = false
        }
    }

    /**
     * Registration is wanted only when onboarding is done, the account is neither suspended nor
     * inactive, user lookup is enabled, satellite MLI sync is on and exchange contact sync is not
     * running. In every other case shouldRegister becomes false.
     */
    fun mliServiceStart(){
        viewModelScope.launch {
            onboardingPending = vvmPrefsStore.get("fresh_onboarding", false)
            val isAccountSuspended = vvmPrefsStore.get("isAccountSuspended", false)
            val isAccountNotActive = vvmPrefsStore.get("isAccountNotActive", false)
            if (!onboardingPending && !isAccountSuspended && !isAccountNotActive) {
                val lookUpServiceEnabled = UserCache.instance.getUser().getEnableUserLookUpService()
                val mliSyncOnSatellite = SatelliteHelper.isMliSyncOnSatellite
                val exchangeSyncRunning = ExchangeContactSyncService.isRunning()
                mutableShouldRegister.value = lookUpServiceEnabled && mliSyncOnSatellite && !exchangeSyncRunning
            }else{
                mutableShouldRegister.value = false
                MLog.d("HomeActivityViewModel", "account or fresh onboarded or account is suspended :: $isAccountSuspended")
            }
        }
    }

    /**
     * When isEmpty() returns true, only the contact number list is refreshed. Otherwise the phone
     * numbers are also reread from contacts into the MLI table. The async is awaited at once, so
     * this step runs in sequence.
     */
    fun multilineMigration(){
        viewModelScope.launch(Dispatchers.IO) {
            multilineIdentifierUseCase.loadAllIntoCache()
            val mliDbNotIsEmpty = async { multilineIdentifierUseCase.isEmpty() }
            if (mliDbNotIsEmpty.await()) {
                contactNumberListUseCase.refreshAfterUpdate()
            } else {
                contactNumberListUseCase.refreshAfterUpdate()
                contactNumberListUseCase.readAllPhoneNumberFromContactSourceAndUpdateMliTable()
            }
        }
    }

    /**
     * Each async block calls a function that starts its own coroutine on viewModelScope, so the
     * awaits finish once that work is started, not when the network calls end. Failures inside
     * those coroutines do not reach this catch. The flag is set after the try whether or not it
     * threw.
     */
    fun executeParallelApiCalls(response: GetIdentityResponse?) {
        if(!isOtpApiCalled()){
            viewModelScope.launch(Dispatchers.IO) {
                coroutineScope {
                    try {
                        val e911Call = async { handleIdentityResponse(response) }
                        val vvmCall = async { registerVvmIfNeeded() }
                        val updateTdmSms = async { updateServerTdmSmsEnablesApi() }

                        e911Call.await()
                        vvmCall.await()
                        updateTdmSms.await()

                    } catch (e: Exception) {
                        Log.e(TAG, "parallelApiCall: ${e.message} ")
                    }
                    setOtpApiCalled(true)
                }
            }
        }

    }

    /**
     * Only logs the outcome. Neither success nor failure changes any state.
     */
    fun updateServerTdmSmsEnablesApi() {
        viewModelScope.launch(Dispatchers.IO) {
            setTdmSmsEnableUseCase.setTdmSmsEnabledApi()
                .collect { response ->
                    when (response.resultStatus) {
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
     * Kept in SavedStateHandle, so the once-only guard for executeParallelApiCalls holds across
     * recreation of this view model's saved state.
     */
    fun setOtpApiCalled(value: Boolean) {
        savedStateHandle.set("otpApiCalled", value)
    }

    /**
     * A missing key reads as false, so the parallel calls run on first use.
     */
    fun isOtpApiCalled(): Boolean {
        return savedStateHandle.get<Boolean>("otpApiCalled") ?: false
    }


    companion object {
        private const val TAG = "HomeActivityViewModel"

    }


}
