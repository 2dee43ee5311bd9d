/*
 * Tracks the app's SIP calls in a shared map keyed by the far-end number, plus one pending call
 * that holds the call a new ringing call pushed out of the same key. Callbacks from the SIP layer
 * (onRinging, onOutgoingCall, onConnected, onCallEnded, rejectCall) create, update and remove
 * Calls records. They then set the audio mode through AuralFeedback, post or cancel the
 * ongoing-call notification, open the call screen on the main thread and publish events on FlowBus
 * from the application scope. When a call ends, the SipCall's quality stats feed a comma-separated
 * log CDR written by SplitBillingCdrWriter and, with ELK logging on, a CallFeedbackRequest upload.
 * All call state lives in the companion object and is shared by every caller of getInstance; the
 * map is a plain HashMap with no locking.
 */
package com.sydera.myids.datacalls.calldeatils.datalayer.algo

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.corevoip.sip.SipHelper
import com.sydera.myids.coreapplication.network.NetAddressUtil
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.coreapplication.splitbilling.MosCalculator
import com.sydera.myids.coreapplication.splitbilling.SplitBillingDataManager
import com.sydera.myids.datacalls.calldeatils.datalayer.model.CallInfo
import com.sydera.myids.datacalls.calldeatils.datalayer.model.Calls
import com.sydera.myids.datacalls.calldeatils.datalayer.services.OngoingCallService
import com.sydera.myids.datacalls.util.AuralFeedback
import com.sydera.myids.datacalls.util.ConferenceDialHelper
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.datacallscreen.presentation.activity.ManageCallScreenActivity
import com.sydera.myids.home.presentation.ui.keypad.presentation.ui.fragments.KeypadFragment
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.network.callFeedback.CallFeedbackRequest
import com.sydera.myids.network.callFeedback.UpLoadLogsToELKJobService
import com.sydera.myids.networkframework.service.events.SearchFilter
import com.sydera.myids.networkframework.service.events.SelectableOption
import com.sydera.myids.networkframework.service.events.LabelToggle
import com.sydera.myids.networkframework.service.events.FileMetadata
import com.sydera.myids.networkframework.service.proclets.CallLogProclet
import com.sydera.myids.networkframework.service.proclets.SplitBillingCdrWriter
import com.sydera.myids.networkframework.service.receivers.HeadphoneControlReceiver
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.CallUtil
import com.sydera.myids.util.FlowBus
import com.sydera.myids.util.NotificationHelper
import com.sydera.myids.util.NotificationHelper as PhoneNotificationManager
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.wear.WearableSync
import kotlinx.coroutines.launch
import org.pjsip.core.main.SipCall
import java.io.UnsupportedEncodingException
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * Single observer reached through getInstance, because the constructor is private. Its methods
 * turn SIP events into changes to the shared call map held in the companion.
 */
class SipCallObserver private constructor() {
    /**
     * Main-looper handler that posts screen launches and delayed work, since SIP callbacks can
     * arrive on any thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Hands off to putRejectedCall, which removes the stored record or builds a zero-length one,
     * and then writes it to the call log unless fromCallLogFlow is true.
     */
    fun rejectCall(caller: String, slsNumber: String, fromCallLogFlow: Boolean) {
        MLog.logInfoIfAllowed(Tag, "rejecting $caller")
        putRejectedCall(caller, slsNumber, fromCallLogFlow)
    }

    /**
     * Closes only the pending call; the map is left alone. When pendingCall is null, nothing is
     * logged and no ended event is published. The label is the raw far value and is not
     * normalised.
     */
    fun onReplacedCallEnded(userOwner: String?, far: String?, sipCall: SipCall?) {
        MLog.logInfoIfAllowed(Tag, "replacedEnded $far")
        val endedCall = SelectableOption()
        endedCall.label = far
        if (sipCall != null) {
            endedCall.attachment = sipCall.callStats
        }
        pendingCall?.let {
            it.callStopped()
            MLog.logVerbose(Tag, "replacedEnded - Logging the finished call")
            CallLogProclet.logCall(it, "SIPCallObserver replacedEnded")
            // isSelected carries direction on the ended event: true means the call was incoming,
            // matching onCallEnded.
            endedCall.isSelected = it.incoming
            pendingCall = null
            publishEndedCall(endedCall)
            // Read after pendingCall is cleared, so VoIP mode is turned off only when no call is
            // left in the map.
            val size = calls.size
            if (size == 0) {
                AuralFeedback.getInstance().setVoipMode(false, 0)
                MLog.logVerbose(
                    Tag,
                    "replacedEnded - ongoingcall $size setting the audiomanager mode to : " + 0
                )
            }
        }
    }

    /**
     * The SIP-layer arguments reach putIncomingCall by position: caller becomes far and slsNumber
     * becomes userOwner.
     */
    fun onRinging(caller: String, slsNumber: String, userOwnerName: String? = null) {
        MLog.logInfoIfAllowed(Tag, "ringing $caller")
        putIncomingCall(caller, slsNumber, userOwnerName)
    }

    /**
     * Only records the flag on the matching Calls record and does not reroute audio itself;
     * putOutgoingCall later copies this flag from a held call to the new one.
     */
    fun setSpeakerOn(far: String?, value: Boolean) {
        val size = calls.size
        if (size > 0) {
            findCallByNumber(far)?.let {
                it.speakerOn = value
            }
        }
    }

    /**
     * Records the Bluetooth flag on the matching call, like setSpeakerOn; putOutgoingCall reads it
     * back when it holds another call.
     */
    fun setBluetoothOn(far: String?, value: Boolean) {
        val size = calls.size
        if (size > 0) {
            findCallByNumber(far)?.let {
                it.bluetoothOn = value
            }
        }
    }

    /**
     * outgoingRecipient keeps the number exactly as given. The containsKey test also uses that raw
     * form, while putOutgoingCall stores the record under the digits-only key.
     */
    fun onOutgoingCall(slsNumber: String, recipient: String, contactId: Long) {
        MLog.logInfoIfAllowed(Tag, "calling $recipient")
        outgoingRecipient = recipient
        if (calls.size > 0) {
            if (!calls.containsKey(recipient)) {
                putOutgoingCall(recipient, slsNumber, contactId)
            }
        } else {
            putOutgoingCall(recipient, slsNumber, contactId)
        }
    }

    fun onConnected(userOwner: String?, far: String) {
        MLog.logInfoIfAllowed(Tag, "connected $far")
        // The local copy shadows the companion map but refers to the same object.
        val calls = calls
        MLog.logInfo(Tag, "Calls is $calls")
        MLog.logInfo(Tag, "Calls Size is " + calls.size)
        val size = calls.size
        if (size > 0) {
            // Stays 0 when no record matches or when userOwner is not empty; notifyConnected then
            // builds its CallInfo from the userOwner string instead.
            var userOwnerId: Long = 0
            findCallByNumber(far)?.let {
                AuralFeedback.getInstance().setVoipMode(true, 3)
                // In this code completed means connected: getCallList(false) returns only calls
                // with this flag, and incomingCall treats calls without it as still ringing.
                it.completed = true
                it.callConnected()
                if (TextUtils.isEmpty(userOwner)) {
                    userOwnerId = it.identity
                }
                val callConfirmed = SearchFilter()
                callConfirmed.text = far
                AppPreferences.getAppScope().launch {
                    FlowBus.publish(callConfirmed, "Call Confirmed")
                    MLog.logDebug(Tag, "Call Connected...")
                }
                // Runs for every connected call; ConferenceDialHelper is given the far number.
                ConferenceDialHelper().dialConference(far)
                if (it.incoming) {
                    MLog.logInfo(Tag, "connected()-call.incoming " + it.incoming)
                }
            }
            // Runs even when no stored call matched far, so the ongoing notification is posted
            // from userOwnerId 0 or the userOwner string.
            notifyConnected(userOwnerId, userOwner, far)
        }
    }

    /**
     * Handles a call that has ended, in stages. First it builds a quality CDR from the SipCall
     * stats. Next it removes the record, logs it and optionally uploads ELK feedback, and restores
     * the pending call if one exists. Then it resets audio and either moves the notification to a
     * remaining call or tears down the service and UI. Last it flags split-billing sync. The outer
     * try catches and logs any failure, so stages after the failing one are skipped.
     */
    fun onCallEnded(userOwner: String?, far: String?, sipCall: SipCall?) {
        try {
            val callFeedBackRequest = CallFeedbackRequest()
            MLog.logInfoIfAllowed(Tag, "ended $far")
            // The far number is normalised through E164NumberRules before any lookup; a null far
            // stays null, and the ended event then has no label.
            var compatibleFar = if (far != null) E164NumberRules.universalCompatibleNumber(far) else null
            val endedCall = SelectableOption()
            endedCall.label = compatibleFar
            // Separate try so that a failure while building the CDR still lets the call record be
            // removed further down.
            try {
                if (sipCall == null) {
                    MLog.logInfo(Tag, "ended: sendLogCdr not logged, sipCall is null")
                } else {
                    val pjCallInfo = sipCall.callInfo
                    val badQualityCdr = sipCall.badQualityCounter
                    endedCall.attachment = sipCall.callStats
                    var callSessionID: String? = null
                    if (!TextUtils.isEmpty(sipCall.callId)) {
                        MLog.logInfoIfAllowed(Tag, "callUUID " + sipCall.callId)
                        callSessionID = sipCall.callId
                    }
                    // The CDR is built only when the number is known, call stats exist, and
                    // sipCall.direction does not contain the normalised number.
                    if (compatibleFar != null && endedCall.attachment != null && !sipCall.direction.contains(
                            compatibleFar
                        )
                    ) {
                        val preferences =
                            MyIDsApplication.getAppPreferencesInstance()?.getPreferences()
                        // NaN becomes -1, and a MOS of -1 skips the CDR below.
                        var mosValue = MosCalculator.calculateMos(endedCall.attachment)
                        if (mosValue.isNaN()) {
                            MLog.logInfo(Tag, "mosValue is NAN , Making mosValue as -1")
                            mosValue = -1.0
                        }
                        // Rounded to two decimals, HALF_EVEN, for the feedback request only; for
                        // example 3.14159 is stored as 3.14. The CDR gets the unrounded mosValue.
                        callFeedBackRequest.mosValue =
                            BigDecimal(mosValue).setScale(2, RoundingMode.HALF_EVEN).toDouble()
                        MLog.logInfo(
                            Tag, "MOS VALUE - " + mosValue
                                    + "Mos Counter - " + preferences?.mosCounter
                        )
                        // Null when the preferences are missing. The later mosThreshold!! then
                        // throws, and the inner catch stops the CDR for that call.
                        val mosThreshold = preferences?.mosThreshold?.toDouble()
                        MLog.logInfo(
                            Tag, "MOS Threshold - " + mosThreshold
                                    + "Mos Occurance Threshold - " + preferences?.mosOccurrenceThreshold
                        )
                        val callTotalDuration = endedCall.attachment?.totalDuration
                        MLog.logInfoIfAllowed(Tag, "Call total duration :  $callTotalDuration")
                        var payLoad: String? = null
                        val isPremium = sipCall.isPremium
                        // The payload is built only for non-premium calls while KeypadFragment
                        // holds pending app names. The lookup key is the last dialled number,
                        // digits-only unless it has * or #. The names are cleared afterwards, so
                        // one dial feeds one payload.
                        if (!isPremium && KeypadFragment.getPendingAppNames() != null) {
                            val msisdn = MyIDsApplication.getAppPreferencesInstance()
                                ?.getPreferences()?.lastDialedNumber
                            if (!TextUtils.isEmpty(msisdn)) {
                                val digitsOnly =
                                    if (msisdn != null && (msisdn.contains("*") || msisdn.contains("#"))) {
                                        msisdn
                                    } else {
                                        PhoneUtil.keepDigits(msisdn)
                                    }
                                // The map value may be null; getPayLoad then leaves that segment
                                // out.
                                val isSLS = KeypadFragment.getPendingAppNames()!![digitsOnly]
                                payLoad = if (msisdn != null) {
                                    getPayLoad(isSLS, msisdn, "Call", "Success")
                                } else {
                                    null
                                }
                                KeypadFragment.clearPendingAppNames()
                            }
                        }
                        if (mosValue == -1.0) {
                            MLog.logInfo(
                                Tag,
                                "ended: sendLogCdr not logged, badQualityCdr: $badQualityCdr"
                            )
                        } else {
                            // The low-quality branch needs MOS at or below the threshold and a
                            // duration string other than all zeros. Both branches send the same
                            // CDR; only this one moves the counter.
                            if (mosValue <= mosThreshold!! && !endedCall.attachment?.totalDuration.equals(
                                    "00h:00m:00s",
                                    ignoreCase = true
                                )
                            ) {
                                // The counter wraps to 0 each time it reaches a multiple of the
                                // occurrence threshold; with a threshold of 3 it goes 1, 2, then
                                // back to 0. A threshold of 0 skips the modulo, which would
                                // otherwise divide by zero.
                                val mosThresholdOccurrence = preferences!!.mosOccurrenceThreshold
                                preferences.mosCounter = preferences.mosCounter + 1
                                if (mosThresholdOccurrence != 0 && preferences.mosCounter % mosThresholdOccurrence == 0) {
                                    preferences.mosCounter = 0
                                }
                                preferences.save()
                                MLog.logInfo(
                                    Tag, "ended: sendLogCdr logged mosValue: " + mosValue
                                            + ", badQualityCdr: " + badQualityCdr
                                )
                                // The recipient string is passed in the openServiceAPIResponse
                                // position of sendLogCdr, so buildCdrParams appends it after the
                                // bad-quality count.
                                val recipient =
                                    sipCall.recipientOf(pjCallInfo).toString()
                                val msisdn =
                                    MyIDsApplication.getGeoRedundancyManager()?.getMsisdn()
                                sendLogCdr(
                                    callSessionID,
                                    mosValue,
                                    badQualityCdr,
                                    payLoad,
                                    recipient,
                                    msisdn
                                )
                            } else {
                                MLog.logInfo(
                                    Tag, "ended: sendLogCdr logged mosValue: " + mosValue
                                            + ", badQualityCdr: " + badQualityCdr
                                )
                                val recipient =
                                    sipCall.recipientOf(pjCallInfo).toString()
                                val msisdn =
                                    MyIDsApplication.getGeoRedundancyManager()?.getMsisdn()
                                sendLogCdr(callSessionID, mosValue, badQualityCdr, payLoad, recipient, msisdn)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                MLog.logError(Tag, "Exception while sending logCdr : " + e.message)
            }

            // Cleanup needs both stored calls and a SipCall; a null SipCall always goes to the
            // else branch below.
            if (calls.size > 0 && sipCall != null) {
                // findCallByNumber tries the normalised string as a key first, then its
                // digits-only form.
                val call = findCallByNumber(compatibleFar)
                if (null != call) {
                    call.spamData = sipCall.spamData
                    call.callSessionId = sipCall.callId
                    MLog.logInfo(
                        Tag, "while logging call Session id : " + call.callSessionId
                    )
                    call.callStopped()
                    // For CLI calls the record takes the CLI number (digits-only unless it has *
                    // or #) and uses sipCall.contact for both recipient number fields.
                    if (sipCall.isCliCall) {
                        val cliNumber =
                            if (!sipCall.cliNumber.contains("*") && !sipCall.cliNumber.contains("#")) {
                                PhoneUtil.keepDigits(sipCall.cliNumber)
                            } else {
                                sipCall.cliNumber
                            }
                        call.cliNumber = cliNumber
                        call.recipientPhoneNumber = sipCall.contact
                        call.recipientE164PhoneNumber = sipCall.contact
                        call.cliType = sipCall.cliType
                    }
                    AuralFeedback.getInstance().stopRingTone2()
                    MLog.logVerbose(Tag, "Logging the finished call")
                    // The record is written to the call log before it leaves the map, with its
                    // final stop time and CLI fields.
                    CallLogProclet.logCall(call, "SIPCallObserver ended")
                    endedCall.isSelected = call.incoming
                    // When the normalised key is absent, the plus is stripped so the remove below
                    // can hit a digits-only key; for example "+15551234567" becomes "15551234567".
                    if (!calls.containsKey(compatibleFar)) {
                        compatibleFar = compatibleFar?.replace("+", "")
                    }
                    val preferences =
                        MyIDsApplication.getAppPreferencesInstance()?.getPreferences()
                    // Caller and callee swap by direction: on an incoming call the far number is
                    // the caller and userOwner the callee. The end time is date plus duration, in
                    // whatever units Calls uses.
                    if (preferences != null && preferences.isElkLogEnabled) {
                        if (endedCall.isSelected) {
                            callFeedBackRequest.callerNumber = compatibleFar
                            callFeedBackRequest.calleeNumber = userOwner
                        } else {
                            callFeedBackRequest.calleeNumber = compatibleFar
                            callFeedBackRequest.callerNumber = userOwner
                        }
                        callFeedBackRequest.callID = call._id.toString()
                        callFeedBackRequest.durationOfCall = call.duration
                        callFeedBackRequest.startTimeOfTheCall = call.date.toString()
                        callFeedBackRequest.endTimeOfTheCall =
                            (call.date + call.duration).toString()
                        callFeedBackRequest.callMode = "Data"
                        callFeedBackRequest.sessionID = call.callSessionId
                        callFeedBackRequest.mobileOriginatedTerminated =
                            if (call.incoming) "MobileTerminated" else "MobileOriginated"
                        UpLoadLogsToELKJobService.addUpLoadTask(callFeedBackRequest, true)
                    }
                    // If the ended call was incoming and a pending call exists, the pending call
                    // goes back into the freed key. For example, a second ring from the same
                    // number pushed the first call into pending; when that ring ends, the first
                    // call returns. After an outgoing call ends, pending stays as it is.
                    calls.remove(compatibleFar)
                    pendingCall?.let {
                        if (call.incoming) {
                            calls[compatibleFar!!] = it
                            pendingCall = null
                        }
                    }
                    // getCallList() counts only connected calls plus a connected pending call.
                    // Speaker and Bluetooth can therefore be turned off while a ringing call is
                    // still in the map, but VoIP mode turns off only when the map is empty.
                    val remainingCalls = getCallList().size
                    if (remainingCalls == 0) {
                        AuralFeedback.getInstance().setSpeakerphoneOn(false)
                        AuralFeedback.getInstance().setBluetoothOn(false)
                        AuralFeedback.getInstance().updateAudioRoute()
                        if (calls.size == 0) {
                            AuralFeedback.getInstance().setVoipMode(false, 0)
                            MLog.logVerbose(
                                Tag,
                                "Endcall - connectedCalls 0 setting the audiomanager mode to : 0"
                            )
                        }
                    } else {
                        AuralFeedback.getInstance().updateAudioRoute()
                    }
                    // The ended event is published after the map and audio route are updated, so
                    // subscribers see the new state.
                    publishEndedCall(endedCall)
                } else {
                    MLog.logInfoIfAllowed(Tag, "Unexpected ended number: $compatibleFar")
                    publishEndedCall(endedCall)
                }
            } else {
                // Reached when no call is stored or no SipCall was given. The audio mode is reset
                // in both cases, but the map is wiped only when the SipCall is null.
                MLog.logInfoIfAllowed(Tag, "Unexpected no ongoing - number:  $compatibleFar")
                AuralFeedback.getInstance().setVoipMode(false, 0)
                MLog.logVerbose(
                    Tag,
                    "Endcall - ongoingcall null setting the audiomanager mode to : " + 0
                )
                if (sipCall == null) {
                    calls.clear()
                    // A fresh SelectableOption with no label is published as the ended event when
                    // the SipCall is null.
                    val emptyEndedCall = SelectableOption()
                    endedCall.label = null
                    publishEndedCall(emptyEndedCall)
                }
            }
            // A SipCall that saw a network change sets the NetworkChangeCallback flag again
            // through resetNetworkState.
            if (sipCall != null && sipCall.isNetworkChanged) {
                resetNetworkState()
            }
            calls.also { savedCalls ->
                if (savedCalls.size > 0) {
                    // The notification moves to the first remaining value in HashMap iteration
                    // order, which is not necessarily the oldest call.
                    val otherCall = savedCalls.values.toTypedArray()[0]
                    val callInfo = CallInfo(otherCall.identity, otherCall.recipientPhoneNumber)
                    postCallNotification(callInfo, R.string.notif_ongoing_call, true)
                } else {
                    // Cancels the same notification id that postCallNotification posts under.
                    NotificationHelper.cancelNotificationById(262018)
                    AuralFeedback.getInstance().updateAudioRoute()
                    AuralFeedback.getInstance().releaseAudioFocus()
                    AuralFeedback.getInstance().stopRingTone2()
                    AuralFeedback.getInstance().setVoipMode(false, 0)
                    MLog.logVerbose(
                        Tag,
                        "Endcall - ongoingcall 0 setting the audiomanager mode to : " + 0
                    )
                    val mContext = MyIDsApplication.getAppContext()
                    val handler = Handler(Looper.getMainLooper())
                    // The service stop and wearable clear run 1 s later on a fresh main-looper
                    // handler and are not rechecked against new calls.
                    handler.postDelayed(
                        { stopOngoingCallService(mContext) },
                        1000
                    )
                    // The view model reset is posted at 500 ms, so it runs before the
                    // OngoingCallService stop posted at 1000 ms; a call come in since keeps its state.
                    mainHandler.postDelayed(
                        { if (calls.isEmpty()) resetCallFlow() },
                        500
                    )
                }
            }
            // Sync is flagged only while the network is available; a null context makes the !!
            // throw, which the outer catch logs.
            if (NetworkChangeCallback.isNetworkAvailable()) {
                val context = MyIDsApplication.getAppContext()
                val splitBillingManager =
                    if (context != null) SplitBillingDataManager.getInstance(context) else null
                splitBillingManager!!.setSyncRequired(true)
            }
        } catch (e: Exception) {
            MLog.logError(Tag, "ended exception: " + e.message)
        }
    }

    /**
     * Returns null when the map is empty and otherwise delegates to findCallByNumber, which also
     * returns null on an empty map, so both give the same result.
     */
    fun findCall2(far: String?): Calls? {
        val size = calls.size
        return if (size > 0) {
            findCallByNumber(far)
        } else null
    }

    /**
     * Sets only the stored muted flag; a null or unknown far does nothing.
     */
    fun setMuted(far: String?, value: Boolean) {
        val size = calls.size
        if (size > 0) {
            val instance = if (null != far) findCallByNumber(far) else null
            if (null != instance) {
                instance.muted = value
                MLog.logDebug(Tag, "Call mute state: " + instance.muted)
            }
        }
    }

    /**
     * Sets onHold and autoHeld on the stored call and publishes a heldCall toggle with the number
     * and new state. No SIP hold is sent from here.
     */
    fun setOnHold(far: String?, value: Boolean, isAutoHeld: Boolean) {
        val size = calls.size
        if (size > 0) {
            val instance = if (null != far) findCallByNumber(far) else null
            if (null != instance) {
                instance.onHold = value
                val isCallOnhold = LabelToggle().apply {
                    label = far
                    enabled = value
                    instance.autoHeld = isAutoHeld
                }
                AppPreferences.getAppScope().launch {
                    FlowBus.publish(isCallOnhold, "heldCall")
                    MLog.logDebug(Tag, "heldCall Called......")
                }
            }
        }
    }

    /**
     * Stores a new incoming SIP record under the normalised number and then picks a UI path. When
     * other calls already exist, it publishes Incoming Call, opens the call screen and shows the
     * notification 500 ms later. For a first call it sets VoIP mode 1 and the Bluetooth flag,
     * shows the notification and opens the incoming screen.
     */
    private fun putIncomingCall(far: String, userOwner: String, userOwnerName: String?) {
        MLog.logInfoIfAllowed(Tag, "putIncoming($far, $userOwner)")
        // another call is already in progress
        val hasCalls = calls.size > 0
        val call = Calls().apply {
            sip = true
            incoming = true
            callType = CALL_TYPE_SIP
            recipientPhoneNumber = far
            spamData = userOwnerName
            identity = getIdentityId(userOwner)
        }
        call.callStarted()
        var farWithOutPlus: String = far
        // The key is PhoneUtil.keepDigits(far) unless far holds * or #, in which case the raw
        // string is the key; other methods use the same rule for lookups.
        if (!far.contains("*") && !far.contains("#")) farWithOutPlus = PhoneUtil.keepDigits(far)!!
        MLog.logInfoIfAllowed(Tag, "putIncoming digitsOnly( $farWithOutPlus )")
        // a call already stored under this number becomes the pending call
        pendingCall = calls.put(farWithOutPlus, call)
        // Any earlier pendingCall has already been overwritten by the put above, and becomes null
        // when the key was new.
        if (hasCalls) {
            MLog.logVerbose(Tag, "Start OngoingCallScreen")
            val startOngoingCall = FileMetadata().apply {
                title = far
                owner = userOwner
                size = -1L
                description = userOwnerName
            }
            AppPreferences.getAppScope().launch {
                FlowBus.publish(startOngoingCall, "Incoming Call")
                MLog.logDebug(Tag, "New Incoming Call...")
            }
            launchCallScreen(call.identity, far)
            mainHandler.postDelayed({ showIncomingScreenLater(userOwner, far, userOwnerName) }, 500)
        } else {
            AuralFeedback.getInstance().setVoipMode(true, 1)
            // The !! throws if HeadphoneControlReceiver has no instance.
            AuralFeedback.getInstance().setBluetoothOn(HeadphoneControlReceiver.getInstance()?.isBluetoothHeadsetConnected!!)
            MLog.logVerbose(Tag, "Start IncomingCallScreen")
            showIncomingNotification(userOwner, far, userOwnerName)
            openIncomingCallScreen2(call.identity, far)
        }
    }

    private fun showIncomingScreenLater(userOwner: String, far: String, userOwnerName: String?) {
        showIncomingNotification(userOwner, far, userOwnerName)
    }

    private fun showIncomingNotification(userOwner: String, far: String, userOwnerName: String?) {
        val info = CallInfo(userOwner, far)
        info.spamData = userOwnerName
        // Builds CallInfo from the userOwner string. The notification flag is true only when
        // callCount, which is the map size plus one for a pending call, is above 2.
        postCallNotification(info, R.string.notif_incoming_call, callCount > 2)
    }

    /**
     * On the main thread the manage-call screen starts at once with an incoming bundle. Otherwise
     * launchIncomingScreen is posted, which does the same.
     */
    private fun openIncomingCallScreen2(userOwner: Long, far: String) {
        MLog.logInfoIfAllowed(Tag, "openIncomingCallScreen($userOwner,$far)")
        if (Looper.myLooper() == Looper.getMainLooper()) {
            val context = MyIDsApplication.getAppContext()
            if (context != null) {
                CallUtil.startManageCallScreen(context, CallUtil.buildIncomingBundle(userOwner, far, null, null, -1))
            }
        } else {
            mainHandler.post { launchIncomingScreen(userOwner, far) }
        }
    }

    /**
     * Same thread rule as openIncomingCallScreen2, but uses the ongoing-call bundle; other threads
     * post launchCallScreenNow.
     */
    private fun launchCallScreen(userOwner: Long, far: String) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            val context = MyIDsApplication.getAppContext()
            if (context != null) {
                CallUtil.startManageCallScreen(context, CallUtil.buildCallBundle(userOwner, far, null, null, -1))
            }
        } else {
            mainHandler.post { launchCallScreenNow(userOwner, far) }
        }
    }

    /**
     * Main-thread body posted by openIncomingCallScreen2; nothing happens without an application
     * context.
     */
    private fun launchIncomingScreen(userOwner: Long, far: String) {
        val context = MyIDsApplication.getAppContext()
        if (context != null) {
            CallUtil.startManageCallScreen(context, CallUtil.buildIncomingBundle(userOwner, far, null, null, -1))
        }
    }

    /**
     * Main-thread body posted by launchCallScreen; nothing happens without an application context.
     */
    private fun launchCallScreenNow(userOwner: Long, far: String) {
        val context = MyIDsApplication.getAppContext()
        if (context != null) {
            CallUtil.startManageCallScreen(context, CallUtil.buildCallBundle(userOwner, far, null, null, -1))
        }
    }

    /**
     * Creates an outgoing SIP record for the active identity, stores it under the normalised
     * number (replacing any record there) and sets VoIP mode 3. It then holds one other connected
     * call and opens the call screen.
     */
    private fun putOutgoingCall(far: String, userOwner: String, contactId: Long) {
        MLog.logInfoIfAllowed(Tag, "putOutgoing($far)")
        val call = Calls().apply {
            sip = true
        }
        MLog.logInfoIfAllowed(Tag, "Is Sip? " + call.sip)
        call.incoming = false
        call.callType = CALL_TYPE_SIP
        call.recipientPhoneNumber = far
        call.recipientContact = contactId
        val identityId = MyIDsApplication.getActiveIdentityId()
        call.identity = identityId
        call.callStarted()
        var farWithOutPlus: String = far
        if (!far.contains("*") && !far.contains("#")) farWithOutPlus = PhoneUtil.keepDigits(far)!!
        MLog.logInfoIfAllowed(Tag, "putOutgoing digitsOnly ($farWithOutPlus)")
        calls[farWithOutPlus] = call
        AuralFeedback.getInstance().setVoipMode(true, 3)
        // The new record is not yet completed, so getCallList(false) leaves it out. findCallInList
        // returns the first connected call whose number differs from far, and that call is put on
        // hold.
        val alreadyConnectedCall = findCallInList(getCallList(false), far)
        alreadyConnectedCall?.let {
            val farEnd = it.recipientPhoneNumber!!
            SipHelper.holdCall(farEnd)
            it.onHold = true
            // The held call's speaker and Bluetooth flags carry over to the new call, so its
            // screen starts with the same routing.
            if (it.speakerOn) {
                call.speakerOn = true
            }
            if (it.bluetoothOn) {
                call.bluetoothOn = true
            }
        }
        launchCallScreen(identityId, far)
        // Posts the ongoing notification as the call is placed, before onConnected.
        notifyConnected(identityId, userOwner, far)
    }

    /**
     * Stops OngoingCallService and clears the wearable call; a null context does nothing.
     */
    private fun stopOngoingCallService(context: Context?) {
        if (context != null) {
            context.stopService(Intent(context, OngoingCallService::class.java))
            MLog.logVerbose(Tag, "stopping the OngoingCallService ")
            WearableSync.clearCall()
        }
    }

    /**
     * Resets the button state on the application's view model when one exists.
     */
    private fun resetCallFlow() {
        val viewModel = MyIDsApplication.getViewModel()
        viewModel?.resetButtonState2()
    }

    /**
     * Publishing runs in a coroutine in the app scope, so subscribers may get the event after this
     * method returns.
     */
    private fun publishEndedCall(endedCall: SelectableOption) {
        AppPreferences.getAppScope().launch {
            FlowBus.publish(endedCall, "callEnded")
            MLog.logDebug(Tag, "Call Ended...")
        }
    }

    /**
     * Always returns the id of UserCache's current identity.
     */
    private fun getIdentityId(userOwner: String?): Long {
        return UserCache.getCurrentIdentity()._id
    }

    /**
     * Closes a rejected call. A stored record under the normalised key is taken out; otherwise a
     * record is built with start and stop back to back. The pending call returns to the key only
     * if its recipient equals the raw far string. Pending is cleared either way.
     */
    private fun putRejectedCall(far: String, userOwner: String, fromCallLogFlow: Boolean) {
        val c: Calls?
        val key = if (!far.contains("*") && !far.contains("#")) PhoneUtil.keepDigits(far)!! else far
        if (calls.containsKey(key)) {
            c = calls[key]
            calls.remove(key)
        } else {
            c = Calls().apply {
                sip = true
                incoming = true
                callType = CALL_TYPE_SIP
                recipientPhoneNumber = far
                identity = getIdentityId(userOwner)
            }
            c.callStarted()
            c.callStopped()
        }
        if (pendingCall != null) {
            if (pendingCall!!.recipientPhoneNumber == far) calls[key] = pendingCall!!
        }
        pendingCall = null
        MLog.logVerbose(Tag, "MLogging the rejected call")
        if (fromCallLogFlow) {
            MLog.logInfo(Tag, "Dont log this call, this just for RunDiagnsostics testing")
        } else {
            CallLogProclet.logCall(c, "SIPCallObserver putRejected")
        }
    }

    /**
     * All call state is held here, so it is shared across the process and outlives any single
     * observer reference.
     */
    companion object {
        /**
         * callType value given to every record this class creates.
         */
        const val CALL_TYPE_SIP: Int = 1
        /**
         * Sent as the client type with each log CDR.
         */
        var clientType: String = "client"
        /**
         * Written into field six of the CDR by buildCdrParams. It is separate from the slsNumber
         * parameters of rejectCall, onRinging and onOutgoingCall.
         */
        var slsNumber: String = ""

        /** Direction of the last call: "MO" placed here, "MT" bridged in from the network. */
        var callBridgeCallType: String = ""
        /**
         * Raw recipient from the last onOutgoingCall, not normalised.
         */
        private var outgoingRecipient: String? = null
        /**
         * Call pushed out of its map key by a newer ringing call from the same number; it is
         * restored or dropped when that call ends or is rejected.
         */
        private var pendingCall: Calls? = null
        private var sharedInstance: SipCallObserver? = null
        /**
         * Live calls keyed by far number: digits-only unless the number has * or #.
         */
        private val calls: HashMap<String, Calls> = HashMap<String, Calls>()
        /**
         * Map size plus one while a pending call exists; for example two stored calls and a
         * pending one give 3.
         */
        fun getCallCount(): Long {
                val callCount = calls.size.toLong()

                return if (null != pendingCallValue) (callCount + 1)
                else callCount
            }

        val callCount: Long
            @JvmName("callCountValue") get() = getCallCount()

        /**
         * Returns the live map itself, so changes made through it change the observer's state.
         */
        val callsMap: HashMap<String, Calls>
            get() {
                return calls
            }

        /**
         * With completedCalls false, only connected calls are listed; with true, every stored call
         * is. The pending call comes last under the same filter. Map entries follow HashMap
         * iteration order.
         */
        fun getCallList(completedCalls: Boolean = false): ArrayList<Calls?> {
            val list = ArrayList<Calls?>()
            for (entry in calls.entries) {
                val call = entry.value
                if (call.completed || completedCalls) list.add(call)
            }
            if (null != pendingCall) {
                if (pendingCall!!.completed || completedCalls) list.add(pendingCall)
            }
            return list
        }

        /**
         * Returns the remembered recipient only while the map has a key equal to that exact
         * string.
         */
        fun getOutgoingRecipientNumber(): String? {
            MLog.logInfoIfAllowed(Tag, "getOutgoingRecipient :$outgoingRecipient")
            return if (calls.size > 0 && !TextUtils.isEmpty(
                    outgoingRecipient
                ) && calls.containsKey(outgoingRecipient)
            ) {
                outgoingRecipient
            } else null
        }

        /**
         * Recipient numbers of connected calls only, in getCallList order.
         */
        fun getRecipientNumbers(): ArrayList<String?> {
            val calls = getCallList(false)
            val recipients = ArrayList<String?>()
            for (call in calls) {
                recipients.add(call!!.recipientPhoneNumber)
            }
            return recipients
        }

        /**
         * First call on hold among all stored calls, the pending call included.
         */
        val heldCall: Calls?
            get() {
                for (call in getCallList(true)) {
                    if (call != null && call.onHold) {
                        return call
                    }
                }
                return null
            }

        /**
         * First call not on hold among all stored calls, connected or still ringing.
         */
        val activeCall: Calls?
            get() {
                for (call in getCallList(true)) {
                    if (call == null || !call.onHold) {
                        return call
                    }
                }
                return null
            }

        /**
         * Normalises far and each call's number with the same digits rule as the map keys. It then
         * returns the first call whose number does not equal far. A null list throws at the !!.
         */
        fun findCallInList(calls: ArrayList<Calls?>?, far: String?): Calls? {
            var farCallWithOutPlus = far
            if (far == null || !far.contains("*") && !far.contains("#")) {
                farCallWithOutPlus = PhoneUtil.keepDigits(far)
            }
            for (item in calls!!) {
                val call = item as Calls
                val recipientPhoneNumber: String?
                if (call.recipientPhoneNumber != null) {
                    recipientPhoneNumber =
                        if (call.recipientPhoneNumber!!.contains("*") || call.recipientPhoneNumber!!.contains("#")) {
                            call.recipientPhoneNumber
                        } else {
                            PhoneUtil.keepDigits(call.recipientPhoneNumber)
                        }
                } else {
                    recipientPhoneNumber = PhoneUtil.keepDigits(call.recipientPhoneNumber)
                }
                // Matches on inequality: with calls for 111 and 222 and far 222, the call for 111
                // is returned.
                if (!TextUtils.equals(recipientPhoneNumber, farCallWithOutPlus)) {
                    return call
                }
            }
            return null
        }

        /**
         * First stored incoming call not yet connected, in HashMap order; the pending call is not
         * checked.
         */
        val incomingCall: Calls?
            get() {
                if (null != calls) {
                    for ((_, call1) in calls) {
                        if (call1.incoming && !call1.completed) return call1
                    }
                }
                return null
            }

        /**
         * Joins the CDR fields with commas in this order: MOS, current time, own number, far end,
         * roaming flag, slsNumber, country, operator, connection type, then payload or the literal
         * myIDs, and the bad-quality count. The openServiceAPIResponse and avocaMsisdn fields
         * follow only when not empty.
         */
        private fun buildCdrParams(
            mosValue: Double,
            myIDsNumber: Long,
            farEndNumber: String,
            badQualityCdr: Int,
            payload: String?,
            openServiceAPIResponse: String?,
            avocaMsisdn: String?
        ): String {
            var farEndNumber = farEndNumber
            // Uses the current time, not the call's start, in the default locale with a numeric
            // zone offset.
            var callStartDate: String =
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z").format(Date())
            NetAddressUtil.getIpAddress()
            val context = MyIDsApplication.getAppContext()
            // A null context makes this cast throw, and sendLogCdr does not catch it.
            val telephonyManager =
                context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val roamingflag = if (telephonyManager.isNetworkRoaming) {
                "YES"
            } else {
                "NO"
            }
            val networkCountryIso = telephonyManager.networkCountryIso
            var currentlyActiveN = ""
            // Country code turned into a display name in the default locale; for example "us"
            // gives "United States" in an English locale.
            var operationCountry = if (null != networkCountryIso) {
                Locale("", networkCountryIso).displayCountry
            } else {
                ""
            }
            var networkOperatorName: String? = telephonyManager.networkOperatorName
            if (!TextUtils.isEmpty(networkOperatorName)) {
                // Pipes in the operator name become semicolons, then surrounding whitespace is
                // trimmed.
                if (networkOperatorName!!.contains("|")) {
                    networkOperatorName = networkOperatorName.replace("|", ";")
                }
                networkOperatorName = networkOperatorName.trim { it <= ' ' }
            }
            // Connection type is WiFi or cellular; any other type leaves the field empty.
            val currentModeOfConnection = NetworkChangeCallback.getConnectionType()
            if (currentModeOfConnection == NetworkChangeCallback.ConnectivityType.WIFI.code) {
                currentlyActiveN = "WiFi"
            } else if (currentModeOfConnection == NetworkChangeCallback.ConnectivityType.MOBILE.code) {
                currentlyActiveN = "cellular"
            }
            if (!TextUtils.isEmpty(callStartDate)) callStartDate = callStartDate.trim { it <= ' ' }
            if (!TextUtils.isEmpty(farEndNumber)) farEndNumber = farEndNumber.trim { it <= ' ' }
            if (!TextUtils.isEmpty(operationCountry))
                operationCountry = operationCountry.trim { it <= ' ' }
            if (!TextUtils.isEmpty(currentlyActiveN))
                currentlyActiveN = currentlyActiveN.trim { it <= ' ' }
            MLog.logInfo(Tag, "formatLogCDRParametersMos: badQualityCounter: $badQualityCdr")
            var cdrParams =
                if (!TextUtils.isEmpty(payload)) "$mosValue,$callStartDate,$myIDsNumber,$farEndNumber,$roamingflag,$slsNumber," +
                        "$operationCountry,$networkOperatorName,$currentlyActiveN,$payload,$badQualityCdr"
                else "$mosValue,$callStartDate,$myIDsNumber,$farEndNumber,$roamingflag,$slsNumber," +
                        "$operationCountry,$networkOperatorName,$currentlyActiveN,myIDs,$badQualityCdr"
            if (!TextUtils.isEmpty(openServiceAPIResponse)) cdrParams = "$cdrParams,$openServiceAPIResponse"
            if (!TextUtils.isEmpty(avocaMsisdn)) cdrParams = "$cdrParams,$avocaMsisdn"
            MLog.logInfoIfAllowed(Tag, "send logcdr params: $cdrParams")
            return cdrParams
        }

        /**
         * A null or empty far returns null. Otherwise the raw string is tried as a key first and
         * then its digits-only form, unless far has * or #. So both a "+" key and a digits-only
         * key can match.
         */
        fun findCallByNumber(far: String?): Calls? {
            if (!TextUtils.isEmpty(far)) {
                var digitsOnly = far
                if (far != null && (far.contains("*") || far.contains("#"))) {
                    //do nothing
                } else {
                    digitsOnly = PhoneUtil.keepDigits(digitsOnly)
                }
                MLog.logDebug(Tag, "findCall() calls hash Map :: $calls")
                MLog.logInfoIfAllowed(Tag, "findCall()  farWithOutPlus digitsOnly( $digitsOnly )")
                if (calls.containsKey(far)) {
                    val findCall1 = calls[far]
                    MLog.logDebug(Tag, "findCall() found call far :: $findCall1")
                    return findCall1
                } else if (calls.containsKey(digitsOnly)) {
                    val farWithOutPlus = calls[digitsOnly]
                    MLog.logDebug(Tag, "findCall() found call farWithOutPlus :: $farWithOutPlus")
                    return farWithOutPlus
                } else {
                    MLog.logInfo(Tag, "findCall() not found call")
                }
            }
            return null
        }

        /**
         * Posts or updates the ongoing-call notification under one fixed id, so each call replaces
         * the previous one. The display text starts as the phone number and is then overridden in
         * order: by the CLI number of a CLI call SipHelper knows, by the contact name, and by the
         * call-me string when the number is the identity's own alias. A null identity throws at
         * the !!.
         */
        private fun postCallNotification(callInfo: CallInfo?, id: Int, isOutgoing: Boolean) {
            callInfo ?: return
            val identity = callInfo.identity!!
            val callUri = CallUtil.buildCallBundle(
                identity._id,
                callInfo.phoneNumber,
                callInfo.contactName,
                callInfo.photoUri,
                callInfo.contactId
            )
            var callReference: String? = callInfo.phoneNumber
            val call = SipHelper.getCall2(callReference)
            if (null != call && call.isCliCall) callReference = call.cliNumber
            if (null != callInfo.contactName && 0 != callInfo.contactName!!.length) callReference = callInfo.contactName
            val messagingHelper = MessagingHelper.getInstance()
            val alias = messagingHelper?.getIdentityNumber(callInfo.identity)
            if (messagingHelper?.isSameNumber(callInfo.phoneNumber, alias) == true) {
                val context = MyIDsApplication.getAppContext()
                callReference = context?.getString(R.string.call_me)
            }
            PhoneNotificationManager.getInstance()?.sendOngoingNotification2(
                262018,
                id,
                callReference,
                ManageCallScreenActivity::class.java,
                callUri,
                callInfo.identity,
                isOutgoing,
                false,
                callInfo,
                callInfo.phoneNumber
            )
        }

        /**
         * Builds "myIDs", then the sls value, number, action and status, each prefixed with "-"
         * when not empty. It adds a suffix for two fixed package names or the app label for any
         * other, then URL-encodes the result. For example, no sls value, number 5551234, Call,
         * Success and label X give myIDs-5551234-Call-Success-X. Any exception yields null.
         */
        fun getPayLoad(
            isSlsContact: String?, phoneNum: String, action: String, status: String
        ): String? {
            try {
                var payloadString = "myIDs"
                if (!TextUtils.isEmpty(isSlsContact)) {
                    payloadString += "-$isSlsContact"
                }
                if (!TextUtils.isEmpty(phoneNum)) {
                    payloadString += "-$phoneNum"
                }
                if (!TextUtils.isEmpty(action)) {
                    payloadString += "-$action"
                }
                if (!TextUtils.isEmpty(status)) {
                    payloadString += "-$status"
                }
                val context = MyIDsApplication.getAppContext()
                val pkgName = context?.packageName
                if (!TextUtils.isEmpty(pkgName) && pkgName == "com.sprint.multiline") {
                    payloadString += "-SML"
                } else if (!TextUtils.isEmpty(pkgName) && pkgName == "com.sydera.norrizo") {
                    payloadString += "-MML"
                } else {
                    val appLabel = MyIDsApplication.getAppContext()?.applicationInfo?.loadLabel(
                        MyIDsApplication.getAppContext()!!.packageManager
                    )
                    payloadString += "-$appLabel"
                }
                payloadString = URLEncoder.encode(payloadString, "utf-8")
                return payloadString
            } catch (uee: UnsupportedEncodingException) {
                MLog.logInfo(Tag, "getPayLoad UnsupportedEncodingException: " + uee.message)
            } catch (e: Exception) {
                MLog.logInfo(Tag, "getPayLoad Exception: " + e.message)
            }

            return null
        }

        /**
         * Sets the network-changed flag on NetworkChangeCallback to true.
         */
        fun resetNetworkState() {
            NetworkChangeCallback.setNetworkChanged(true)
        }

        /**
         * An empty avocaUsername builds CallInfo from the identity id; otherwise the username is
         * used, and a null far then throws at the !!.
         */
        fun notifyConnected(userOwner: Long, avocaUsername: String?, far: String?) {
            val info =
                if (TextUtils.isEmpty(avocaUsername)) CallInfo(userOwner, far) else CallInfo(
                    avocaUsername, far!!
                )
            postCallNotification(info, R.string.notif_ongoing_call, true)
        }

        val pendingCallValue: Calls?
            get() = pendingCall

        /**
         * Creates the observer on first use and returns the same instance afterwards.
         */
        fun getInstance(): SipCallObserver? {
                if (sharedInstance == null) {
                    sharedInstance = SipCallObserver()
                }
                return sharedInstance
            }

        /**
         * The incoming call that is still ringing: stored, incoming and not yet connected. Null
         * when no incoming call rings.
         */
        @JvmName("findIncomingCall")
        fun getIncomingCall(): Calls? {
            // Same test as the incomingCall property, taking the first match in HashMap order.
            return calls.values.firstOrNull { it.incoming && !it.completed }
        }

        /**
         * The first and second of all stored calls, in getCallList(true) order (the pending call
         * last); null when there are fewer calls.
         */
        fun getFirstCall(): Calls? {
            return getCallList(true).getOrNull(0)
        }

        fun getSecondCall(): Calls? {
            return getCallList(true).getOrNull(1)
        }

        /**
         * Same value as pendingCallValue.
         */
        fun peekPendingCall(): Calls? {
            return pendingCallValue
        }

        /**
         * Does nothing when status is empty. Otherwise it sends a CDR with MOS 0.0 and bad-quality
         * 0, no recipient field, and the active SIP session id.
         */
        fun sendCallLog(
            userOwner: String?, phoneNumber: String, action: String, status: String
        ) {
            if (!TextUtils.isEmpty(status)) {
                val msisdn = MyIDsApplication.getGeoRedundancyManager()?.getMsisdn()
                sendLogCdr(
                    SipHelper.getActiveCallSessionId(),
                    0.0,
                    0,
                    getPayLoad(userOwner, phoneNumber, action, status),
                    null,
                    msisdn
                )
            }
        }

        /**
         * Reads the current identity's number and conversation id and closes the cache. It stops
         * when the number is missing. The CDR text is built only when a SIP account user name
         * exists, and that name goes in the far-end field. The writer is called even when the CDR
         * text is null.
         */
        fun sendLogCdr(
            callSessionId: String?,
            mosValue: Double,
            badQualityCdr: Int,
            payload: String?,
            openServiceAPIResponse: String?,
            avocaMsisdn: String?
        ) {
            MLog.logInfoIfAllowed(
                Tag,
                "sendLogCdr: $mosValue, start -----------------------------------------------------------------------------"
            )
            val userCache = UserCache.getCurrentIdentity()
            val myIDsNumber = userCache?.myIDsNumber
            val conversationId = userCache?.conversationId
            // Both values are read before close, so closing the cache here does not affect them.
            userCache?.close()

            if (null == myIDsNumber) {
                MLog.logError(Tag, "MyIDsNumber is not available\n")
                return
            }

            val sipUserName = SipHelper.getAccount()?.userName
            val identityId = MyIDsApplication.getActiveIdentityId()

            val cdrParam = if (null != sipUserName) {
                buildCdrParams(mosValue, myIDsNumber.toLong(), sipUserName, badQualityCdr, payload, openServiceAPIResponse, avocaMsisdn)
            } else {
                null
            }

            // Record type "mos"; clientType comes from the companion field.
            SplitBillingCdrWriter.writeLogCdr(
                callSessionId,
                identityId,
                sipUserName,
                conversationId,
                clientType,
                "mos",
                myIDsNumber,
                cdrParam
            )

            MLog.logDebug(
                Tag,
                "sendLogCdr: end -----------------------------------------------------------------------------"
            )
        }

        private const val Tag = "SIPCallObserver"
    }
}
