/*
 * Runs a single call transfer as a state machine. startSoftTransfer or startHardTransfer stores
 * the two call numbers and enters a GETTING_NUMBER state, and beginTransfer then sends the
 * transfer request on an IO coroutine and handles the reply on the main thread. A soft transfer
 * reply supplies a host and channel, and a Timer then polls the transfer status until the target
 * answers, stops ringing or runs out of polls. Status answers and EventBus push messages move the
 * state to AWAITING_CONFIRM_OR_CANCEL, where confirmSoftTransfer2 or cancelTransfer2 finish the
 * transfer. Construction registers the instance on the default EventBus, and release unregisters
 * it.
 */
package com.sydera.myids.datacalls.calldeatils.datalayer.algo

import android.content.Context
import android.text.TextUtils
import app.call.CallInfo2
import app.model.ResultResponse
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.StatusResponse
import com.sydera.myids.network.abortCallTransfer.CallTransferApiClient
import com.sydera.myids.network.callTranferSoftService.CallTransferSoftClient
import com.sydera.myids.network.callTranferSoftService.CallTransferSoftResponse
import com.sydera.myids.network.callTransferHardService.CallTransferHardClient
import com.sydera.myids.network.confirmCallStatus.ConfirmCallStatusClient
import com.sydera.myids.network.transferCallStatus.TransferCallStatusClient
import com.sydera.myids.networkframework.service.events.MessageHeader
import com.sydera.myids.networkframework.service.events.SyncFlag
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.FlowBus
import com.sydera.myids.util.PhoneUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Timer
import java.util.TimerTask

/**
 * One instance holds one transfer at a time; its fields are read and written from main-thread
 * callbacks, while network calls run on the shared IO scope.
 */
class CallTransferManager(private val context: Context) {
    private var listener: CallTransferListener? = null
    /**
     * Written only through setState2, which also tells the listener about the change.
     */
    var state: TransferState = TransferState.IDLE
        private set

    /** The transfer's state (state), as the call screen reads it. */
    val transferState: TransferState
        get() = state
    /**
     * Holds the number returned by PhoneUtil.keepDigits in startTransfer2; reset2 sets it back to
     * an empty string, not null.
     */
    private var fromNumber: String? = null
    var toNumber: String? = null
        private set
    /**
     * Set by initialize2 and read with !! by both transfer requests and the status polls.
     */
    var transferTo: String? = null
        private set
    /**
     * amiHost and channel come only from a soft transfer reply; cancelTransfer2 sends an abort
     * only when channel is non-empty.
     */
    private var amiHost: String? = null
    private var channel: String? = null
    /**
     * Guards register and unregister so the EventBus sees each call only once, even when release
     * runs twice.
     */
    private var registered = false
    /**
     * Counts status replies that were not "Up". Polls come every 3000 ms, so reaching
     * MAX_POLL_COUNT (14) takes about 42 seconds before the next reply cancels the transfer.
     */
    private var pollCount = 0
    private var timer: Timer? = null

    /**
     * Set once the target has been reported ringing ("Ringing", "Down" or a "Ring" push);
     * afterwards an unrecognised status cancels the transfer instead of counting as a poll.
     */
    private var ringing = false

    /**
     * Callbacks run on the main thread; callId is -1 for every state change except the start of
     * connecting, which passes the parsed identity ID.
     */
    interface CallTransferListener {
        fun onTransferStart()
        fun showStatus(status: Int)
        fun showError(error: Int)
        fun onStateChanged(state: TransferState?, callId: Long)
    }

    /**
     * Registering here lets push events reach the instance from the moment it is constructed.
     */
    init {
        registerEventBus()
    }

    private fun registerEventBus() {
        if (!registered) {
            EventBus.getDefault()
                .register(this)
            registered = true
        }
    }

    private fun unregisterEventBus() {
        if (registered) {
            EventBus.getDefault()
                .unregister(this)
            registered = false
        }
    }

    companion object {
        private const val LOG_TAG = "CallTransferManager"

        /**
         * The default transfer type has the same value as TRANSFER_TYPE_SOFT.
         */
        const val TRANSFER_TYPE_DEFAULT: Int = 1
        const val TRANSFER_TYPE_KEY = "TRANSFER_TYPE"
        const val TRANSFER_TYPE_SOFT: Int = 1
        const val TRANSFER_TYPE_HARD: Int = 2


        private const val TO_TRANSFER_NUMBER_KEY = "to_transfer_number"
        private const val TIMER_DELAY_MS = 3000
        private const val TIMER_PERIOD_MS = 3000
        /**
         * Checked before the status of each poll reply, so the reply after the 14th counted poll
         * ends the transfer whatever it says.
         */
        private const val MAX_POLL_COUNT = 14

        /**
         * Lives in the companion object, so every instance shares one scope; the SupervisorJob
         * keeps one failed request from cancelling the others.
         */
        val job: Job = SupervisorJob()
        val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + job)

    }
    /**
     * When no listener is set the new state is stored but not reported; the listener is then
     * fetched from the application-level manager so that later changes are reported.
     */
    private fun setState2(newState: TransferState, callId: Long) {
        this.state = newState
        val currentListener = this.listener
        if (currentListener != null) {
            if (currentListener != null) currentListener.onStateChanged(newState, callId)
        } else {
            val appManager = MyIDsApplication.callTransferManager
            this.listener = appManager?.listener
            MLog.logInfo("CallTransferManager", "setState() - mListener is null")
        }
    }

    /**
     * Clears polling and every transfer field, then reports IDLE with callId -1. Most finishing
     * paths, success or failure, end here.
     */
    private fun reset2() {
        MLog.logVerbose("CallTransferManager", "reset()")
        resetPolling()
        this.transferTo = ""
        this.fromNumber = ""
        this.toNumber = ""
        this.amiHost = ""
        this.channel = ""
        setState2(TransferState.IDLE, -1L)
    }

    /**
     * cancel stops future timer runs and purge drops cancelled tasks; coroutines already launched
     * by earlier ticks still deliver their replies.
     */
    private fun cancelTimer() {
        if (timer != null) {
            timer!!.cancel()
            timer!!.purge()
        }
        timer = null
    }

    // Runs the task right away and then every TIMER_PERIOD_MS, replacing any running timer
    private fun scheduleTimer(task: TimerTask) {
        if (timer != null) {
            cancelTimer()
        }
        timer = Timer()
        timer!!.scheduleAtFixedRate(task, 0, TIMER_PERIOD_MS.toLong())
    }

    /**
     * A successful abort reply returns the manager to IDLE; the reply body is not read.
     */
    private fun handleAbortResponse(response: ApiResult<CallInfo2>?) {
        reset2()

    }

    /**
     * Resets both the poll counter and the ringing flag, so a later polling round starts fresh.
     */
    private fun resetPolling() {
        pollCount = 0
        ringing = false
        cancelTimer()
    }

    /**
     * Does nothing when no listener is set; unlike setState2 it does not look one up.
     */
    private fun showError(error: Int) {
        val currentListener = this.listener
        if (currentListener != null) {
            currentListener.showError(error)
        }
    }

    private fun showStatus(status: Int) {
        val currentListener = this.listener
        if (currentListener != null) {
            currentListener.showStatus(status)
        }
    }
    /**
     * The reply status is only logged; a successful confirm reply always resets to IDLE.
     */
    private fun confirmCallTransferResponse2(confirmCallTransferResult: ApiResult<StatusResponse>?) {
        val status =  confirmCallTransferResult?.payload?.status ?: ""
        MLog.logVerbose("CallTransferManager", "confirmCallTransferResponse() - response: $status")
        reset2()
    }

    /**
     * Acts only in a GETTING_NUMBER state, which it replaces with a CONNECTING state before the
     * request is sent, so beginTransfer rejects a second call. identityID must parse as a Long,
     * otherwise toLong throws NumberFormatException.
     */
    private fun initialize2(transferTo: String, identityID: String) {
        this.transferTo = transferTo
        MLog.logVerbose(
            "CallTransferManager",
            "initialize() - transferTo: " + transferTo + "  fromNumber: " + fromNumber + "  toNumber: " + toNumber
        )

        val currentState = this.state
        if (currentState == TransferState.GETTING_NUMBER_SOFT_TRANSFER) {
            setState2(TransferState.CONNECTING_SOFT_TRANSFER, identityID.toLong())

            scope.launch {

                // Resolves to (fromNumber, toNumber, transferTo), the same order as the hard
                // request. A null number makes apiResult null, which falls into the else branch.
                val apiResult = toNumber?.let { fromNumber?.let { it1 -> CallTransferSoftClient().transferCallSoft(it1, it, this@CallTransferManager.transferTo!!) } }
                // Results are handled on the main thread, so state changes and listener callbacks
                // do not run on the IO thread.
                withContext(Dispatchers.Main) {
                    when (apiResult?.resultStatus) {
                        ApiResult.Status.SUCCESS -> {
                            onSoftTransferResponse2(apiResult)
                            MLog.logInfo("CallTransferManager", "Success")
                        }

                        // Shows a failure and returns to IDLE.
                        ApiResult.Status.ERROR -> {
                            MLog.logInfo("CallTransferManager", "Fail")
                            showError(R.string.failed_to_transfer_call)
                            reset2()
                        }

                        else -> {
                            // A null result or any other status is only logged, and the state
                            // stays CONNECTING_SOFT_TRANSFER.
                            MLog.logInfo("CallTransferManager", "else ${apiResult?.resultStatus} ")

                        }
                    }

                }
            }

        } else if (currentState == TransferState.GETTING_NUMBER_HARD_TRANSFER) {
            setState2(TransferState.CONNECTING_HARD_TRANSFER, identityID.toLong())

            scope.launch {
                val apiResult = fromNumber?.let { toNumber?.let { it1 -> CallTransferHardClient().transferCallHard(it, it1, this@CallTransferManager.transferTo!!) } }
                withContext(Dispatchers.Main) {
                    when (apiResult?.resultStatus) {
                        ApiResult.Status.SUCCESS -> {
                            onHardTransferResponse2(apiResult)
                            MLog.logInfo("CallTransferManager", "Success")
                        }

                        ApiResult.Status.ERROR -> {
                            MLog.logInfo("CallTransferManager", "Fail")
                            showError(R.string.failed_to_transfer_call)
                            reset2()
                        }

                        else -> {
                            MLog.logInfo("CallTransferManager", "else ${apiResult?.resultStatus} ")

                        }
                    }
                }
            }

        }
        // Runs right after the request is launched, not after its reply, and also when the state
        // matched neither branch.
        val syncFlag = SyncFlag()
        syncFlag.setSynced(true)
        AppPreferences.appScope.launch { FlowBus.publish(syncFlag, "EndActivityEvent")
        MLog.logDebug("CallTransferManager", "CallTransferManager initialize EndActivityEvent Called...")}

    }


    /**
     * Falls back to the application-level manager's listener when this instance has none.
     */
    private fun notifyTransferStart() {
        if (this.listener == null) {
            val appManager = MyIDsApplication.callTransferManager
            this.listener = appManager?.listener
        }

        val currentListener = this.listener
        currentListener?.onTransferStart()

    }
    /**
     * A hard transfer has no polling step: any non-null reply resets to IDLE, with an error shown
     * first when desc contains "failed" (case-sensitive).
     */
    private fun onHardTransferResponse2(apiResult: ApiResult<ResultResponse>?) {
        val desc = if (apiResult != null) apiResult.payload?.desc else ""
        MLog.logVerbose("CallTransferManager", "onHardTransferResponse() - response: $desc");
        apiResult?.let {
            if (it.payload?.desc?.contains("failed") == true) {
                showError(R.string.failed_to_transfer_call)
            }
            reset2()
        }
    }

    /**
     * A reply counts as accepted only if desc does not contain "failed" and both host and channel
     * are present; anything else shows an error and resets.
     */
    private fun onSoftTransferResponse2(apiResult: ApiResult<CallTransferSoftResponse>?) {
        val desc = apiResult?.payload?.descValue
        MLog.logVerbose("CallTransferManager", "onSoftTransferResponse() - response: $desc");
        if (apiResult != null) {
            if (apiResult.payload?.descValue?.contains("failed") != true && apiResult.payload?.amiHostValue != null && apiResult.payload?.channelValue != null) {
                amiHost = apiResult.payload?.amiHostValue
                channel = apiResult.payload?.channelValue
                MLog.logDebug("CallTransferManager", "onSoftTransferResponse() - ami_host : " + amiHost + " and channel : " + channel)

                // Poll the transfer status until the target answers or gives up
                scheduleTimer(object : TimerTask() {
                    override fun run() {
                        scope.launch {
                           // Each tick launches its own request without waiting for the previous
                           // one, so replies can overlap. amiHost is set just above and reset2
                           // sets it to an empty string, so the !! does not hit null after a
                           // reset.
                           val apiResult = transferTo?.let { TransferCallStatusClient().transferCallStatus(amiHost!!, it) }
                            withContext(Dispatchers.Main) {
                                when (apiResult?.resultStatus) {
                                    ApiResult.Status.SUCCESS -> {
                                        onTransferCallStatusResponse2(apiResult)
                                        MLog.logInfo("CallTransferManager", "SuccessTransferCallStatusService")
                                    }

                                    // Error replies are not counted toward MAX_POLL_COUNT.
                                    ApiResult.Status.ERROR -> {
                                        MLog.logInfo("CallTransferManager", "Fail TransferCallStatusService")
                                    }

                                    else -> {
                                        MLog.logInfo("CallTransferManager", "else ${apiResult?.resultStatus} ")

                                    }
                                }
                            }
                        }
                    }
                })
            } else {
                showError(R.string.failed_to_transfer_call)
                reset2()
            }
        }else{
            showError(R.string.failed_to_transfer_call)
            reset2()

        }
    }


    /**
     * Branch order matters. The poll limit comes first, then "Up", then "Ringing" and "Down", and
     * last the ringing flag. Example: "Ringing" then an empty status sets ringing and then
     * cancels, while an empty status first only counts and shows unavailable.
     */
    fun onTransferCallStatusResponse2(apiResult: ApiResult<StatusResponse>?) {
        val count = pollCount
        val status = apiResult?.payload?.status ?: ""
        MLog.logVerbose("CallTransferManager", "onTransferCallStatusResponse() - count: $count response.status: $status")

        // Give up once the target has been polled too often
        if (pollCount == MAX_POLL_COUNT) {
            resetPolling()
            cancelTransfer2()
        } else if (apiResult?.payload?.status.equals("Up")) {
            // Replaces the running timer with a new one whose replies go to
            // onTransferCallStatusResponseAfterUp2, with the counter and ringing flag cleared.
            resetPolling()
            showStatus(R.string.call_transfer_ringing)

            scheduleTimer(object : TimerTask() {
                override fun run() {

                    scope.launch {
                        val apiResult = transferTo?.let { TransferCallStatusClient().transferCallStatus(amiHost!!, it) }
                        withContext(Dispatchers.Main) {
                            when (apiResult?.resultStatus) {
                                ApiResult.Status.SUCCESS -> {
                                    onTransferCallStatusResponseAfterUp2(apiResult)
                                    MLog.logInfo("CallTransferManager", "SuccessTransferCallStatusService")
                                }

                                ApiResult.Status.ERROR -> {
                                    MLog.logInfo("CallTransferManager", "Fail TransferCallStatusService")
                                }

                                else -> {
                                    MLog.logInfo("CallTransferManager", "else ${apiResult?.resultStatus} ")

                                }
                            }
                        }
                    }


                }
            })
        } else if (apiResult?.payload?.status.equals("Ringing")) {
            // "Ringing" and "Down" are both counted toward the poll limit and both set ringing;
            // only the message shown differs.
            pollCount++
            ringing = true
            showStatus(R.string.call_transfer_user_ringing)
        } else if (apiResult?.payload?.status.equals("Down")) {
            pollCount++
            ringing = true
            showStatus(R.string.call_transfer_user_didnt_answer)
        } else if (ringing) {
            resetPolling()
            cancelTransfer2()
        } else {
            pollCount++
            showStatus(R.string.call_transfer_unavailable)
        }
    }


    /**
     * Polling after "Up" has no count limit: "Up" keeps it going, "Down" or a null or empty status
     * stops it, and any other status is ignored.
     */
    fun onTransferCallStatusResponseAfterUp2(resultTransferCallStatus: ApiResult<StatusResponse>?) {
        val status = resultTransferCallStatus?.payload?.status ?: ""
        MLog.logVerbose("CallTransferManager", "onTransferCallStatusResponseAfterUp() - response: " + status)
        resultTransferCallStatus?.let { result ->

            if (result.payload?.status.equals("Up")) {
                // Moves to AWAITING_CONFIRM_OR_CANCEL only from CONNECTING_SOFT_TRANSFER, so
                // repeated "Up" replies leave later states untouched.
                if (this.state == TransferState.CONNECTING_SOFT_TRANSFER) {
                    setState2(TransferState.AWAITING_CONFIRM_OR_CANCEL, -1L)
                }
                showStatus(R.string.call_transfer_ringing)

            } else if (result.payload?.status.equals("Down") || result.payload?.status.isNullOrEmpty()) {
                // reset2 sets the state to IDLE before cancelTransfer2 runs, so cancelTransfer2
                // takes its reset branch and sends no abort request.
                resetPolling()
                reset2()
                cancelTransfer2()
            }
        }

    }

    fun setListener(listener: CallTransferListener?) {
        this.listener = listener
    }

    fun startHardTransfer(currentFromNumber: String, currentToNumber: String) {
        startTransfer2(currentFromNumber, currentToNumber, TransferState.GETTING_NUMBER_HARD_TRANSFER)
    }

    fun startSoftTransfer(currentFromNumber: String, currentToNumber: String) {
        startTransfer2(currentFromNumber, currentToNumber, TransferState.GETTING_NUMBER_SOFT_TRANSFER)
    }

    /**
     * Accepted only in IDLE or a GETTING_NUMBER state, so a caller may switch between hard and
     * soft before beginTransfer but cannot restart a transfer that is already connecting.
     */
    private fun startTransfer2(
        currentFromNumber: String,
        currentToNumber: String,
        transferState: TransferState
    ) {
        MLog.logInfoIfAllowed(
            LOG_TAG,
            "startTransfer($currentFromNumber,$currentToNumber," + transferState.name + ")"
        )
        if (state == TransferState.IDLE ||
            state == TransferState.GETTING_NUMBER_HARD_TRANSFER ||
            state == TransferState.GETTING_NUMBER_SOFT_TRANSFER
        ) {
            fromNumber = PhoneUtil.keepDigits(currentFromNumber)
            toNumber = PhoneUtil.keepDigits(currentToNumber)
            setState2(transferState, -1L)
            notifyTransferStart()
        }
    }

    /**
     * From IDLE this reaches initialize2, which sends no request but still publishes the
     * EndActivityEvent.
     */
    fun beginTransfer(transferTo: String, identityID: String) {
        if (state == TransferState.IDLE ||
            state == TransferState.GETTING_NUMBER_HARD_TRANSFER ||
            state == TransferState.GETTING_NUMBER_SOFT_TRANSFER
        ) {
            initialize2(transferTo, identityID)
        }
    }


    /**
     * An abort is sent only for a soft transfer that has a channel; any other state just resets.
     * Channel, number and host are copied into locals first because reset2 may clear the fields
     * while the request is in flight.
     */
    fun cancelTransfer2() {
        if ((state == TransferState.CONNECTING_SOFT_TRANSFER || state == TransferState.AWAITING_CONFIRM_OR_CANCEL) && !channel.isNullOrEmpty()) {
            resetPolling()
            MLog.logInfoIfAllowed(
                LOG_TAG,
                "cancelTransfer() - transferTo: " + this.transferTo + "  fromNumber: " + this.fromNumber + "  toNumber: " + this.toNumber
            )

            val abortChannel = this.channel
            val abortFrom = this.fromNumber
            val abortHost = this.amiHost
            scope.launch {
                val apiResult = abortChannel?.let {
                            CallTransferApiClient().abortCallTransfer(abortFrom, abortHost, "abort", it)
                        }
                withContext(Dispatchers.Main) {
                    when (apiResult?.resultStatus) {
                        ApiResult.Status.SUCCESS -> {
                            handleAbortResponse(apiResult)
                            MLog.logInfo("CallTransferManager", "SuccessAbortCallTransferStatus")
                        }

                        // On an error reply the state stays CANCELLING, since only a successful
                        // reply resets.
                        ApiResult.Status.ERROR -> {
                            MLog.logInfo("CallTransferManager", "Fail AbortCallTransferStatus")
                        }

                        else -> {
                            MLog.logInfo("CallTransferManager", "else ${apiResult?.resultStatus} ")

                        }
                    }
                }
            }


            // Set right after the abort is launched and before its reply, so push hangup events
            // arriving meanwhile are ignored.
            setState2(TransferState.CANCELLING, -1L)
        } else {
            reset2()

        }
    }

    fun clearListener() {
        this.listener = null
    }

    /**
     * Only valid while awaiting confirmation. CONFIRMING is set before the reply, and an error
     * reply restores AWAITING_CONFIRM_OR_CANCEL so the user can retry or cancel.
     */
    fun confirmSoftTransfer2() {
        if (state == TransferState.AWAITING_CONFIRM_OR_CANCEL) {
            MLog.logInfoIfAllowed(
                LOG_TAG,
                "confirmSoftTransfer() - transferTo: " + this.transferTo + "  fromNumber: " + this.fromNumber + "  toNumber: " + this.toNumber
            )

            scope.launch {
                // Sends (fromNumber, amiHost, channel); if any of them is null the result is null
                // and only "else Fail" is logged, leaving the state at CONFIRMING.
                val apiResult = channel?.let { fromNumber?.let { it1 -> amiHost?.let { it2 -> ConfirmCallStatusClient().confirmCallStatus(it1, it2, it) } } }
                withContext(Dispatchers.Main) {
                    when (apiResult?.resultStatus) {
                        ApiResult.Status.SUCCESS -> {
                            confirmCallTransferResponse2(apiResult)
                            MLog.logInfo("CallTransferManager", "SuccessConfirmCallTransferStatus")
                        }

                        ApiResult.Status.ERROR -> {
                            MLog.logInfo("CallTransferManager", "Fail ConfirmCallTransferStatus")
                            showError(R.string.failed_to_transfer_call)
                            setState2(TransferState.AWAITING_CONFIRM_OR_CANCEL, -1L)
                        }

                        else -> {
                            MLog.logInfo("CallTransferManager", "else  Fail ")

                        }
                    }
                }

            }

            setState2(TransferState.CONFIRMING, -1L)
        }
    }

    /**
     * Any push message stops the polling timer, even one with an unrecognised recipient; pollCount
     * and ringing are left as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallTransferPushEvent(evt: MessageHeader) {
        cancelTimer()

        MLog.logVerbose("CallTransferManager", "onCallTransferPushEvent(" + evt.recipient + ")")
        // "Up" and "Ring" apply only while connecting a soft transfer, matching what the matching
        // poll replies do in that state.
        if (TextUtils.equals(evt.recipient, "Up")) {
            if (this.state == TransferState.CONNECTING_SOFT_TRANSFER) {
                setState2(TransferState.AWAITING_CONFIRM_OR_CANCEL, -1L)
                showStatus(R.string.call_transfer_ringing)
            }
        } else if (TextUtils.equals(evt.recipient, "Ring")) {
            if (this.state == TransferState.CONNECTING_SOFT_TRANSFER) {
                ringing = true
                showStatus(R.string.call_transfer_user_ringing)
            }


        } else if (TextUtils.equals(evt.recipient, "transfer_target_hangup")) {
            // Hangups are ignored while cancelling or idle, so an abort already under way resets
            // through its own reply.
            if (state != TransferState.CANCELLING &&
                state != TransferState.IDLE
            ) {
                showStatus(R.string.call_transfer_user_didnt_answer)
                reset2()
            }
        } else if (TextUtils.equals(evt.recipient, "transferee_hangup")) {
            if (state != TransferState.CANCELLING &&
                state != TransferState.IDLE
            ) {
                showStatus(R.string.ended_by_local_user)
                reset2()
            }
        }
    }

    fun isGettingNumber(): Boolean {
        return state == TransferState.GETTING_NUMBER_HARD_TRANSFER || state == TransferState.GETTING_NUMBER_SOFT_TRANSFER
    }

    val isIdle: Boolean
        get() = state == TransferState.IDLE

    /**
     * True for every state from connecting onward, including DIAL_CANCELLED.
     */
    val isInTransfer: Boolean
        get() = (state != TransferState.IDLE &&
                state != TransferState.GETTING_NUMBER_HARD_TRANSFER &&
                state != TransferState.GETTING_NUMBER_SOFT_TRANSFER)

    val isAwaitingConfirm: Boolean
        get() = state == TransferState.AWAITING_CONFIRM_OR_CANCEL

    /**
     * Unregisters first, so no push event can change the state during the shutdown. An abort
     * launched by cancelTransfer2 still replies later and resets the manager again.
     */
    fun release() {
        unregisterEventBus()

        if (isInTransfer) {
            cancelTransfer2()
        }
        reset2()
    }

    /**
     * IDLE and the two GETTING_NUMBER states accept a new start; the other states mark a transfer
     * in progress.
     */
    enum class TransferState {
        IDLE,
        DIAL_CANCELLED,
        GETTING_NUMBER_HARD_TRANSFER,
        CONNECTING_HARD_TRANSFER,
        GETTING_NUMBER_SOFT_TRANSFER,
        CONNECTING_SOFT_TRANSFER,
        AWAITING_CONFIRM_OR_CANCEL,
        CONFIRMING,
        CANCELLING
    }
}
