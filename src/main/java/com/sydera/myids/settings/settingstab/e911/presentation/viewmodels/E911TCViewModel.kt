/*
 * Backs the E911 terms-and-conditions screen: one call fetches the terms status and another sends
 * a status update, and each publishes its outcome through its own LiveData. Both collect flows
 * from the injected use case inside viewModelScope, so the work stops when the view model is
 * cleared and the LiveData values are set on the main thread. A success is wrapped with
 * ApiResult.success, while any error is replaced by the generic unknown-error string without the
 * original details. The credentials for the request come from global settings read once at
 * construction.
 */
package com.sydera.myids.settings.settingstab.e911.presentation.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.model.GlobalSettings
import com.sydera.myids.network.ApiResult
import com.sydera.myids.networkframework.service.proclets.ProcletState
import com.sydera.myids.settings.settingstab.e911.domainlayer.TermsConditionUseCase
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.DateUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import app.e911.SetE911StatusResponse
import analytics.AnalyticsTracker
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class E911TCViewModel @Inject constructor(private val application: Application) :
    AndroidViewModel(application) {

    companion object {
        private const val TAG = "E911TCViewModel"
    }

    /**
     * Hilt fills this by field injection after the constructor runs, so the constructor and any
     * init block must not touch it.
     */
    @Inject
    lateinit var termsConditionUseCase: TermsConditionUseCase

    /**
     * Private mutable holder; the UI observes only the read-only view below, and each new result
     * overwrites the previous one.
     */
    private val termsConditionResult = MutableLiveData<ApiResult<ProcletState>>()
    val termsConditionLiveData: LiveData<ApiResult<ProcletState>> get() = termsConditionResult

    /**
     * Read once when the view model is created; the status request and userAccount both use this
     * same object.
     */
    val globalSettings: GlobalSettings = AppPreferences.getGlobalSettings()

    fun getE911TermsConditionData() {
        viewModelScope.launch {
            // The when handles only SUCCESS and ERROR, so any other status leaves the LiveData
            // unchanged, and every emission of the flow updates the result again.
            termsConditionUseCase.e911TermsConditionStatusData().collect {
                when (it.resultStatus) {
                    ApiResult.Status.SUCCESS -> {
                        MLog.i(TAG, "Terms & Condition response success")
                        // A success with a null payload publishes nothing and leaves the previous
                        // value in place.
                        it.payload?.let { params ->
                            val proclet = ProcletState().apply {
                                retryCount = 0
                                name = params.string()
                            }
                            termsConditionResult.value = ApiResult.success(proclet)
                        }
                    }

                    ApiResult.Status.ERROR -> {
                        MLog.i(TAG, "Terms & Condition response failure")
                        termsConditionResult.value = ApiResult.fromError(
                            application.getString(R.string.unknown_error),
                            null,
                            null
                        )
                    }
                }
            }
        }
    }

    private val e911StatusResult = MutableLiveData<ApiResult<SetE911StatusResponse>>()
    val e911StatusLiveData: LiveData<ApiResult<SetE911StatusResponse>> get() = e911StatusResult

    /**
     * Sends the E911 status and publishes the result.
     */
    fun startActionSetE911Status() {
        AnalyticsTracker.trackUserAction(2)
        viewModelScope.launch {
            val userId = UserCache.getInstance().getUserId()
            val deviceId = globalSettings.deviceNumber
            val sipPassword = globalSettings.sipPassword
            // The request combines the cached user id, the device number and SIP password from
            // global settings, the fixed status "2" and the current UTC timestamp.
            val setE911Request = termsConditionUseCase.buildTermsConditionStatusRequest(
                userId = userId,
                deviceNumber = deviceId,
                sipPassword = sipPassword,
                status = "2",
                currentTime = DateUtils.utcTimestamp
            )
            termsConditionUseCase.setE911Status(setE911Request).collect {
                when (it.resultStatus) {
                    ApiResult.Status.SUCCESS -> {
                        MLog.i(TAG, "e911 status response success")
                        e911StatusResult.value = ApiResult.success(it.payload!!)
                    }

                    ApiResult.Status.ERROR -> {
                        e911StatusResult.value =
                            ApiResult.fromError(
                                application.getString(R.string.unknown_error),
                                null,
                                null
                            )
                        MLog.i(TAG, "e911 status response failure")
                    }
                }
            }
        }
    }

    /** The account the terms are accepted for: the app's global settings. */
    val userAccount: GlobalSettings
        get() = globalSettings
}
