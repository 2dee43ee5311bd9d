/*
 * Fetches the terms-and-conditions text and exposes three StateFlows: loading, an event that
 * carries the text or an error marker, and an acceptance flag. A caller sets loading with
 * startLoading, and fetchTermsAndConditions then builds a request through the injected use case.
 * It collects the result flow with an inner collector that clears loading on either outcome. On
 * success the collector also publishes the body text and sets acceptance.
 */
package com.sydera.myids.onboarding.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.ApiResult
import com.sydera.myids.networkframework.service.events.LabeledCount
import com.sydera.myids.onboarding.domainlayer.TermsAndConditionScreenUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

/**
 * View Model for  Terms And Condition Screen
 */
@HiltViewModel
class TermsAndConditionViewModel @Inject constructor() : ViewModel() {
    companion object {
        private const val TAG = "TermsAndConditionViewModel"
    }

    @Inject
    lateinit var termsAndConditionScreenUseCase: TermsAndConditionScreenUseCase

    /**
     * Only startLoading sets this to true, because fetchTermsAndConditions does not; the screen
     * must call both to show progress during the request.
     */
    private val mutableLoading = MutableStateFlow<Boolean>(false)
    val loading: StateFlow<Boolean> = mutableLoading

    /**
     * Starts as null, so the screen can tell that no answer has arrived yet.
     */
    private var mutableEvents = MutableStateFlow<LabeledCount?>(null)
    val events: StateFlow<LabeledCount?> = mutableEvents.asStateFlow()

    /**
     * True once the server has answered the terms request with success; the OTP screen reads it
     * before going on.
     */
    private val mutableTermsAccepted = MutableStateFlow(false)
    val termsAccepted: StateFlow<Boolean> = mutableTermsAccepted.asStateFlow()

    fun startLoading() {
        mutableLoading.value = true
    }


    fun fetchTermsAndConditions() {
        // Runs on viewModelScope, so collection stops when the ViewModel is cleared.
        viewModelScope.launch {
            val request =  termsAndConditionScreenUseCase.buildRequest()
            val results = termsAndConditionScreenUseCase.getTermsAndConditionApi(request = request)
            results.collect(TermsAndConditionResponseCollector())
        }
    }


    private inner class TermsAndConditionResponseCollector : FlowCollector<ApiResult<ResponseBody>> {
        override suspend fun emit(value: ApiResult<ResponseBody>) {
            when(value.resultStatus) {
                ApiResult.Status.SUCCESS ->{
                    mutableLoading.value = false
                    val fetchAgreement = value.payload
                    // A SUCCESS with a null payload only clears loading, and events and
                    // termsAccepted keep their old values.
                    if (null != fetchAgreement) {
                        MLog.logDebug(TAG, "TermsAndCondition: success: $events")
                        val labeledCount = LabeledCount()
                        // Count 0 marks success and -1 marks failure, so the screen can tell the
                        // outcomes apart by count alone.
                        labeledCount.count = 0
                        // string() reads the whole body into memory and closes it, so the body can
                        // be read only once.
                        labeledCount.text = fetchAgreement.string()
                        mutableEvents.value = labeledCount
                        mutableTermsAccepted.value = true
                    }
                }
                ApiResult.Status.ERROR ->{
                    mutableLoading.value = false
                    MLog.logDebug(TAG, "TermsAndCondition: failure")
                    val labeledCount = LabeledCount()
                    labeledCount.count = -1
                    // The error event has no text, and termsAccepted is left as it was, so a
                    // failure after an earlier success keeps it true.
                    mutableEvents.value = labeledCount
                }
            }
        }
    }
}
