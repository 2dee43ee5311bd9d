/*
 * Runs a network diagnostics sequence and exposes its progress and results to the UI as
 * StateFlows. getDataChannelAPI posts a report over the data channel and then, on most outcomes,
 * checks SIP registration and then the IMAP port. Each IMAP result combines the three port flags
 * into allPortsOpened. Separate entry points send the inbound-call request, run the
 * push-notification test and read the final inbound/push status; these results are either logged
 * or folded into uiState. The isDataChannelCompleted and isChannelRequested flags gate reruns, and
 * a TestAgain event clears them and starts the chain again.
 */
package com.sydera.myids.settings.settingstab.help.rundiagnostics.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import calltracker.InboundCallTracker
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.corevoip.sip.SipAppCreator
import com.sydera.myids.network.ApiResult
import com.sydera.myids.settings.settingstab.help.rundiagnostics.datalayer.RunDiagnosticData
import com.sydera.myids.settings.settingstab.help.rundiagnostics.domanlayer.usecase.CreateCallUseCase
import com.sydera.myids.settings.settingstab.help.rundiagnostics.domanlayer.usecase.GetDataChannelUseCase
import com.sydera.myids.settings.settingstab.help.rundiagnostics.domanlayer.usecase.ImapPostStatusUseCase
import com.sydera.myids.settings.settingstab.help.rundiagnostics.domanlayer.usecase.PushNotificationUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import diagnostics.Diagnostic
import callstate.CallResultState
import diagnosticmodel.RunDiagnosticUiState
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

@HiltViewModel
class RunDiagnosticsViewModel @Inject constructor() : ViewModel() {

    companion object {
        const val TAG = "RunDiagnostic"
    }

    /**
     * The three port flags are written by separate steps and read together only when an IMAP
     * result arrives. resetDataFetch does not clear them, so a rerun overwrites them one at a
     * time.
     */
    private var isHttpsPortOpen = false
    private var isSipPortOpen = false
    private var isImapPortOpen = false

    /**
     * Null means no combined result yet. A rerun sets it back to null before the chain starts
     * again.
     */
    private var _allPortsOpened = MutableStateFlow<Boolean?>(null)
    var allPortsOpened: StateFlow<Boolean?> = _allPortsOpened

    private val _statusLabel = MutableStateFlow<String>("")
    val statusLabel = _statusLabel.asStateFlow()

    private val _detailLabel = MutableStateFlow<String>("")
    val detailLabel = _detailLabel.asStateFlow()

    @Inject
    lateinit var getDataChannelUseCase: GetDataChannelUseCase

    @Inject
    lateinit var createCallActionHelper: RunDiagnosticData

    @Inject
    lateinit var imapPostStatusUseCase: ImapPostStatusUseCase

    @Inject
    lateinit var createCallUseCase: CreateCallUseCase

    @Inject
    lateinit var pushNotificationUseCase: PushNotificationUseCase

    /**
     * Holds one flag per step. After selectStep with an index in range, exactly one flag is true.
     * It starts on step 0.
     */
    private val _stepIndicators = MutableStateFlow(listOf(true, false, false))
    val stepIndicators = _stepIndicators.asStateFlow()

    private val _selectedItems = MutableStateFlow<Set<Int>>(emptySet())
    val selectedItems: StateFlow<Set<Int>> = _selectedItems

    private val _uiState = MutableStateFlow(RunDiagnosticUiState())
    val uiState: StateFlow<RunDiagnosticUiState> = _uiState

    private val _showTestingState = MutableStateFlow(false)
    val showTestingState: StateFlow<Boolean> = _showTestingState

    private val _isPushTestDone = MutableStateFlow(false)
    val isPushTestDone: StateFlow<Boolean> = _isPushTestDone

    private val _isRetryEnabled = MutableStateFlow(true)
    val isRetryEnabled: StateFlow<Boolean> = _isRetryEnabled

    /**
     * Set once an IMAP result has been processed. While it is true, getDataChannelAPI returns
     * without doing anything.
     */
    private val _isDataChannelCompleted = MutableStateFlow(false)
    val isDataChannelCompleted: StateFlow<Boolean> = _isDataChannelCompleted

    /**
     * Raised by the first updateConnectionState call. It is cleared when the IMAP step finishes or
     * a rerun starts.
     */
    private val _isChannelRequested = MutableStateFlow(false)
    val isChannelRequested = _isChannelRequested.asStateFlow()

    /**
     * checkIncomingCalls returns a result state. When that state allows the call, the create-call
     * request is sent and its outcome is only logged. Otherwise the state's messages are copied
     * into statusLabel and detailLabel.
     */
    fun checkInboundCalls(isEnabled: Boolean) {
        MLog.logInfo(TAG, "Listening for Inbound data API call started")
        val diagnostic = createCallActionHelper.checkIncomingCalls(isEnabled)
        MLog.logInfoIfAllowed(TAG, "ADK Status  $diagnostic")

        if (diagnostic.isCallAllowed) {
            createCallApi()
        } else {
            updateLabels(diagnostic)
        }
    }

    fun getDataChannelAPI() {
        // Keeps a finished run from repeating until resetDataFetch clears the flag.
        if (isDataChannelCompleted.value) return
        viewModelScope.launch {
            selectStep(0)
            MLog.logInfo(TAG, "Listening Https Port 8021   Started:")
            val diagnosticData = createCallActionHelper.buildReport()
            MLog.logInfoIfAllowed(TAG, "Listening Https Port 8021  request :$diagnosticData")

            // Every emission leads to the SIP check and then the IMAP check. The one exception is
            // a success with a null payload, which only logs, so the chain stops there and
            // allPortsOpened stays unchanged.
            getDataChannelUseCase.getDataChannelFlow(diagnosticData).onStart {
                MLog.logInfo(TAG, "Listening Https Port 8021  in Progress:")
            }.collect { apiResult ->
                when (apiResult.resultStatus) {
                    ApiResult.Status.SUCCESS -> {
                        if (apiResult.payload != null) {
                            MLog.logInfo(TAG, "Listening Https Port 8021 success:")
                            checkSipPortStatus()
                            isHttpsPortOpen = true
                        }
                        MLog.logInfo(TAG, "Listening Https Port done")
                    }

                    ApiResult.Status.ERROR -> {
                        // handle error message
                        MLog.logInfo(TAG, "ListeningHttps Port 8021 error: $apiResult")
                        checkSipPortStatus()
                        isHttpsPortOpen = false
                        MLog.logInfo(TAG, "Listening Https Port done")
                    }
                }


            }
        }
    }

    /**
     * Waits 10 ms and then copies the tracker's inbound flag into uiState.
     * isPushNotificationReceived is written as true here, so the check further down takes its
     * first branch.
     */
    fun getIncomingCallAndPushNotificationStatus() {
        viewModelScope.launch {
            delay(10)

            // Update UI with latest info
            _uiState.value = _uiState.value.copy(
                isInboundCallReceived = InboundCallTracker.isInboundCallReceived,
                isPushNotificationReceived = true
            )

            if (InboundCallTracker.isInboundCallReceived) {
                MLog.logInfo(TAG, "Listening Inbound Data Call done")
                // The shared tracker flag is cleared after it is read, so a later run reports a
                // call only if a new one arrives.
                InboundCallTracker.isInboundCallReceived = false
            } else {
                MLog.logInfo(TAG, "Listening Inbound call not received within 10 sec")
            }

            if (uiState.value.isPushNotificationReceived) {
                MLog.logInfo(TAG, "Push notification test done")
            } else {
                MLog.logDebug(TAG, "Test Push Notification not received within 10 sec")
            }

            // Complete diagnostics regardless
            completeDiagnostics()
            _isPushTestDone.value = true
            _showTestingState.value = false
            _isRetryEnabled.value = false
        }
    }

    /**
     * Ends the run by turning retry off, marking the push test done and hiding the testing view.
     */
    private fun completeDiagnostics() {
        _isRetryEnabled.value = false
        _isPushTestDone.value = true
        _showTestingState.value = false
    }

    /**
     * Only TestAgain has an effect. It shows the testing state, enables retry and restarts the
     * data-channel chain through resetDataFetch. Any other event is only logged.
     */
    fun handleEvent(event: Diagnostic) {
        when (event) {
            is Diagnostic.TestAgain -> {
                _showTestingState.value = true
                _isRetryEnabled.value = true
                resetDataFetch()
            }

            else -> MLog.logDebug(TAG, "Unhandled event: $event")
        }
    }

    /**
     * Builds the platform info and sends it. The outcome is only logged; no StateFlow changes, so
     * the UI does not see the result.
     */
    fun pushNotificationApiTest() {
        MLog.logInfo(TAG, "Push notification API test Started")
        viewModelScope.launch {
            val platformInfoRequestString = createCallActionHelper.buildPlatformInfo()
            MLog.logInfoIfAllowed(
                TAG,
                "Push notification API test request: $platformInfoRequestString",
            )
            pushNotificationUseCase.pushNotificationApiTest(platformInfoRequestString).onStart {
                MLog.logInfo(TAG, "Push notification API test In progress")
            }.collect { apiResult ->
                when (apiResult.resultStatus) {
                    ApiResult.Status.SUCCESS -> {
                        MLog.logInfoIfAllowed(
                            TAG,
                            "Push notification API test response: ${apiResult.payload}",
                        )
                        MLog.logInfo(TAG, "Push notification API test successfully")
                    }

                    ApiResult.Status.ERROR -> {
                        MLog.logInfo(TAG, "Push notification API test failed")
                    }
                }
            }
        }
    }

    /**
     * This is a set addition, so adding an index that is already present leaves the value equal
     * and StateFlow emits nothing new.
     */
    fun addSelectedItem(index: Int) {
        _selectedItems.value += index
    }


    /**
     * The connection state is always stored. The channel-requested flag is raised on the first
     * call and stays true until the IMAP step or a rerun clears it.
     */
    fun updateConnectionState(connected: Boolean) {
        _uiState.value = _uiState.value.copy(isConnected = connected)
        if (_isChannelRequested.value) return
        _isChannelRequested.value = true
    }

    fun selectStep(index: Int) {
        // Rebuilds the list with only the chosen position true. For example, index 1 gives [false,
        // true, false], and an index outside 0..2 makes every flag false.
        _stepIndicators.value = _stepIndicators.value.mapIndexed { i, _ -> i == index }
    }

    /**
     * Highlights the step and then suspends the caller, by default for 1.5 seconds.
     */
    suspend fun selectStepAndDelay(index: Int, delayTime: Long = 1500L) {
        selectStep(index)
        delay(delayTime)
    }


    /**
     * Builds the request from the helper and collects the use-case flow. Both success and error
     * are only logged.
     */
    private fun createCallApi() {
        viewModelScope.launch {
            val createCallDataRequest = createCallActionHelper.buildRequest()
            MLog.logInfoIfAllowed(
                TAG,
                "Listening Inbound Data Call request : $createCallDataRequest"
            )
            createCallUseCase.createCallApi(createCallDataRequest).onStart {
                MLog.logInfo(TAG, "Listening Inbound Data Call API in progress")
            }.collect { apiResult ->
                when (apiResult.resultStatus) {
                    ApiResult.Status.SUCCESS -> {
                        MLog.logInfoIfAllowed(
                            TAG,
                            "Listening Inbound Data Call response : ${apiResult.payload}"
                        )
                        MLog.logInfo(TAG, "Listening Inbound Data Call API success")
                    }

                    ApiResult.Status.ERROR -> {
                        MLog.logInfo(TAG, "Listening Inbound Data Call API Failed")
                    }
                }
            }
        }
    }

    /**
     * Uses the application context for the check. Every boolean the flow emits sets the IMAP flag
     * and recomputes the AND of all three flags. For example, HTTPS true, SIP false and IMAP true
     * gives false.
     */
    private fun getImapPortStatus() {
        MLog.logInfo(TAG, "Listing IMAP Port 993 is started")
        viewModelScope.launch {
            val context = MyIDsApplication.instance.appContext
            imapPostStatusUseCase.getImapPostStatus(context).onStart {
                MLog.logInfo(TAG, "Listing IMAP Port 993 is Progress")
            }.collect { flag ->
                if (flag) {
                    MLog.logInfo(TAG, "Listing IMAP Port 993 is success")

                } else {
                    MLog.logInfo(TAG, "Listing IMAP Port 993 is failed")
                }
                MLog.logInfo(TAG, "Listing IMAP Port 993 is done")
                isImapPortOpen = flag

                val newValue = isHttpsPortOpen && isImapPortOpen && isSipPortOpen
                MLog.logDebug(TAG, "New checkAllPortOpened: $newValue (previous: ${_allPortsOpened.value})")

                // StateFlow ignores an assignment equal to its current value. When the result has
                // not changed, the code writes null first and then the result.
                if (_allPortsOpened.value != newValue) {
                    _allPortsOpened.value = newValue
                    MLog.logDebug(TAG, "checkAllPortOpened updated: ${_allPortsOpened.value}")
                } else {
                    // Force a new emission
                    _allPortsOpened.value = null
                    _allPortsOpened.value = newValue
                    MLog.logDebug(TAG, "Forced update: ${allPortsOpened.value}")
                }

                // Marks the run finished, which blocks getDataChannelAPI until a reset. It also
                // clears the channel-requested flag.
                _isDataChannelCompleted.value = true
                _isChannelRequested.value = false // reset after completion
            }
        }
    }

    private fun checkSipPortStatus() {
        MLog.logInfo(TAG, "Listening SIP port 5061 is Started")

        // The registration state is read synchronously. Only a value equal to 3 counts as open;
        // any other value marks SIP closed.
        val state = SipAppCreator.getRegistrationState()

        MLog.logInfo(TAG, "Listening SIP port  5061 in progress")
        var isSuccess = false
        if (state == 3) {
            MLog.logInfo(TAG, "Listening SIP port 5061 is Success")
            isSuccess = true
        } else {
            MLog.logInfo(TAG, "Listening SIP port 5061 is Failed")
        }
        MLog.logInfo(TAG, "Listening SIP port 5061 done")
        //result listing SIP port 5061
        isSipPortOpen = isSuccess
        // The IMAP check runs after every SIP check, whatever the SIP result.
        getImapPortStatus()
    }

    /**
     * Clears the completion, request and combined-result flows but leaves the three port flags as
     * they are.
     */
    private fun resetDataFetch() {
        MLog.logDebug(TAG, "reset data fetch state to re-run API")
        _isDataChannelCompleted.value = false
        _isChannelRequested.value = false
        _allPortsOpened.value = null // Reset this too

        // Always re-run the API
        viewModelScope.launch {
            // After a 100 ms pause, getDataChannelAPI is called. It checks its guard again, and
            // that guard was just cleared above.
            delay(100)
            getDataChannelAPI()
        }

    }


    /**
     * Copies the result's resultMessage into statusLabel and its responseMessage into detailLabel.
     */
    private fun updateLabels(result: CallResultState) {
        _statusLabel.value = result.resultMessage
        _detailLabel.value = result.responseMessage
    }
}
