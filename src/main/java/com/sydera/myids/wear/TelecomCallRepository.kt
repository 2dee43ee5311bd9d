/*
 * Tracks one audio call at a time through the androidx core-telecom CallsManager and publishes its
 * lifecycle as a StateFlow of TelecomCallState, moving from Inactive to Registered, possibly to
 * Disconnected, and back to Inactive. registerCall adds the call with four platform callbacks.
 * Inside the call scope, configureAddedCall starts a coroutine that drains a per-call action
 * channel, plus three collectors that mirror endpoint and mute changes. Every state change goes
 * through updateCurrentCall, which edits only a Registered state. The answer and disconnect paths
 * also report analytics with stored default parameters, and they notify the wearable or a
 * notification receiver when NotificationHelper's call flag is set.
 */
package com.sydera.myids.wear

import analytics.AnalyticsManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.ParcelUuid
import android.telecom.DisconnectCause
import android.util.Log
import androidx.core.telecom.CallAttributesCompat
import androidx.core.telecom.CallControlResult
import androidx.core.telecom.CallControlScope
import androidx.core.telecom.CallEndpointCompat
import androidx.core.telecom.CallsManager
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norrizo.android.common.data.DataType
import com.norrizo.android.common.data.DeviceType
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.calldeatils.datalayer.model.CallInfo
import com.sydera.myids.messaging.manage.datalayer.receiver.NotificationClickReceiver
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.CallUtil
import com.sydera.myids.util.NotificationHelper
import com.sydera.myids.vvm.datalayer.pref.GlobalSettingsHandler
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch
import java.lang.reflect.Type
import java.util.HashMap

/**
 * Takes a CallsManager that is already registered with Telecom; create3 builds one and keeps the
 * result as the shared instance.
 */
class TelecomCallRepository(private val callsManager: CallsManager) {
    /**
     * Runtime class name, used as the log tag for most messages here.
     */
    val tag: String = this::class.java.name
    /**
     * Starts as Inactive, and registerCall's finally block returns it to Inactive after each call,
     * so Inactive is also the state between calls.
     */
    private val _callState = MutableStateFlow<TelecomCallState>(TelecomCallState.Inactive)
    /**
     * Read-only view of the state; the handlers below also read it back right after updating it.
     */
    val callStateFlow: StateFlow<TelecomCallState> = _callState.asStateFlow()


    companion object Factory2 {

        // Assigned only by create3.
        private var instance: TelecomCallRepository? = null

        /**
         * Creates the single repository instance; throws if one has already been created.
         */
        fun create3(context: Context): TelecomCallRepository {
            MLog.d("MPB", "New instance")
            // Once an instance exists, a second create3 throws IllegalStateException from check,
            // so later callers must use getInstance.
            check(getInstance() == null) { "CallRepository instance already created" }
            // The app is registered with Telecom before any call can be added through this
            // manager.
            val callsManager = CallsManager(context).apply {
                registerAppWithTelecom(0)
            }

            instance =
                TelecomCallRepository(callsManager)

            // Cannot be null here because it was assigned on the line above.
            return instance!!

        }

        fun getInstance(): TelecomCallRepository? {
            return instance
        }
    }

    // Invoked when the call is answered from the watch
    private val watchAnsweredHandler: suspend (Int) -> Unit = {
        updateCurrentCall { call ->
            call.copy(
                isActive = true,
                isOnHold = false
            )
        }
        val currentState = callStateFlow.value
        if (currentState is TelecomCallState.Registered) {
            MLog.i(tag, "Telecom - $tag -  current end point = ${currentState.currentEndpoint}")
            // Audio is routed toward a watch only when it is not already on a Bluetooth endpoint;
            // a state that is not Registered skips routing entirely.
            if (currentState.currentEndpoint?.type != CallEndpointCompat.TYPE_BLUETOOTH) {

                for (endpoint in currentState.availableEndpoints) {
                    // Matching uses only the display name and ignores case. Every match is passed
                    // to setPendingAction, so endpoints named "Watch A" and "my watch" would both
                    // get a SwitchEndpoint action, in list order.
                    if (endpoint.name.contains("Watch", ignoreCase = true)) {
                        currentState.setPendingAction(
                            TelecomCallAction.SwitchEndpoint(endpoint.identifier)
                        )
                    }
                }

            }
        }
        MLog.i(tag, "Telecom - $tag - onIsCallAnsweredWatch : isPendingIntent = ${NotificationHelper.isCallActive}")
        if(NotificationHelper.isCallActive) {

            MLog.i(tag, "Telecom - $tag - onIsCallAnsweredWatch : context = ${MyIDsApplication.getAppContext()}")
            // Clearing the flag first means a later handleCallDisconnected sees it as false and
            // sends no broadcast for this call.
            NotificationHelper.setCallActive(false)
            val context: Context? = MyIDsApplication.getAppContext()
            if (context != null) {
                // Sends ACCEPT_CALL for the wearable device type; this is skipped without error
                // when no application context is available.
                DataSender.sendData2(context, DataType.ACCEPT_CALL, DeviceType.WEARABLE,
                    "ACCEPT_CALL", true)
            }
        }


        val params = loadDefaultParams()
        if (params != null) {
            // The event is reported only when loadDefaultParams yields a map.
            AnalyticsManager.trackEvent(
                AnalyticsEventNames.watchAppAnswerCall,
                params
            )
        }

    }

    /**
     * Passed to addCall as the disconnect callback. It reports the decline event for every
     * DisconnectCause, not only a user decline, and then updates the state.
     */
    private val disconnectHandler: suspend (DisconnectCause) -> Unit = { disconnectCause ->
        // call has been disconnected
        val params = loadDefaultParams()
        if (params != null) {
            AnalyticsManager.trackEvent(
                AnalyticsEventNames.watchAppDeclineCall,
                params
            )
        }
        handleCallDisconnected(disconnectCause)
    }

    /**
     * Called from doAnswer after a successful answer; the Int argument is not read. The cast
     * assumes a Registered state and throws ClassCastException otherwise.
     */
    val answeredFromPhoneHandler: suspend (Int) -> Unit = {
        // The phone call was accepted off the handheld device
        MLog.i(tag, "Telecom - $tag : onIsCallAnsweredFromPhone - Updating Current Call...")
        updateCurrentCall { call ->
            call.copy(
                isActive = true,
                isOnHold = false
            )
        }
        val currentState = callStateFlow.value as TelecomCallState.Registered
        if (currentState.currentEndpoint?.type != CallEndpointCompat.TYPE_EARPIECE) {
            // With endpoints [speaker, earpiece] and the speaker current, this filters to
            // [earpiece] and requests a switch to it; if no earpiece is listed, nothing changes.
            val earpieceList = currentState.availableEndpoints.filter { it.type == CallEndpointCompat.TYPE_EARPIECE }
            if (earpieceList.isNotEmpty()) {
                currentState.setPendingAction(
                    TelecomCallAction.SwitchEndpoint(earpieceList[0].identifier)
                )
            }
        }
    }

    /**
     * Used as addCall's set-active callback and after a successful Activate action; it also clears
     * any error code left by an earlier failed Hold or Activate.
     */
    val callActiveHandler: suspend () -> Unit = {
        MLog.i(tag, "Telecom - $tag - onIsCallActive()")
        updateCurrentCall { call ->
            call.copy(
                isActive = true,
                isOnHold = false,
                errorCode = null
            )
        }
    }

    /**
     * Used as the set-inactive callback and after a successful Hold. It sets isOnHold but leaves
     * isActive as it was, so a held call can read as active and on hold at once.
     */
    val callInactiveHandler: suspend () -> Unit = {
        // call has been Inactive
        MLog.i(tag, "Telecom - $tag -  onIsCallInactive()")
        updateCurrentCall { call ->
            call.copy(
                isOnHold = true,
                errorCode = null
            )
        }
    }

    /**
     * Runs inside addCall's block with the new call's control scope, and launches all of its
     * coroutines on that scope.
     */
    private fun configureAddedCall(
        attributes: CallAttributesCompat,
        actionChannel: Channel<TelecomCallAction>,
        controlScope: CallControlScope
    ) {
        // A flow from consumeAsFlow may be collected only once, so it goes to the single
        // processCallActions coroutine.
        val handler = actionChannel.consumeAsFlow()

        controlScope.launch {
            processCallActions(controlScope, handler)
        }

        val callUuid: ParcelUuid = controlScope.getCallId()

        // Registered is published before the collectors below write into it. updateCurrentCall
        // passes any non-Registered state through unchanged, so updates that arrived earlier would
        // be lost. The state also carries the action channel for this call.
        _callState.value = TelecomCallState.Registered(
            callUuid,
            attributes,
            false,
            false,
            false,
            null,
            null,
            emptyList(),
            actionChannel
        )
        // Each of the three collectors copies one platform flow into the state and replaces only
        // its own field.
        controlScope.launch {
            controlScope.currentCallEndpoint.collect { currentEndpoint ->
                MLog.i(tag, "Telecom - currentCallEndpoint - ${controlScope.currentCallEndpoint}")
                updateCurrentCall { call ->
                    call.copy(
                        currentEndpoint = currentEndpoint,
                    )
                }
            }
        }
        controlScope.launch {
            controlScope.availableEndpoints.collect { availableEndpoints ->
                MLog.i(tag, "Telecom - availableEndpoints - ${controlScope.availableEndpoints}")
                updateCurrentCall { call ->
                    call.copy(
                        availableEndpoints = availableEndpoints,
                    )
                }
            }
        }
        controlScope.launch {
            // A platform mute change overwrites whatever ToggleMute last set locally.
            controlScope.isMuted.collect { ismute ->
                updateCurrentCall { call ->
                    call.copy(
                        isMuted = ismute
                    )
                }
            }
        }
    }

    /**
     * Applies transform to a Registered state as one atomic step; any other state is written back
     * as is, so the call does nothing while Inactive or Disconnected. If another coroutine changes
     * the value between the read and compareAndSet, the loop rereads and transforms again.
     * transform may therefore run more than once and should only build the new state.
     */
    private fun updateCurrentCall(transform: (TelecomCallState.Registered) -> TelecomCallState) {
        while (true) {
            val prevValue = _callState.value
            val nextValue = if (prevValue is TelecomCallState.Registered) {
                MLog.d(tag, "Telecom - $tag : TelecomCall.Registered - Transform = $prevValue")
                transform(prevValue)
            } else {
                MLog.d(tag, "Telecom - $tag : updateCurrentCall = $prevValue")
                prevValue
            }

            // Compare-and-set pattern: if the state hasn't changed again, replace it;
            // otherwise, retry with the new state
            if (_callState.compareAndSet(prevValue, nextValue)) {

                break
            }
        }
    }

    /**
     * Handles actions one at a time, in arrival order. Each branch suspends on its Telecom request
     * before the next action is taken, and collection ends when the channel closes or the call
     * scope is cancelled.
     */
    private suspend fun processCallActions(
        controlScope: CallControlScope,
        actionFlow: kotlinx.coroutines.flow.Flow<TelecomCallAction>
    ) {
        actionFlow.collect { action ->
            MLog.i(tag, "Telecom - processCallActions - $action")
            when (action) {
                is TelecomCallAction.Answer -> {
                    MLog.i(tag, "Telecom - processCallActions - Answer")
                    doAnswer(controlScope)
                }

                is TelecomCallAction.Disconnect -> {
                    MLog.i(tag, "Telecom - processCallActions - Disconnect")
                    doDisconnect(controlScope, action)
                }

                is TelecomCallAction.SwitchEndpoint -> {
                    MLog.i(tag, "Telecom - processCallActions - SwitchAudioEndpoint")
                    doSwitchEndpoint(controlScope, action)
                }

                is TelecomCallAction.Transfer -> {
                    MLog.i(tag, " CallControlScope - TransferCall")

                    // Looks up the target the way doSwitchEndpoint does, but the safe cast
                    // tolerates a non-Registered state. An unknown id is ignored, and the change
                    // result is not inspected.
                    val callState = _callState.value
                    val endpoint =
                        (callState as? TelecomCallState.Registered)?.availableEndpoints?.find {
                            MLog.i("Telecom", " CallControlScope - TransferCall = availableCallEndpoints - id = $it")
                            it.identifier == action.endpointId
                        }
                    MLog.i(tag, " CallControlScope - TransferCall = requestEndpointChange ")
                    endpoint?.let { controlScope.requestEndpointChange(it) }
                }

                TelecomCallAction.Hold -> {
                    MLog.i(tag, " CallControlScope - TelecomCallAction.Hold")
                    // On failure only errorCode is recorded, and the hold and active flags keep
                    // their previous values.
                    when (val result = controlScope.setInactive()) {
                        is CallControlResult.Success -> {
                            // success
                            callInactiveHandler()
                        }
                        is CallControlResult.Error -> updateCurrentCall { call ->
                            call.copy(errorCode = result.errorCode)
                        }
                    }
                }

                TelecomCallAction.Activate -> {
                    MLog.i(tag, " CallControlScope - TelecomCallAction.Activate")
                    // Mirrors Hold: success marks the call active through callActiveHandler, and
                    // failure stores only the error code.
                    when (val result = controlScope.setActive()) {
                        is CallControlResult.Success -> {
                            // success
                            callActiveHandler()
                        }
                        is CallControlResult.Error -> updateCurrentCall { call ->
                            call.copy(errorCode = result.errorCode)
                        }
                    }
                }

                is TelecomCallAction.ToggleMute -> {
                    MLog.i(tag, " CallControlScope - TelecomCallAction.ToggleMute")
                    // Flips only the stored flag; no mute request reaches Telecom here.
                    updateCurrentCall { call ->
                        call.copy(
                            isMuted = !call.isMuted
                        )
                    }
                }
            }
        }
    }

    // this function to handle call disconnect
    private fun handleCallDisconnected(disconnectedCause: DisconnectCause) {
        // Both disconnectHandler and doDisconnect lead here. On a second run the state is already
        // Disconnected, so updateCurrentCall leaves it alone, and the flag is already false, so no
        // second broadcast is sent.
        MLog.i(tag, "Telecom - $tag - onIsCallDisconnected()")
        updateCurrentCall { call ->
            disconnect(disconnectedCause, call)
        }
        MLog.i(tag, "Telecom - $tag - onIsCallDisconnected : isPendingIntent = ${NotificationHelper.isCallActive}")
        // When the flag is set, the receiver gets the current call's phone number and a
        // Long.MIN_VALUE thread id extra. Without current call info or a context, nothing is
        // broadcast.
        if(NotificationHelper.isCallActive) {
            NotificationHelper.setCallActive(false)
            val currentCallInfo: CallInfo? = CallUtil.getCurrentCallInfo()
            if(currentCallInfo != null) {
                val intent2 = Intent(MyIDsApplication.getAppContext(), NotificationClickReceiver::class.java)
                intent2.putExtra("phone_number", currentCallInfo.phoneNumber)
                intent2.putExtra("keyintentthreadid", Long.MIN_VALUE)
                val context: Context? = MyIDsApplication.getAppContext()
                context?.sendBroadcast(intent2)
            }
        }

    }


    /**
     * Reads the JSON string stored under defaultParams in the default shared preferences and
     * parses it into a map with Gson. When Gson yields null, both callers skip their analytics
     * event.
     */
    private fun loadDefaultParams(): HashMap<String, Any>? {
        // Use a helper method or class to hold the type information

        val context: Context? = MyIDsApplication.getAppContext()
        var sharedPreferences: SharedPreferences? = null

        if (context != null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        }

        // Without an application context, GlobalSettingsHandler receives null preferences.
        val myPrefs = GlobalSettingsHandler(sharedPreferences)
        val gson = Gson()
        val json: String = myPrefs.getString("defaultParams", "") ?: ""
        // The TypeToken subclass keeps HashMap<String, Any> at runtime, while a plain HashMap
        // class would lose its generic arguments.
        val type: Type = DefaultParamsTypeToken().getType()

        return gson.fromJson(json, type)
    }



    /**
     * Builds the call's attributes and action channel, then suspends in addCall. The state becomes
     * Registered inside addCall's block and is reset to Inactive when addCall returns or throws.
     */
    suspend fun registerCall(name: String, uri: Uri, incoming: Boolean) {
        // Registering while a call is Registered throws IllegalStateException; Disconnected and
        // Inactive both allow a new call.
        if (_callState.value is TelecomCallState.Registered) {
            throw IllegalStateException(
                MLog.i(
                    "Telecom - registerCall",
                    "There cannot be more than one call at the same time"
                ).toString()
            )
        }

        MLog.i("Telecom - registerCall", "Name = $name")
        MLog.i("Telecom - registerCall", "Uri = $uri")

        // incoming true gives DIRECTION_INCOMING and false gives DIRECTION_OUTGOING; the call type
        // is always audio.
        val direction = if (incoming) CallAttributesCompat.DIRECTION_INCOMING else CallAttributesCompat.DIRECTION_OUTGOING
        val callType = CallAttributesCompat.CALL_TYPE_AUDIO_CALL

        val attributes = CallAttributesCompat(
            name, // display name
            uri, // caller's address
            direction, // direction
            callType, // Call type supported by the call.
            CallAttributesCompat
                .SUPPORTS_SET_INACTIVE // indicates that the call can be set to an inactive state
                .or(CallAttributesCompat.SUPPORTS_STREAM) // indicates that the call can be streamed
                .or(CallAttributesCompat.SUPPORTS_TRANSFER) // indicates that the call can be transferred
        )

        // A rendezvous channel: any sender suspends until processCallActions takes the action.
        val actionChannel = Channel<TelecomCallAction>()

        try {
            // The four handlers are given in the order addCall takes its answer, disconnect,
            // set-active and set-inactive callbacks.
            callsManager.addCall(
                attributes,
                watchAnsweredHandler, disconnectHandler, callActiveHandler, callInactiveHandler
            ) {
                configureAddedCall(attributes, actionChannel, this)
            }

        } finally {
            // Runs on normal return and on exceptions, so a Disconnected state is replaced by
            // Inactive and the next registerCall passes its check.
            _callState.value = TelecomCallState.Inactive
        }
    }


    /**
     * Answers as an audio call. On success, answeredFromPhoneHandler moves audio to the earpiece;
     * on error, the state becomes Disconnected with a BUSY cause.
     */
    private suspend fun doAnswer(
        controlScope: CallControlScope
    ) {
        MLog.d(tag, "CallControlScope.doAnswer() - doAnswer")
        when (val result = controlScope.answer(CallAttributesCompat.CALL_TYPE_AUDIO_CALL)) {
            is CallControlResult.Success -> {
                // success
                MLog.d(tag, "CallControlScope.doAnswer() - SUCCESS _ AUDIO CALL")

                answeredFromPhoneHandler(CallAttributesCompat.CALL_TYPE_AUDIO_CALL)

            }
            is CallControlResult.Error -> {
                MLog.d(tag, "CallControlScope.doAnswer() - ERROR _ AUDIO CALL")
                updateCurrentCall { call ->
                    call.toOtherDisconnectState()
                }
            }
        }

    }


    /**
     * Asks Telecom to disconnect with the action's cause, then records Disconnected locally
     * without waiting for disconnectHandler; the disconnect result is not checked.
     */
    private suspend fun doDisconnect(controlScope: CallControlScope, action: TelecomCallAction.Disconnect) {
        Log.d("Telecom", "CallControlScope.doDisconnect()")

        controlScope.disconnect(action.cause)

        handleCallDisconnected(action.cause)

    }

    /**
     * Requires a Registered state, since the cast throws otherwise. An id missing from
     * availableEndpoints does nothing, and the change result is only logged.
     */
    private suspend fun doSwitchEndpoint(controlScope: CallControlScope, action: TelecomCallAction.SwitchEndpoint) {
        MLog.d(tag, "CallControlScope.doSwitchEndpoint")
        val state = _callState.value as TelecomCallState.Registered
        val newEndpoint = state.availableEndpoints.find {
            it.identifier == action.endpointId
        }
        newEndpoint?.let {
            MLog.d(tag, "CallControlScope.doSwitchEndpoint - newEndpoint = $it")
            val result = controlScope.requestEndpointChange(it)
            MLog.d(tag, "Endpoint ${it.name} changed: $result")
        }
    }

    /**
     * Keeps the call's uuid and attributes, and always sets the cause to BUSY whatever made
     * answering fail.
     */
    private fun TelecomCallState.Registered.toOtherDisconnectState() =
        TelecomCallState.Disconnected(
            uuid = uuid,
            callAttributes = callAttributes,
            disconnectCause = DisconnectCause(DisconnectCause.BUSY),
        )

    /**
     * Builds the same Disconnected state as toOtherDisconnectState but with the given cause; used
     * as the updateCurrentCall transform in handleCallDisconnected.
     */
    private fun disconnect(
        cause: DisconnectCause,
        currentCallState: TelecomCallState.Registered
    ): TelecomCallState =
        TelecomCallState.Disconnected(
            uuid = currentCallState.uuid,
            callAttributes = currentCallState.callAttributes,
            disconnectCause = cause,
        )

    // Gson type token for the stored default parameters map
    private class DefaultParamsTypeToken : TypeToken<HashMap<String, Any>>()
}
