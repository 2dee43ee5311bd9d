/*
 * Tracks phone calls on the device's native line from three inputs: phone-state broadcasts, push
 * payloads that describe an incoming routed call, and events about outbound calls. onReceive works
 * out the far number from the intent extras or from a chain of fallbacks, decides whether the call
 * is plain native or belongs to one of the user's identity ranges, and sends the ringing, off-hook
 * or idle state to its own handler. Those handlers keep the ongoingCalls map up to date. They put
 * SIP calls on hold when the native line goes off hook and restore them when it goes idle, change
 * ringtone and vibration for each identity, rename native contacts and send call feedback.
 * parseTdmPush fills companion fields such as relationshipNumber and guestNumber, which onReceive
 * and handleOffHook read later and callEnded clears. All mutable state lives in the companion
 * object, so every receiver instance reads and writes the same values.
 */
package com.sydera.myids.networkframework.service.receivers

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import analytics.AnalyticsManager
import call.GuestNumberListener
import com.google.gson.Gson
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.contacts.utils.NativeContactAlias
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.corevoip.sip.SipHelper
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.datacalls.calldeatils.datalayer.algo.SipCallObserver
import com.sydera.myids.datacalls.calldeatils.datalayer.model.Calls
import com.sydera.myids.datacalls.calldeatils.datalayer.model.CurrentCall
import com.sydera.myids.datacalls.util.AuralFeedback
import com.sydera.myids.datacalls.util.ConferenceDialHelper
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.model.Identity
import com.sydera.myids.model.Relationship
import com.sydera.myids.model.SessionState
import com.sydera.myids.network.callFeedback.CallFeedbackRequest
import com.sydera.myids.network.callFeedback.CallStatLog
import com.sydera.myids.network.callFeedback.UpLoadLogsToELKJobService
import com.sydera.myids.networkframework.service.events.PersonName
import com.sydera.myids.networkframework.service.events.PhoneNumberRecord
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.CallUtil
import com.sydera.myids.util.FlowBus
import com.sydera.myids.util.NotificationHelper
import com.sydera.myids.util.PhoneUtils
import com.sydera.myids.util.StringUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Receiver for native phone state changes of TDM minute based calls.
 */
class TdmCallReceiver : BroadcastReceiver() {
    /**
     * Taken from the application singleton when the receiver is built. findOrphanedCalls uses it
     * to query the call state, and handleOutboundCall ignores events while it is null.
     */
    private var application: MyIDsApplication? = MyIDsApplication.instance

    /**
     * Only the newest instance stays registered, so handleOutboundCall receives PhoneNumberRecord
     * events once. Call state lives in the companion and is shared by all instances.
     */
    init {
        registeredReceiver?.let { EventBus.getDefault().unregister(it) }
        EventBus.getDefault().register(this)
        registeredReceiver = this
        // Runs on every construction, so any leftover call rows are moved into the shared
        // ongoingCalls map each time a receiver is created.
        findOrphanedCalls()
        MLog.v(TAG, "The receiver must live!")
    }

    companion object {
        private const val TAG = "TdmCallReceiver"

        /**
         * Stripped from push messages that are not JSON before the colon-separated fields are
         * split.
         */
        private const val TDMCALL_PREFIX = "TDMCALL:"
        /**
         * Separates the four fields of a push payload, in the order relationship, device, guest
         * and own number. For example "A:B:C:D" sets relationshipNumber to A and myIdNumber to D.
         */
        private const val COLON = ":"
        /**
         * An incoming number that contains the rn= marker is cut at the first semicolon, so
         * "12345678;rn=x" becomes "12345678".
         */
        private const val SEMICOLON_VALUE = ";"
        /**
         * Same value as TelephonyManager.CALL_STATE_OFFHOOK, which is 2. handleCall and
         * interpretState match on it.
         */
        const val STATE_OFFHOOK = 2
        private const val RN_PREFIX_VALUE = "rn="
        /**
         * Replaced on every onReceive. currentCallState and the vibrate-setting helpers read it,
         * so before the first broadcast currentCallState returns -1.
         */
        private var receiverContext: Context? = null
        /**
         * cliNumber, cliType and spamData come only from JSON pushes. parseTdmPush nulls them at
         * its start, and callEnded clears spamData as well.
         */
        var cliNumber: String? = null
        var cliType: String? = null
        var spamData: String? = null
        var deviceNumber: String? = null
        /**
         * guestNumber and the three number fields next to it are set from the colon-separated
         * payload. callEnded clears them, so onReceive cannot fall back to an ended call's
         * relationshipNumber.
         */
        var guestNumber: String? = null
        var myIdNumber: String? = null
        var relationshipNumber: String? = null
        /**
         * Holds the id of the session pushed last. It is cleared when handleCallFeedback gets the
         * matching id, or when handleCallLogForMints ends the ongoing calls.
         */
        var pendingSessionId: String? = null
        /**
         * Set to true when the far number matches no identity range, or when the broadcast carries
         * no number at all. While it is true, putCall records nothing. handleIdle and
         * handleCallLogForMints reset it to false.
         */
        var nativeCallInProgress: Boolean = false
        /**
         * The vibration flag of the identity read most recently. getVibrationStatusFromIdentity
         * returns this value unchanged whenever the identity lookup fails.
         */
        private var vibrationFromIdentity: Boolean = false
        /**
         * Written after each broadcast that gets handled and read only for logging.
         */
        private var lastCallState = 0
        /**
         * Result of the identity-range lookup made by handlePrivatePhoneRingtone. Its lastUpdated
         * is used as the identity id, and -1 marks a native call. handleOffHook reads it with !!,
         * so a new number must have passed through putCall first.
         */
        private var sessionState: SessionState? = null
        /**
         * Display form of the number dialed last. onReceive uses it as a fallback far number and
         * callEnded uses it for the conference check. callEnded clears it.
         */
        private var lastOutboundNumber: String? = null
        /**
         * Takes the timestamp of the outbound event and is passed on as the contactId of later
         * off-hook and ringing calls. Nothing resets it.
         */
        private var lastOutboundContactId = -1L
        private var registeredReceiver: TdmCallReceiver? = null

        /**
         * Calls records for the current native calls, keyed by the far number in display form, or
         * by E.164 form for rows restored by findOrphanedCalls. handleCallLogForMints empties the
         * map when the call ends.
         */
        private val ongoingCalls = HashMap<String, Calls>()
        /**
         * -1 means nothing has been saved yet. 0 means the system vibrate-when-ringing setting was
         * on and 1 means it was off, which is the value stopOverlay passes back to
         * settingsVibrateRinging.
         */
        private var savedVibrateSetting = -1
        /**
         * Copies of the SIP calls and their hold flags, taken just before a native call went off
         * hook. handleSipCalls uses them to restore each call and then clears the list.
         */
        private val heldCalls = ArrayList<CurrentCall>()

        /**
         * Number of native calls being tracked right now.
         */
        fun ongoingCallCount() : Long {
            return ongoingCalls.size.toLong()
        }

        /** Id of an ongoing native call's record, 0 when no native call is ongoing. */
        fun getActiveCallId(): Long = ongoingCalls.values.firstOrNull()?._id ?: 0L

        fun isCallInProgress(): Boolean = nativeCallInProgress

        /**
         * Asks the telephony service through the context of the latest broadcast. Returns -1 when
         * no broadcast has arrived yet.
         */
        fun currentCallState() : Int {
            return callStateOf(receiverContext)
        }

        /**
         * Returns TelephonyManager's current call state. Returns -1 when the context is null or
         * the query throws, so callers must treat -1 as unknown and not as idle.
         */
        @SuppressLint("WrongConstant")
        fun callStateOf(context: Context?) : Int {
            if (context != null) {
                try {
                    val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    return tm.callState
                }
                catch (e : Exception) {
                    MLog.e(TAG, "getCallState1 exception : ${e.message}")
                }
            }

            return -1
        }

        /**
         * Maps the broadcast's EXTRA_STATE text to a call-state number, so "RINGING" gives 1. When
         * the extra is missing or its text is not recognized, it asks the phone directly. Any
         * exception gives -1.
         */
        fun callStateFromIntent(intent : Intent) : Int {
            var result = TelephonyManager.CALL_STATE_IDLE
            try {
                // Get the current call state.
                if (intent.hasExtra(TelephonyManager.EXTRA_STATE)) {
                    val intentState = intent.getStringExtra(TelephonyManager.EXTRA_STATE)
                    MLog.v(TAG, "call state from intent:$intentState")
                    result = when (intentState) {
                        TelephonyManager.EXTRA_STATE_IDLE    -> TelephonyManager.CALL_STATE_IDLE
                        TelephonyManager.EXTRA_STATE_RINGING -> TelephonyManager.CALL_STATE_RINGING
                        TelephonyManager.EXTRA_STATE_OFFHOOK -> TelephonyManager.CALL_STATE_OFFHOOK
                        else                                 -> currentCallState() // not available, so ask the phone
                    }

                }
                else {
                    result = currentCallState()
                }
            }
            catch (e : Exception) {
                MLog.e(TAG, "getCallState exception : ${e.message}")
                result = -1
            }

            return result
        }

        /**
         * Returns an empty string, not null, when nothing is ongoing. With several ongoing calls,
         * HashMap order decides which number comes back.
         */
        fun firstOngoingNumber():String? {
            var result = ""
            if (ongoingCalls.size>0) {
                result = ongoingCalls.keys.iterator().next()
            }
            return result
        }

        /**
         * Looks up the guest number for the first ongoing call and passes the result on to the
         * listener. A null listener simply drops the result.
         */
        private fun requestGuestNumber(
            listener: GuestNumberListener?
        ) {
            val number = firstOngoingNumber()
            val relationship = Relationship()
            relationship.getGuestNumber2(number, object : GuestNumberListener {
                override fun onGuestNumberAvailable(number: String?) {
                    MLog.g(TAG, "onGuestNumberAvailable : $number")
                    listener?.onGuestNumberAvailable(number)
                }
            })

        }

        /**
         * Renames the native contact of a routed number. It does nothing when the user hides
         * routed numbers on outbound calls or when the overlay is enabled. The guest-number lookup
         * is asynchronous, and the renaming happens in its callback.
         */
        fun updateNativeContactWithTdmNumber(tdmNumber: String?) {
            MLog.i(TAG, "updateNativeCnctWithTDMCallNumber()")
            var ident: Identity? = null
            try {
                ident = UserCache.user
                if (!ident!!.outboundCallsHideTdm && !MyIDsApplication.isOverlayEnabled) {
                    var farNumber = tdmNumber
                    var originalGuestNumber:String?=null
                    if(!TextUtils.isEmpty(farNumber)){
                        // An overdial number such as "111,222" is split into the far number 111
                        // and the original guest number 222. Only the first two parts are kept.
                        if(farNumber!!.contains(",")){
                           val numbers = farNumber.split(",".toRegex()).toTypedArray()
                            farNumber = numbers[0]
                            originalGuestNumber = numbers[1]

                            MLog.g(TAG,"updateNativeCnctWithTDMCallNumber - far number got from Overdial number :$farNumber")
                            MLog.g(TAG,"Original Guest number got from Overdial number :$originalGuestNumber")
                        }
                    }
                    val relationship = Relationship()
                    val finalFarNumber = farNumber
                    val finalOriginalGuestNumber = originalGuestNumber
                    MLog.g(TAG,"Relationship getGuestNumber input : $farNumber")
                    relationship.getGuestNumber2(farNumber, object : GuestNumberListener {
                        override fun onGuestNumberAvailable(number: String?) {
                            MLog.g(TAG,"Relationship getGuestNumber output : $number")
                            relationship.identity =
                                relationship.getIdentityByNumber(finalFarNumber)
                            MLog.g(TAG,"Relationship Guest number :${relationship.guestNum}")
                            // Only one case uses the original guest number from the overdial
                            // string, and only when that number is present: an existing contact
                            // while the device is offline. In every other case the guest number
                            // from the relationship lookup is used.
                            if (ContactsUtil.hasContactForNumber(finalFarNumber)){
                                if(!NetworkChangeCallback.isConnected(MyIDsApplication.appContext)){
                                    if (!TextUtils.isEmpty(finalOriginalGuestNumber)) {
                                        MLog.i(TAG,"updateContactName 1")
                                        NativeContactAlias.updateContactNameForNumber(
                                            ident,
                                            finalFarNumber,
                                            finalOriginalGuestNumber,
                                            true
                                        )
                                    }
                                }else{
                                    MLog.i(TAG,"updateContactName 2")
                                    NativeContactAlias.updateContactNameForNumber(
                                        ident,
                                        finalFarNumber,
                                        relationship.guestNum,
                                        true
                                    )
                                }
                            } else{
                                MLog.i(TAG,"updateContactName 3")
                                NativeContactAlias.updateContactNameForNumber(
                                    ident,
                                    finalFarNumber,
                                    relationship.guestNum,
                                    true
                                )
                            }
                        }
                    })
                }
            } catch (e: Exception) {
                MLog.e(TAG,
                    "updateNativeCnctWithTDMCallNumber() - Exception: " + e.message
                )
            } finally {
                // The cached identity is closed as soon as the request is made, on success and on
                // failure alike.
                ident?.close()
            }
        }

        /**
         * Accepts the text when it parses as a JSON object or, failing that, as a JSON array. Any
         * other text returns false.
         */
        private fun isJson(json: String?): Boolean {
            try {
                JSONObject(json)
            } catch (ex: JSONException) {
                try {
                    JSONArray(json)
                } catch (arrayException: JSONException) {
                    return false
                }

            }
            return true
        }

        /**
         * Fills the companion call fields from a push message. JSON payloads carry the session id,
         * CLI data, spam data and the colon-separated call string in tdmcall. Plain payloads only
         * lose their prefix. The call string is then split into four fields, the recipient contact
         * is created right away, and the native contact is labeled for the relationship number.
         */
        fun parseTdmPush(statusMessage: String) {
            // Shadows the parameter so the text can be replaced by the inner call string or by the
            // unprefixed text.
            var statusMessage = statusMessage
            // Every field is reset first, so a payload that lacks a field does not keep the value
            // from the previous call.
            pendingSessionId = null
            relationshipNumber = null
            deviceNumber = null
            guestNumber = null
            myIdNumber = null
            cliNumber = null
            cliType = null
            spamData = null

            try {
                if (isJson(statusMessage)) {
                    val gson = Gson()
                    if (!TextUtils.isEmpty(statusMessage)) {
                        val callStatLog = gson.fromJson(statusMessage, CallStatLog::class.java)
                        if (!TextUtils.isEmpty(callStatLog.id)) {
                            pendingSessionId = callStatLog.id
                        }
                        if (!TextUtils.isEmpty(callStatLog.cli)) {
                            cliNumber = callStatLog.cli
                        }
                        if (!TextUtils.isEmpty(callStatLog.cliType)) {
                            cliType = callStatLog.cliType
                        }
                        MLog.g(TAG,"cliNumber = $cliNumber & cliType  = $cliType")
                        // Throws when tdmcall is missing. The catch below then logs the error, and
                        // the session and CLI fields already set stay in place.
                        statusMessage = callStatLog.tdmcall!!
                        spamData = Gson().toJson(callStatLog.spam)
                        MLog.i(TAG,"SpamData is null or empty ${spamData.isNullOrEmpty()}")
                        MLog.g(TAG,"SpamData is  $spamData")
                    }
                } else {
                    statusMessage = statusMessage.replace(TDMCALL_PREFIX.toRegex(), "")
                }
                if (!TextUtils.isEmpty(statusMessage)) {
                    MLog.i(TAG, "parseTdmPush for Incoming call")
                    // Indexes 0 to 3 are read directly, so a string with fewer than four fields
                    // throws after the earlier fields are set. The exception is caught and only
                    // logged.
                    val entries = statusMessage.split(COLON.toRegex())
                        .toTypedArray()
                    if (entries.isNotEmpty()) {
                        relationshipNumber = entries[0]
                        deviceNumber = entries[1]
                        guestNumber = entries[2]
                        myIdNumber = entries[3]
                    }

                    //Put the contact immediately
                    ContactsUtil.getOrCreateRecipientContact(
                        guestNumber,
                        cliNumber,
                        !StringUtils.isNullOrEmpty(cliNumber),
                        MyIDsApplication.currentIdentityId
                    )
                    MLog.g(TAG,
                        "relationshipNumber : $relationshipNumber deviceNumber : $deviceNumber guestNumber : $guestNumber myIdNumber : $myIdNumber"
                    )
                    // Another call is already ongoing and this push is for a different guest, so
                    // it is handled as a second call with temporary contact work. When
                    // relationshipNumber already contains "+", this branch does nothing.
                    if (ongoingCalls.size > 0 && !ongoingCalls.containsKey(guestNumber)) {
                        if (!relationshipNumber!!.contains("+")) {
                            // Adds the country-code plus sign, so "4412345678" becomes
                            // "+4412345678".
                            val relationship_nbr = "+$relationshipNumber"

                            MLog.i(TAG, "parseTdmPush for Incoming call - there is already an ongoing TDM CALL ")
                            requestGuestNumber(object : GuestNumberListener {
                                override fun onGuestNumberAvailable(number: String?) {
                                    //contact name temp (Relationship number is with the country code, Guest number,is it outgoing call)
                                    NativeContactAlias.contactTempWork(
                                        relationship_nbr,
                                        guestNumber!!,
                                        true,
                                        firstOngoingNumber()!!,
                                        number,
                                        spamData
                                    )
                                }
                            })
                        }

                    } else {
                        // Either no call is ongoing or this is the same guest number. The native
                        // contact gets the relationship label and the guest name, with "+" added
                        // to the number when it is missing.
                        val ident = UserCache.user
                        MLog.g(TAG,
                            "relationshipNumber : $relationshipNumber deviceNumber : $deviceNumber guestNumber : $guestNumber myIdNumber : $myIdNumber"
                        )
                        if (!relationshipNumber!!.contains("+")) {
                            MLog.i(TAG, "TDM Relationship number not contains +")
                            val relationship_nbr = "+$relationshipNumber"
                            ContactsUtil.updateNativeRelationshipLabel(relationship_nbr, guestNumber!!)
                            NativeContactAlias.updateContactNameForNumber(
                                ident,
                                relationship_nbr,
                                guestNumber,
                                false,
                                spamData
                            )

                        } else {
                            MLog.i(TAG, "TDM Relationship number contains +")
                            ContactsUtil.updateNativeRelationshipLabel(
                                relationshipNumber!!,
                                guestNumber!!
                            )
                            NativeContactAlias.updateContactNameForNumber(
                                ident,
                                relationshipNumber,
                                guestNumber,
                                false,
                                spamData
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                MLog.e(TAG,
                    "parseTdmPush() - Exception: " + e.message
                )
            }
        }

        /** The number of the native call placed last (with its E.164 form), for that call's feedback. */
        val callFeedbackListener = com.sydera.myids.model.ConditionedNumber()

        /** The call log push of a session came in: that session no longer waits for its log. */
        fun handleCallFeedback(sessionId: String?) {
            // Null, empty or non-matching ids leave pendingSessionId unchanged.
            if (!sessionId.isNullOrEmpty() && sessionId == pendingSessionId) pendingSessionId = null
        }
    }

    /**
     * Runs after the native call has ended. Each SIP call first gets back the hold flag it had
     * before the native call, matched by number ignoring case, and calls that were not held are
     * resumed in VoIP audio mode. For example, a call the user had held stays held, while a call
     * that was only auto-held is unheld.
     */
    private fun handleSipCalls(state: Int, number: String?) {
        try {
            val list = SipCallObserver.getCallList()
            if (list.size > 0) {
                val iterator = list.iterator()
                var calls: Calls? = null
                while (iterator.hasNext()) {
                    calls = iterator.next()
                    // Restore the hold state the SIP calls had before the native call went off hook
                    for (currentCall in heldCalls) {
                        if (calls!!.recipientPhoneNumber.equals(currentCall.phoneNumber, true)) {
                            MLog.d(TAG, "handelSIPCalls call.getOnHold() :  " + calls.onHold)
                            MLog.d(TAG,
                                "handelSIPCalls currentCall.ismOnHoldStatus() :  " + currentCall.ismOnHoldStatus()
                            )
                            calls.onHold = currentCall.ismOnHoldStatus()
                        }
                    }
                    if (!calls!!.onHold) {
                        SipHelper.unHoldCall(calls.recipientPhoneNumber)
                        AuralFeedback.getInstance().setVoipMode(true, 3)
                        MLog.d(TAG, "handleIdle($state,$number ) - unhold sip call")
                    }
                    // Checked on the last pass only, so with two merged calls the event is
                    // published once.
                    if (list.size == 2 && !iterator.hasNext()) {
                        if (list[0]!!.merged && list[1]!!.merged) {
                            val mergeEvent = PersonName()
                            mergeEvent.firstName = list[0]!!.recipientPhoneNumber
                            mergeEvent.lastName = list[1]!!.recipientPhoneNumber
                            AppPreferences.appScope.launch {
                                FlowBus.publish(mergeEvent, "MergeResponse")
                                MLog.d(TAG, "MergeResponse...")
                            }
                        }
                    }
                }
                // Only the call iterated last is reported as connected.
                if (calls != null) {
                    SipCallObserver.notifyConnected(calls.identity, null, calls.recipientPhoneNumber)
                }
                // Cleared here so the next native off-hook takes a fresh snapshot.
                heldCalls.clear()
            }
        } catch (e: Exception) {
            MLog.e(TAG,
                "handelSIPCalls Error" + e
            )
        }
    }

    /**
     * Sends the state to its handler. Any state other than ringing, off-hook or idle is ignored.
     */
    private fun handleCall(state: Int, number: String?, contactId: Long) {
        try {
            when (state) {
                TelephonyManager.CALL_STATE_RINGING -> {
                    handleRinging(state, number)
                }

                STATE_OFFHOOK                       -> {
                    handleOffHook(state, number, contactId)
                }

                TelephonyManager.CALL_STATE_IDLE    -> {
                    handleIdle(state, number)
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG,
                "handleCall Error" + e
            )
        }
    }

    /**
     * Finishes every ongoing native call through callEnded, then clears the map, stops identity
     * vibration and the native flag, resumes SIP calls and rebuilds the work contact on an IO
     * thread. Call log rows are not written here.
     */
    private fun handleCallLogForMints(state: Int, number: String?) {
        var beforeOrphan: Calls? = null
        try {

            val iterator: MutableIterator<Calls> = ongoingCalls.values.iterator()
            while (iterator.hasNext()) {
                beforeOrphan = iterator.next()
                callEnded(beforeOrphan, number)
                MLog.i(TAG,"We are not inserting call logs here because some times relationship number is inserting for incoming call and also  outgoing call sessionID is empty , We are inserting in calllog push or pull to refresh")
                if (!pendingSessionId.isNullOrEmpty()){
                    pendingSessionId = null
                }
            }
            // Emptied after the loop so the values iterator is never changed while it runs.
            ongoingCalls.clear()
            // Copied into a local first because sessionState is a shared var. Vibration stops only
            // when the identity of the last ringing session has vibration turned on.
            val snapshot = sessionState
            if (snapshot != null) {
                if (getVibrationStatusFromIdentity(snapshot.lastUpdated)) {
                    AuralFeedback.getInstance().stopVibrate2()
                }
            }
            nativeCallInProgress = false
            handleSipCalls(state, number)
            CoroutineScope(Dispatchers.IO).launch {
                NativeContactAlias.createWorkContactNew(
                    UserCache.user,
                    true
                )
            }
        } catch (e: Exception) {
            MLog.e(TAG,
                "handleCallLogForMints Error" + e
            )
        } finally {
            beforeOrphan?.close()
        }
    }

    /**
     * Ends the tracked calls when the state is idle. When the native flag is set, or nothing is
     * tracked, an unknown number is checked for a guest number, and if one exists the call is
     * recorded and then ended at once. putCall records it only if nativeCallInProgress is false at
     * the moment the callback runs.
     */
    private fun handleIdle(state: Int, number: String?) {
        try {
            MLog.d(TAG,
                "handleIdle($state,$number)"
            )
            val calls: HashMap<String, Calls> = ongoingCalls
            MLog.i(TAG,"OnGoing HashMap Size ${calls.size}")
            if (!nativeCallInProgress && calls.size > 0) {
                MLog.i(TAG,"handleIdle in ELSE Call found")
                handleCallLogForMints(state, number)
            } else {
                MLog.i(TAG,"handleIdle in IF")
                if (!calls.containsKey(number)) {
                    val relationShip = Relationship()
                    relationShip.getGuestNumber2(number, object : GuestNumberListener {
                        override fun onGuestNumberAvailable(guestNumber: String?) {
                            MLog.i(TAG,"onGuestNumberAvailable number: $guestNumber")
                            if (!TextUtils.isEmpty(guestNumber)) {
                                MLog.v(TAG,
                                    "handleIdle: ongoing number=$number"
                                )
                                putCall(number, true, -1, true)
                                handleCallLogForMints(state, number)
                            }


                        }
                    })
                } else {
                    MLog.i(TAG,"handleIdle in ELSE no ongoing calls")
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG,
                "handleIdle Error" + e
            )
        }
        // Always reset at the end, even after an exception, so the next call starts without the
        // native flag.
        nativeCallInProgress = false
    }

    /**
     * A relationshipNumber from a push marks the call as routed: the native flag is cleared and
     * the call is recorded if nothing else is tracked. A known incoming number is then marked as
     * connected. An unknown number, or no tracked call at all, is recorded as outgoing. SIP calls
     * are held in every branch.
     */
    private fun handleOffHook(state: Int, number: String?, contactId: Long) {
        try {
            AppPreferences.callOffHook = true
            if (!TextUtils.isEmpty(relationshipNumber)) {
                MLog.i(TAG,"TdmrelationshipNumber is not empty")
                nativeCallInProgress = false
                MLog.i(TAG,"ongoing size : ${ongoingCalls.size}")
                if (ongoingCalls.size <= 0) {
                    putCall(number, true, contactId, true)
                }
            }
            MLog.d(TAG,
                    "handleOffHook($state,$number,$contactId )"
            )
            if (!nativeCallInProgress && ongoingCalls.size > 0) {
                if (ongoingCalls.containsKey(number)) {
                    val incomingCall = ongoingCalls.get(number)
                    if (incomingCall!!.incoming) {
                        incomingCall.completed = true
                        incomingCall.callStarted()
                        incomingCall.callConnected()
                        AuralFeedback.getInstance().stopRingTone2()
                        // Relies on handlePrivatePhoneRingtone having set sessionState when this
                        // number was recorded. If it is null the exception is caught below, and
                        // the SIP calls are then not held.
                        val snapshot = sessionState!!
                        if (getVibrationStatusFromIdentity(snapshot.lastUpdated)
                        ) {
                            AuralFeedback.getInstance().stopVibrate2()
                        }

                        if (MyIDsApplication.isOverlayEnabled) {
                            updateOverlay(number)
                        }
                    }
                    // Only the record object is closed; the map still holds the same reference.
                    incomingCall.close()
                } else {
                    // Outgoing call initiated with the native dialer
                    putCall(number, false, contactId, true)
                }
            } else if (!nativeCallInProgress) {
                putCall(number, false, contactId, true)
            } else {
                MLog.v(TAG,
                    "Native call going on so not handling handleOffHook"
                )
            }

            // Runs for native calls as well, so every off-hook puts the SIP calls on hold.
            onNativeOffHookHoldSipCalls(state, number, contactId)
        } catch (e: Exception) {
            MLog.e(TAG,
                "handleOffHook Error" + e
            )
        }
    }

    /**
     * Sets ringing and vibration according to the identity that owns the number. The system
     * vibrate setting is saved first and then turned off when the identity's vibration is off. The
     * ringtone stops in silent mode, and app vibration runs only while ringing, outside silent
     * mode, for an identity with vibration on.
     */
    private fun handlePrivatePhoneRingtone(number: String?, isRinging: Boolean) {
        try {
            MLog.i(TAG,"handlePrivatePhoneRingtone: number=$number")
            sessionState = Identity.checkRelationshipInIdRange(number, null, null, TAG)
            // For native calls, don't change the ringtone & vibration
            if (sessionState!!.lastUpdated == -1L) {
                MLog.i(TAG,"handlePrivatePhoneRingtone: native call, dont manipulate ringtone or vibration")
                return
            }
            // Needs receiverContext, which only onReceive sets.
            val audioManager = receiverContext!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val ringerMode = audioManager.ringerMode
            val appVibration = isVibrateWhenRinging
            // Example: system vibration on gives 0 and off gives 1. stopOverlay later calls
            // settingsVibrateRinging with true only for 1, which writes 0 and restores the off
            // state.
            savedVibrateSetting = if (appVibration) 0 else 1
            val snapshot = sessionState
            // When the identity's vibration is off, system vibration is turned off for the call
            // (0 is written).
            if (!getVibrationStatusFromIdentity(
                    snapshot!!.lastUpdated)
            ) {
                settingsVibrateRinging(true)
            }

            MLog.i(TAG,"audioManager.getRingerMode()=$ringerMode vibration=$savedVibrateSetting")
            if (ringerMode == AudioManager.RINGER_MODE_SILENT && isRinging) {
                AuralFeedback.getInstance().stopRingTone2()
            }

            if (getVibrationStatusFromIdentity(sessionState!!.lastUpdated) && isRinging && ringerMode != AudioManager.RINGER_MODE_SILENT) {
                MLog.i(TAG,"start app vibration")
                AuralFeedback.getInstance().startVibrate2()
            } else {
                MLog.i(TAG,"stop app vibration")
                AuralFeedback.getInstance().stopVibrate2()
            }
        } catch (e: Exception) {
            MLog.e(TAG,
                "handlePrivatePhoneRingtone: exception: " + e.message
            )
        }
    }

    /**
     * Records an incoming number when it is not tracked yet. This happens while another call is
     * ongoing, or when nothing is ongoing and the native flag is clear. A number that is already
     * tracked only gets logged.
     */
    private fun handleRinging(state: Int, input: String?) {
        try {
            if (ongoingCalls.size > 0) {
                if (!ongoingCalls.containsKey(input)) {
                    MLog.v(TAG,
                        "handleRinging: ongoing number=$input"
                    )
                    putCall(input, true, -1, true)
                } else {
                    MLog.v(TAG,
                        "handleRinging: ongoing number=$input"+"Start Overlay Loop"
                    )
                    val needOverlay = MyIDsApplication.isOverlayEnabled
                    if (needOverlay) {
                        MLog.i(TAG,"handleRinging showTDMOverlay -${MyIDsApplication.isOverlayEnabled}")
                    }
                }
            } else if (!nativeCallInProgress) {
                MLog.v(TAG,
                    "handleRinging: not ongoing number=$input"
                )
                putCall(input, true, -1, true)
            }
        } catch (e: Exception) {
            MLog.e(TAG,
                "handleRinging Error" + e
            )
        }

    }

    /**
     * Returns an empty string when the input is null or when the formatter returns null, so
     * callers only need to check for empty.
     */
    private fun toDisplayNumber(e164Number: String?): String {
        return if (e164Number != null) {
            val result = E164NumberRules.formatNumberForDisplay(e164Number)
            result
                    ?: ""
        } else ""
    }

    /**
     * Turns a state number into a label for log lines; unknown values keep their number in the
     * text.
     */
    private fun interpretState(state: Int): String {
        var result = "I don't know $state"
        try {
            result = when (state) {
                TelephonyManager.CALL_STATE_IDLE -> {
                    "CALL_STATE_IDLE"
                }

                TelephonyManager.CALL_STATE_RINGING -> {
                    "CALL_STATE_RINGING"
                }

                STATE_OFFHOOK                       -> {
                    "CALL_STATE_OFFHOOK"
                }

                else                                -> {
                    "Unknown: $state"
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG,
                "interpretState exception: " + e.message
            )
        }

        return result
    }

    /**
     * Reads the system vibrate-when-ringing value, where 1 means on. Returns false when the
     * setting does not exist.
     */
    private val isVibrateWhenRinging: Boolean
        get() {
            var result = false
            try {
                result = Settings.System.getInt(
                    receiverContext!!.contentResolver, "vibrate_when_ringing"
                ) == 1
            } catch (e: Settings.SettingNotFoundException) {
                MLog.e(TAG,
                    "Exception :" + e.message
                )
            }

            return result
        }

    /**
     * Copies every SIP call into heldCalls before holding the ones that are still active. The copy
     * keeps the user's own hold choices, so handleSipCalls can restore them. Calls held here are
     * also flagged as auto-held.
     */
    private fun onNativeOffHookHoldSipCalls(state: Int, number: String?, contactId: Long) {
        MLog.d(TAG,
            "onNativeOffHookHoldSipCalls($state,$number,$contactId )"
        )
        try {

            val snapshot = SipCallObserver.getCallList()
            // Cleared first so entries from an earlier native call are not mixed into this
            // snapshot.
            heldCalls.clear()
            for (call in snapshot) {
                val currentCall = CurrentCall(call!!)
                heldCalls.add(currentCall)
                if (!call.onHold) {
                    val id = call.recipientPhoneNumber!!
                    SipHelper.holdCall(id)
                    call.onHold = true
                    call.autoHeld = true
                    MLog.d(TAG,
                        "handleOffHook($state,$number,$contactId ) - hold sip call"
                    )
                }
            }
            // Cancels the notification with this fixed id whenever at least one SIP call was
            // present.
            if (snapshot.size > 0) {
                NotificationHelper.cancelNotificationById(262018)
            }

            val obs = SipCallObserver
            val id = obs.getOutgoingRecipientNumber()
            // An outgoing SIP call that is not in the call list is ended instead of held.
            if (!TextUtils.isEmpty(id) && obs.callCount > 0) {
                MLog.d(TAG,
                    "handleOffHook($state,$number,$contactId ) - ringing call - hold sip call***"
                )
                val call = obs.findCallByNumber(id)
                if (call != null && !snapshot.contains(call)) {
                    val cancel = call.recipientPhoneNumber
                    SipHelper.dismissCall(cancel)
                    MLog.d(TAG,
                        "handleOffHook($state,$number,$contactId ) - end ringing call***"
                    )
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG,
                "onNativeOffHookHoldSipCalls Error" + e
            )
        }
    }

    /**
     * Records a new call unless the native flag is set. A number that is already tracked is kept
     * as it is, so its start time is not reset. The overlay is still attempted for it.
     */
    private fun putCall(number: String?, incoming: Boolean, contactId: Long, needOverlay: Boolean) {
        MLog.i(TAG,"isNativeCallGoingOn : $nativeCallInProgress")
        var call: Calls? = null
        if (!nativeCallInProgress) {
            try {
                MLog.v(TAG,
                    "putCall: number=$number incoming=$incoming" + "startOverlay= $needOverlay"
                )
                if (!TextUtils.isEmpty(number)) {
                    if (!ongoingCalls.containsKey(number)) {
                        // The analytics event depends on the direction; ringing and vibration are
                        // set before the record is created.
                        AnalyticsManager.trackEvent(if (incoming) AnalyticsEventNames.contactSettingsExchangeContacts else AnalyticsEventNames.outboundCallMinutes)
                        handlePrivatePhoneRingtone(number, incoming)
                        call = Calls()
                        call.recipientContact = contactId
                        call.incoming = incoming
                        // logCallFeedback fills relationshipNumber only for type 2, and every
                        // record created here uses that type.
                        call.callType = 2
                        call.recipientPhoneNumber = number
                        call.callStarted()
                        ongoingCalls[number!!] = call
                    }
                }

                if (needOverlay) {
                    showOverlay(number)
                }

            } catch (e: Exception) {
                MLog.e(TAG,
                    "putCall exception: " + e.message
                )
            } finally {
                call?.close()
            }
        }
    }

    /**
     * Writes 0 for true and 1 for false. The argument therefore means "turn system vibration off",
     * not "vibrate". Without write-settings permission it only logs.
     */
    private fun settingsVibrateRinging(vibrate: Boolean) {
        try {
            if (Settings.System.canWrite(receiverContext!!)) {
                Settings.System.putInt(
                    receiverContext!!.contentResolver, "vibrate_when_ringing", if (vibrate) 0 else 1
                )
            } else {
                MLog.i(TAG,"settingsVibrateRinging $vibrate")
            }
        } catch (e: Exception) {
            MLog.e(TAG,"Exception in settingsVibrateRinging")
        }
    }

    /**
     * Goes on to startOverlay only while the app's overlay setting is enabled.
     */
    private fun showOverlay(number: String?) {
        if (MyIDsApplication.isOverlayEnabled) {
            startOverlay(number, null)
        }
    }

    /**
     * Needs both the app's overlay setting and the system's draw-over-apps permission. If either
     * is missing, nothing happens.
     */
    private fun startOverlay(number: String?, reason: String?) {
        if (MyIDsApplication.isOverlayEnabled) {
            var snapshot: Calls? = null
            try {
                if (Settings.canDrawOverlays(MyIDsApplication.appContext)) {
                    MLog.g(TAG,"startOverlay($number,$reason)")
                    snapshot = ongoingCalls[number]
                    snapshot?.close()
                }
            } catch (e: Exception) {
                MLog.e(TAG,
                    "startOverlay exception :" + e.message
                )
            } finally {
                snapshot?.close()
            }
        }
    }

    /**
     * Puts back the saved system vibrate setting, unless it is still -1, and stops the ringtone.
     * savedVibrateSetting keeps its value afterwards.
     */
    private fun stopOverlay(number: String?) {
        if (MyIDsApplication.isOverlayEnabled) {
            try {

                MLog.i(TAG,"stopOverlay: vibration=$savedVibrateSetting")
                if (savedVibrateSetting != -1) {
                    MLog.i(TAG,"stopOverlay: restore system vibrate_while_ringing setting")
                    settingsVibrateRinging(savedVibrateSetting == 1)
                }
                AuralFeedback.getInstance().stopRingTone2()
            } catch (e: Exception) {
                MLog.e(TAG,
                    "stopOverlay: exception: " + e.message
                )
            }

        }
    }

    /**
     * With a number it only logs. With null it shows the overlay for the first call found in
     * ongoingCalls.
     */
    private fun updateOverlay(displayNumber: String?) {
        if (MyIDsApplication.isOverlayEnabled) {
            var ongoingCall: Calls? = null
            try {
                val state = currentCallState()
                MLog.d(TAG,
                    "updateOverlay($displayNumber) call state " + interpretState(state)
                )
                if (displayNumber != null) {
                    MLog.i(TAG,"updateOverlay number $displayNumber")
                } else {
                    if (ongoingCalls.size > 0) {
                        for (ongoingNumber in ongoingCalls.values) {
                            ongoingCall = ongoingNumber
                            showOverlay(ongoingNumber.recipientPhoneNumber)
                            break
                        }
                    }
                }
            } catch (e: Exception) {
                MLog.e(TAG,
                    "updateOverlay Error" + e
                )
            } finally {
                ongoingCall?.close()
            }
        }
    }

    /**
     * Stops the call's timer, and marks outgoing calls as completed. It also stops the overlay,
     * sends call feedback, stops vibration and the speaker, and renames contacts when the overlay
     * is off. Finally it clears the per-call companion fields so onReceive's fallbacks cannot
     * reuse them.
     */
    private fun callEnded(call: Calls?, number: String?) {
        try {
           MLog.d(TAG,"callEnded( $number )")

            if (!call!!.incoming) {
                call.completed = true
            }
            call.callStopped()

            val snapshot = Identity.checkRelationshipInIdRange(number, null, null, TAG)
            val state = currentCallState()
            // && binds more tightly than ||. The overlay therefore stops when the phone is idle,
            // or when the identity's label in display form equals the number.
            if (state == TelephonyManager.CALL_STATE_IDLE || snapshot != null && toDisplayNumber(snapshot.label) == number) {
                if (MyIDsApplication.isOverlayEnabled) {
                    stopOverlay(number)
                }
            }
            logCallFeedback(call, number)
            if (!TextUtils.equals(call.recipientPhoneNumber, number)) {
                MLog.w(TAG,
                    "callEnded() - Unexpected mismatch between number (" + call.recipientPhoneNumber + ") and call number " + number
                )
            }

            if (snapshot != null && getVibrationStatusFromIdentity(snapshot.lastUpdated)) {
                AuralFeedback.getInstance().stopVibrate2()
            }

            if (AuralFeedback.getInstance().isSpeakerphoneOn()) {
                AuralFeedback.getInstance().setSpeakerphoneOn(false)
            }
            if (!MyIDsApplication.isOverlayEnabled) {
                NativeContactAlias.updateCompleteContactName(UserCache.user)
                if (!TextUtils.isEmpty(lastOutboundNumber)) {
                    val conferenceDialHelper = ConferenceDialHelper.getInstance()
                    // A last dialed number that contains the conference separator also updates the
                    // conference contact name.
                    if (conferenceDialHelper!!.containsSeparator(lastOutboundNumber)) {
                        NativeContactAlias.updateContactNameWithConference(lastOutboundNumber!!)
                    }
                }
            }
            // pendingSessionId, cliNumber and cliType are not cleared here; parseTdmPush resets
            // them on the next push.
            deviceNumber = null
            guestNumber = null
            myIdNumber = null
            relationshipNumber = null
            lastOutboundNumber = null
            spamData = null

        } catch (e: Exception) {
            MLog.e(TAG, "callEnded Error$e")
        } finally {
            call?.close()
        }
    }

    /**
     * Loads call rows stored with identity -1, moves each into ongoingCalls under its E.164 number
     * and deletes the row. When exactly one row was restored, it shows the overlay if the phone is
     * ringing or its state is unknown.
     */
    private fun findOrphanedCalls() {
        val orphan = Calls()
        try {
            // The get operator returns true when a first row was found, and next() moves to the
            // following row.
            var result = orphan["calls.identity=?", arrayOf("-1"), null]
            while (result) {
                val call = Calls(orphan)
                call.callStarted()
                ongoingCalls[orphan.recipientE164PhoneNumber!!] = call
                // Deleting each row means it is restored only once, even though a new receiver
                // repeats this scan.
                orphan.delete(orphan._id)
                result = orphan.next()
            }
            if (ongoingCalls.size == 1) {
                val number = ongoingCalls.keys.iterator().next()
                val state = callStateOf(application)
                MLog.d(TAG,
                    "findOrphanedCalls() call state " + interpretState(state)
                )
                when (state) {
                    -1, TelephonyManager.CALL_STATE_RINGING -> {
                        if (MyIDsApplication.isOverlayEnabled) {
                            showOverlay(number)
                        }
                    }

                    TelephonyManager.CALL_STATE_OFFHOOK -> {
                        if (MyIDsApplication.isOverlayEnabled) {
                            MLog.i(TAG,"findOrphanedCalls -showTDMOverlay ${MyIDsApplication.isOverlayEnabled}")
                        }

                    }

                    else                                -> {
                    }
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG,
                "findOrphanedCalls exception : " + e.message
            )
        } finally {
            orphan.close()
        }
    }

    /**
     * Loads the identity by id and caches its callVibration value. When loading fails, the
     * previous cached value is returned, for example true again after an earlier true.
     */
    private fun getVibrationStatusFromIdentity(identityId: Long): Boolean {
        val identity = Identity()
        try {
            if (identity.get(identityId)) {
                vibrationFromIdentity = identity.callVibration
                identity.close()
            }
        } catch (e: Exception) {
            MLog.e(TAG,
                "getVibrationStatusFromIdentity: exception: " + e.message
            )
        } finally {
            identity.close()
        }
        return vibrationFromIdentity

    }

    @Throws(Throwable::class)
    protected fun finalize() {
    }

    /**
     * Remembers the number of an outbound call so that it can serve as the far number
     * when a later phone state change carries none.
     *
     * @param outbound PhoneNumberRecord
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleOutboundCall(outbound: PhoneNumberRecord) {
        if (application != null) {
            MLog.v(TAG,
                "Calling Out: " + outbound.number + " from " + outbound.id
            )
            // Stored in display form so it matches the keys that onReceive builds.
            lastOutboundNumber = toDisplayNumber(outbound.number)
            // The event's timestamp is kept and later passed to putCall as the contactId.
            lastOutboundContactId = outbound.timestamp
            AuralFeedback.getInstance().stopVibrate2()
        }

    }

    /**
     * Resolves the far number and call state, decides whether the call is native, then sends it to
     * handleIdle or handleCall. The far number is looked for in the outgoing extra, then the
     * incoming extra, relationshipNumber, the last outbound number, and finally the only tracked
     * call.
     */
    override fun onReceive(context: Context, intent: Intent) {
        MLog.d(TAG, "onReceive()")
        // Returns before anything else, so receiverContext and the call state stay unchanged while
        // the call screen is visible.
        if(CallUtil.getCallScreenVisible()) return
        try {
            receiverContext = context

            val state = callStateFromIntent(intent)
            val newState = interpretState(state)

            val bundle = intent.extras
            var farNumber = bundle?.getString(Intent.EXTRA_PHONE_NUMBER, "")
            if (bundle != null) {
                MLog.d(TAG, "renriRo from Extras: $farNumber")
            }
            if (TextUtils.isEmpty(farNumber)) {
                farNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)
                MLog.d(TAG,"renriRo from EXTRA_INCOMING_NUMBER: $farNumber")
                if(!TextUtils.isEmpty(farNumber)) {
                    if (farNumber!!.contains(RN_PREFIX_VALUE)){
                        val farNumberWithOutExtra = farNumber.split(SEMICOLON_VALUE.toRegex()).toTypedArray()
                        if(farNumberWithOutExtra.size > 1){
                            farNumber =  farNumberWithOutExtra[0]
                            MLog.d(
                                TAG,
                                "renriRo from EXTRA_INCOMING_NUMBER with extra Value rn . value after removing that extra character : $farNumber"
                            )
                        }
                    }
                }
            }
            if (TextUtils.isEmpty(farNumber)) {
                if (!TextUtils.isEmpty(relationshipNumber)) {
                    farNumber = relationshipNumber
                    MLog.w(TAG,"far number empty!! using TdmrelationshipNumber as far number :$farNumber")
                }
            }
            if (TextUtils.isEmpty(farNumber)) {
                farNumber = lastOutboundNumber
                MLog.w(TAG,"far number empty!! using last outgoing :$farNumber")
            }
            if (TextUtils.isEmpty(farNumber)) {
                // Used only when exactly one call is tracked; with two or more tracked calls the
                // number stays empty.
                if (ongoingCalls.size == 1) {
                    farNumber = ongoingCalls.keys.iterator().next()
                }
                MLog.w(TAG,"far number empty!! using ongoing 0th :$farNumber")
            }

            if(farNumber != null) {
                // Numbers of seven characters or fewer, such as "12345", and emergency numbers are
                // ignored and leave all state unchanged. The length is measured on the raw number.
                if (farNumber.length > 7 && !PhoneUtils.isEmergencyNumber(farNumber)) {
                    MLog.d(TAG,"Minutes called number :: $farNumber")
                    var otherPartyNumber = toDisplayNumber(farNumber)
                    // For an overdial number the key becomes the raw part before the comma, not
                    // the formatted form.
                    if (!TextUtils.isEmpty(otherPartyNumber) && farNumber.contains(",")) {
                        val numbers = farNumber.split(",".toRegex()).toTypedArray()
                        otherPartyNumber = numbers[0]
                        val originalGuestNumbe = numbers[1]
                        MLog.w(TAG,"far number got from Overdial number :$otherPartyNumber")
                        MLog.w(TAG,"Original Guest number got from Overdial number :$originalGuestNumbe")
                    }
                    // A match in an identity range whose lastUpdated is not -1 replaces the key
                    // with the identity label's display form. Any other number marks the call as
                    // native.
                    val snapshot = Identity.checkRelationshipInIdRange(otherPartyNumber, null, null, TAG)
                    if (snapshot != null && snapshot.lastUpdated != -1L) {
                        otherPartyNumber = toDisplayNumber(snapshot.label)
                    } else {
                        nativeCallInProgress = true
                        MLog.v(TAG,"Native Call going on - set the native call flag true")
                    }
                    val lastOutbound = lastOutboundNumber
                    val lastState = interpretState(lastCallState)
                    MLog.d(TAG,
                        "PhoneState $newState" + "   far no:" + otherPartyNumber + " last outbound: " + lastOutbound + " last state: " + lastState
                    )
                    // Idle is handled even when the resolved number is empty.
                    if (state == TelephonyManager.CALL_STATE_IDLE) {
                        MLog.d(TAG,"PhoneState state: $newState")
                        handleIdle(state, otherPartyNumber)
                    } else if (!TextUtils.isEmpty(otherPartyNumber)) {
                        MLog.d(TAG,"PhoneState state: $newState renriro is available")
                        handleCall(state, otherPartyNumber, lastOutboundContactId)
                    } else {
                        MLog.v(TAG, "Phone State $newState received without a number")
                        MLog.v(TAG,"Running in 9.0 and up devices so even if renriro is NULL we need to handle the call")
                        // With no number the call is marked native and keyed by the user's range
                        // start in text form. Because the native flag is set, putCall does not
                        // record it.
                        if (TextUtils.isEmpty(otherPartyNumber)) {
                            nativeCallInProgress = true
                            val user = UserCache.user
                            handleCall(state, "" + user?.rangeStart, lastOutboundContactId)

                        }


                    }
                    // Updated only for broadcasts that pass the length and emergency checks.
                    lastCallState = state
                }
                else {
                    MLog.d(TAG,"Short/Emergency number called :: $farNumber")


                }
            }
        } catch (e: Exception) {
            MLog.e(TAG,
                "OnReceive Error" + e
            )
        }
    }
    /**
     * Sends feedback only when the remote config's prefIFlag is set and a far number is known. The
     * end time is start plus duration, so a date of 1000 and a duration of 60 give 1060. The guest
     * number found by the asynchronous lookup becomes the calling number for incoming calls and
     * the called number for outgoing ones. The user's own number fills the other side.
     */
    fun logCallFeedback(call: Calls, farNumber: String?) {
        val  remoteConfig = MyIDsApplication.getRemoteConfig()
        if(remoteConfig!=null) {
            val globalSettings = remoteConfig.globalSettings
            if (globalSettings != null) {
                if (globalSettings.prefIFlag) {
                    val callFeedbackRequest = CallFeedbackRequest()
                    callFeedbackRequest.callID = call._id.toString()
                    callFeedbackRequest.durationOfCall = call.duration
                    callFeedbackRequest.startTimeOfTheCall = call.date.toString()
                    callFeedbackRequest.endTimeOfTheCall =
                        (call.date + call.duration).toString()
                    if (call.callType == 2) {
                        callFeedbackRequest.relationshipNumber = call.recipientPhoneNumber
                    }
                    callFeedbackRequest.callMode = "Minutes"
                    callFeedbackRequest.sessionID = call.callSessionId
                    if (call.incoming) {
                        callFeedbackRequest.mobileOriginatedTerminated = "MobileTerminated"
                    } else {
                        callFeedbackRequest.mobileOriginatedTerminated = "MobileOriginated"
                    }
                    if (!TextUtils.isEmpty(farNumber)) {
                        MLog.g(TAG,"Relationship getGuestNumber input : $farNumber")
                        val relationship = Relationship()
                        relationship.getGuestNumber2(farNumber, object : GuestNumberListener {
                            override fun onGuestNumberAvailable(number: String?) {
                                MLog.g(TAG,"Relationship getGuestNumber is : $number")
                                if (call.incoming) {
                                    callFeedbackRequest.callingNumber = number
                                    val identity = UserCache.user
                                    callFeedbackRequest.calledNumber = identity?.number
                                } else {
                                    callFeedbackRequest.calledNumber = number
                                    val identity = UserCache.user
                                    callFeedbackRequest.callingNumber = identity?.number
                                }
                                // The config is read again when the callback runs. The upload is
                                // queued only while the ELK address is non-empty.
                                val remoteConfig1 = MyIDsApplication.getRemoteConfig()
                                var elkAddress: String? = null
                                if (remoteConfig1 != null) {
                                    val globalSettings = remoteConfig1.globalSettings
                                    if (globalSettings != null) {
                                        elkAddress = globalSettings.elkAddress
                                    }
                                }
                                if (!TextUtils.isEmpty(elkAddress))
                                    UpLoadLogsToELKJobService.addUpLoadTask(
                                        callFeedbackRequest,
                                        true
                                    )
                            }
                        })
                    } else {
                        MLog.i(TAG,"Relationship getGuestNumber is empty in else")
                    }
                }
            }
        }

    }
}
