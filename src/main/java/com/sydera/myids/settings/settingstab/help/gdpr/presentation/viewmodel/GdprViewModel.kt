/*
 * Holds the GDPR screen state. isLoading is seeded at creation from the remote config's
 * gdprSuspended value, and gdprState is filled once a request completes. getGdprApiCall builds a
 * request through GdprRequestFactory and collects the use case's single-result flow in
 * viewModelScope. Success and error results are both mapped to a new GdprStatusResponse. exitApp
 * ends the process.
 */
package com.sydera.myids.settings.settingstab.help.gdpr.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.network.ApiResult
import com.sydera.myids.networkframework.service.events.GdprStatusResponse
import com.sydera.myids.settings.settingstab.help.gdpr.datalayer.GdprRequestFactory
import com.sydera.myids.settings.settingstab.help.gdpr.domianlayer.usecase.GdprUseCase
import com.sydera.myids.util.TypeUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.system.exitProcess
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class GdprViewModel @Inject constructor(

) : ViewModel() {
    companion object {
        private const val TAG = "GdprViewModel"
    }

    /**
     * GdprUseCase
     **/
    @Inject
    lateinit var useCase: GdprUseCase

    /**
     * GdprHelper
     **/
    @Inject
    lateinit var gdprHelper: GdprRequestFactory

    /**
     * mutable IsLoading immutable shard model IsLoading
     **/
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    /**
     * mutable GdprState immutable shard model GdprState
     **/
    private val _gdprState = MutableStateFlow<GdprStatusResponse?>(null)
    val gdprState: StateFlow<GdprStatusResponse?> = _gdprState

    /**
     * init method to get the GDPR value from config
     **/
    init {
        val gdprVal =
            MyIDsApplication.appState.remoteConfig?.globalSettings?.gdprSuspended?.let {
                it
            }
        // Stays true only when there is no gdprSuspended value (missing config, settings or
        // field); otherwise it takes the startsWithTypeCode result.
        _isLoading.value = true
        gdprVal?.let {
            _isLoading.value = TypeUtils.startsWithTypeCode(it)
        }
        MLog.d(TAG, "gdpr state " + gdprVal)
    }

    /**
     * exitApp method to exit from the application
     **/
    fun exitApp() {
        // This ends the whole process at once, not just this screen.
        exitProcess(0)
    }

    /**
     * getGdprApiCall method to do the UseCase api call to store the GDPR changes.
     **/
    fun getGdprApiCall(gdprSuspended: String) {
        viewModelScope.launch {
            // buildRequest runs when the coroutine starts, so the timestamp and config are read
            // then. Each call launches a separate request, and whichever finishes last sets
            // gdprState.
            useCase.gdprApiCall(gdprHelper.buildRequest(gdprSuspended)).collect { apiResult ->
                when (apiResult.resultStatus) {
                    ApiResult.Status.SUCCESS, ApiResult.Status.ERROR -> {
                        MLog.d(TAG, apiResult.toString())
                        val state = GdprStatusResponse()
                        // With no payload this block is skipped and an unfilled GdprStatusResponse
                        // is still published.
                        apiResult.payload?.apply {
                            state.ret = ret
                            state.desc = desc
                            // value comes from the requested string, not from the server's reply.
                            state.value = TypeUtils.startsWithTypeCode(gdprSuspended)
                            state.ret?.let {
                                // A ret that parses below zero, with -1 given as the default for
                                // unparsable text, sets timeout; for example "-2" sets it and "0"
                                // does not.
                                if (TypeUtils.parseIntOrDefault(it, -1) < 0) {
                                    state.timeout = true
                                }
                            }
                        }
                        // Update state for UI
                        _gdprState.value = state
                    }
                }
            }
        }
    }


}
