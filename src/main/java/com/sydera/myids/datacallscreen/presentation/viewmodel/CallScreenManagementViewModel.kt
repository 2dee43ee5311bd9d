/*
 * A Hilt view model that backs the in-call screen: it keeps the shown caller's number, name,
 * picture and contact id, and it forwards hold, mute, speaker, DTMF, merge, transfer and hang-up
 * actions to SipHelper, SipCallObserver and the call transfer manager. Instance fields belong to
 * one screen, while the companion object holds flags and the activeCall and heldCall slots that
 * every instance shares. Call lists are always read fresh from SipCallObserver, and
 * refreshCallList picks the call matching phoneNumber to fill the shared slots and the label flow.
 * phoneNumber has to be set, for example by setFormattedPhoneNumber, before updateContact, the
 * transfers or DTMF use it.
 */
package com.sydera.myids.datacallscreen.presentation.viewmodel

import android.app.Application
import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.provider.Settings
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.corevoip.sip.SipAppCreator
import com.sydera.myids.coreapplication.corevoip.sip.SipHelper
import com.sydera.myids.datacalls.calldeatils.datalayer.algo.CallTransferManager
import com.sydera.myids.datacalls.calldeatils.datalayer.algo.SipCallObserver
import com.sydera.myids.datacalls.calldeatils.datalayer.model.Calls
import com.sydera.myids.datacalls.calldeatils.datalayer.services.HeartBeat
import com.sydera.myids.datacalls.util.AuralFeedback
import com.sydera.myids.datacalls.util.ConferenceDialHelper
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.datacalls.util.ProximityManager
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.messaging.util.helper.MessagesUtil
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.model.DialInfo
import com.sydera.myids.model.Identity
import com.sydera.myids.model.SpamInfo
import com.sydera.myids.networkframework.service.events.SearchFilter
import com.sydera.myids.networkframework.service.receivers.HeadphoneControlReceiver
import com.sydera.myids.networkframework.service.receivers.TdmCallReceiver
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.CallUtil
import com.sydera.myids.util.FlowBus
import com.sydera.myids.util.NotificationHelper
import com.sydera.myids.util.PhoneUtil
import ringtone.util.RingtoneSoundUtil
import call.FragmentListener
import contact.OnNewContactListener as StateHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Hilt builds this with the Application, which also backs contextValue for string lookups and for
 * opening conversations; companion state outlives each instance.
 */
@HiltViewModel
class CallScreenManagementViewModel @Inject constructor(
    val contextValue: Application,
    ) : AndroidViewModel(contextValue) {

    var connecting: Boolean = false
    /**
     * startTimerIfNotStarted sets this and then checks it, so the heartbeat is started at most
     * once while the flag stays true.
     */
    var timerStarted: Boolean = false
    /**
     * Set by updateContact to the looked-up row, or to null when there was no call to look up;
     * isMessageInProgress tests it, and createCallMessage requires it to be non-null.
     */
    var currentContact: RecipientContact? = null
    /**
     * Taken from the contact row, then overwritten by the call's recipientContact when that value
     * is positive.
     */
    var contactId: Long? = null

    /**
     * When the contact has no display name, updateContact falls back to the phone number here and
     * stores "#" as the picture.
     */
    var displayName: String? = null
    var phoneNumber: String? = null
    var profilePicUrl: String? = null
    /**
     * Assigned only inside playDtmfTone; reading it before the first tone throws
     * UninitializedPropertyAccessException.
     */
    lateinit var audioManager: AudioManager
    var callService: HeartBeat? = null
    var activeJob: Job? = null

    var conferenceActive = false
    /**
     * handleHeadphoneState changes this only when HeadphoneControlReceiver has an instance whose
     * Bluetooth state agrees with the event.
     */
    var headphoneConnected = false
    var keypadVisible = false


    var primaryContact: RecipientContact? = null
    var pendingRecipient: RecipientContact? = null
    var activeCallIndex = 0
    var transferActive = false
    /**
     * Filled by setAllActiveCalls.
     */
    var callList: ArrayList<Calls?>? = null
    /**
     * Its number is dereferenced with !! by handleHardTransfer and handleSoftTransfer, so it must
     * be set with a number before a transfer starts.
     */
    var accountModel: Identity? = null


    /**
     * Starts empty; refreshCallList and setContactLabel write it, and the screen reads it through
     * the read-only label.
     */
    private val mutableLabel = MutableStateFlow("")

    val label: StateFlow<String> = mutableLabel

    /**
     * Companion fields are process-wide, so every view model instance reads and writes the same
     * call slots and button flags.
     */
    companion object {
        private const val TAG = "CallScreenManagementVie"
        /**
         * createCallMessage passes this in place of the number when ContactsUtil reports a private
         * number.
         */
        const val PRIVATE_LABEL = "Private"

        /**
         * handleHangUp sets hangUpRequested; the other flags are only cleared here through
         * resetButtonState2.
         */
        var ringingFlag: Boolean = false
        var hangUpRequested: Boolean = false
        var bluetoothOn: Boolean = false
        var mutedFlag: Boolean = false
        var transferInProgress: Boolean = false
        var holdFlag: Boolean = false
        var lastDialed: String = ""

        var recordingFlag: Boolean = false
        var dtmfFlag: Boolean = false
        var keypadFlag: Boolean =
            false

        /**
         * Clears the button flags, both call slots and lastMessage. It leaves ringingFlag,
         * mutedFlag, speakerOnFlag and callScreenDismissed as they were.
         */
        fun resetButtonState2() {
            MLog.i(TAG, "resetButtonState() fun Called")
            bluetoothOn = false
            hangUpRequested = false
            transferInProgress = false
            holdFlag = false
            lastDialed = ""
            recordingFlag = false
            dtmfFlag = false
            keypadFlag = false
            endFlag = false
            activeCall = null
            heldCall = null
            mergeFlag = false
            lastMessage = ""
        }


        /**
         * activeCall is the call the screen is showing and heldCall the second one;
         * refreshCallList, startOutgoingCall and clearCallObject move calls in and out of these
         * slots.
         */
        var activeCall: Calls? = null
        var heldCall: Calls? = null
        var endFlag = false
        var mergeFlag = false
        var lastMessage = ""

        /** The speaker state of the active call, as the screen last showed it. */
        var speakerOnFlag = false

        fun setSpeakerStateToViewModel(speakerOn: Boolean) {
            speakerOnFlag = speakerOn
        }

        /** Set when the user dismissed the call screen; cleared each time the screen is built. */
        private var callScreenDismissed = false

        fun setCallScreenDismissed(dismissed: Boolean) {
            callScreenDismissed = dismissed
        }

        /** The name of the active call's contact; null when the call has none. */
        fun getContactName(): String? = activeCall?.recipientName?.takeIf { it.isNotEmpty() }
    }
   var callUtils: ProximityManager? = null
    /**
     * The default in-call background drawable.
     */
    var resourceId: Int = R.drawable.incall_lock_screen_background_protrait
    var stateHandler: StateHandler? = null

    /**
     * Looks up the contact for the phoneNumber already held, under the given call's identity, then
     * copies the call's own number and contact id over the looked-up values. Because the lookup
     * runs before the call's number is copied in, the order matters: it always uses the previous
     * phoneNumber.
     */
    fun updateContact(call: Calls?) {

        // The user is fetched outside the try, so if getUser throws, the exception propagates and
        // nothing is closed.
        val user = UserCache.getUser()
        var tempRecipient: RecipientContact? = null

        try {
            MLog.i(TAG, "setMembers Current Active Phone Number : $phoneNumber")

            // With a null call, no lookup happens, so currentContact becomes null and the fallback
            // branch shows the bare number.
            tempRecipient= call?.let { ContactsUtil.getRecipientContact(phoneNumber, it.identity) }
            currentContact=tempRecipient

            // Both a null and an empty display_name take the fallback branch, which keeps
            // contactId from the row but no picture.
            if (!tempRecipient?.display_name.isNullOrEmpty()) {
                displayName = currentContact?.display_name
                profilePicUrl = currentContact?.profile_pic
                contactId = currentContact?.contact_id
            } else {
                displayName = phoneNumber
                contactId = currentContact?.contact_id
                profilePicUrl = "#"
            }

            if (call != null) {
                // A call whose recipientPhoneNumber is null leaves the previous phoneNumber in
                // place.
                call.recipientPhoneNumber?.let { phoneNumber = it }
            }

            if (call != null) {
                // Only positive ids override; for example, recipientContact = 42 sets contactId to
                // 42, while 0 keeps the id from the lookup.
                if (call.recipientContact > 0) {
                    MLog.i(
                        TAG, "contactId for " + call.recipientContact + " is -> "
                                + call.recipientContact + " "
                    )
                    contactId = call.recipientContact
                }
            }

            RingtoneSoundUtil.currentIdentity = user
        } catch (e: Exception) {
            MLog.e(TAG, "setMembers  exception : " + e.message)
        } finally {
            // Runs after a logged exception too, so the contact row and the user are closed on
            // every path through the try.
            tempRecipient?.close()
            user.close()
        }
    }

    /**
     * Counts '-' among the first cursorPosition characters; cursorPosition must be within
     * 0..length. Kotlin's split keeps trailing empty parts, so "555-123-4567" with cursorPosition = 8
     * gives "555-123-", which splits into 3 parts, meaning 2 dashes.
     */
    fun countDashesBeforeCursor(cursorPosition: Int, cursorText: String): Int {
        val substring = cursorText.substring(0, cursorPosition)
        return substring.split("-".toRegex()).size - 1
    }

    /**
     * When SipCallObserver has no instance, the safe call skips the change and only the log line
     * runs.
     */
    fun setSpeakerForNumber(recipientPhoneNumber: String?, speakerOn: Boolean) {
        SipCallObserver.getInstance()?.setSpeakerOn(recipientPhoneNumber, speakerOn)
        MLog.i(TAG, "Number is ${activeCall?.recipientPhoneNumber} and speakerOn is $speakerOn")
    }

/**
 * Gives the same count as countDashesBeforeCursor with the arguments swapped; for example, "12-3"
 * with index 4 splits into 2 parts, which is 1 dash. An index past the length throws
 * StringIndexOutOfBoundsException.
 */
fun countDashesBeforeIndex(number: String, index: Int): Int {
        val substring = number.substring(0, index)
        return substring.split("-".toRegex()).size - 1
    }

 /**
  * Passes the flag to the observer's setBluetoothOn for the screen's phoneNumber;
  * handleHeadphoneState calls this on headset events.
  */
 fun updateSpeakerState(speakerOn: Boolean) {
        SipCallObserver.getInstance()?.setBluetoothOn(phoneNumber, speakerOn)

    }


    /**
     * Puts a fresh Calls object into the shared heldCall slot for the current identity. connected
     * is stamped with the current time so that formatCallTime counts from this moment.
     */
    fun startOutgoingCall(farEndAddress: String?) {
        heldCall = Calls()
        heldCall?.identity = MyIDsApplication.getCurrentIdentityId()
        heldCall?.recipientPhoneNumber = farEndAddress
        heldCall?.callStarted()
        heldCall?.connected = System.currentTimeMillis()
    }

 fun setSipMuted(recipientPhoneNumber: String?, muted: Boolean) {
        SipHelper.setMuted(recipientPhoneNumber, muted)

    }

 /**
  * The current activity is cast to FragmentListener: a null activity makes this a no-op, while an
  * activity that does not implement it makes the cast throw.
  */
 fun onAddCallClicked(){
        MLog.i(TAG, "handleAddCallButton() fun Called")
        (MyIDsApplication.getCurrentActivity() as FragmentListener?)?.fragmentChanged(
            null, FragmentListener.CallState.NEW_CALLER, "default"
        )
    }

 /**
  * Chooses the branch by the size of the observer's callsMap before anything is removed: one call
  * clears activeCall, two calls clear heldCall, and any other count, including zero, finishes the
  * current activity.
  */
 fun clearCallObject(recipientNumber: String?) {

        // The number is reduced with keepDigits before removal, so formatting characters in the
        // argument do not affect the map lookup.
        val number = PhoneUtil.keepDigits(recipientNumber)
        val callCount = SipCallObserver.callsMap.size
        when (callCount) {

            1 -> {
                MLog.i(TAG, "Handling clear call object with 1 call")

                SipCallObserver.callsMap.remove(number)
                // The single-call branch also cancels the call notification, which the two-call
                // branch leaves up because a call remains.
                NotificationHelper.cancelNotificationById(262020)
                activeCall = null
            }

            2 -> {
                MLog.i(TAG, "Handling clear call object with 2 calls")

                SipCallObserver.callsMap.remove(number)
                heldCall = null
            }

            else -> {
                MLog.i(
                    TAG, "Handling clear call object with " +
                            callCount + " calls, invoking finishActivityMethod"
                )

                NotificationHelper.cancelNotificationById(262020)
                // The !! throws NullPointerException when there is no current activity; an
                // activity that is already finishing is not finished again.
                if (!MyIDsApplication.getCurrentActivity()!!
                        .isFinishing
                ) {
                    MLog.v(TAG, "finishing CallScreen Activity")
                    MyIDsApplication.getCurrentActivity()?.finish()
                }
            }
        }
    }

 fun setSipOnHold(recipientPhoneNumber: String) {
        SipHelper.holdCall(recipientPhoneNumber)

    }

 /**
  * The flags are set before the call is ended so that code observing them sees the hang-up as
  * user-requested. During a transfer, the call is not ended here; the transfer is cancelled
  * instead.
  */
 fun handleHangUp(recipientPhoneNumber: String?) {
        MLog.i(TAG, "handleHangUp Called....")
        hangUpRequested = true
        SipAppCreator.setCallEnded(true)

        val transferManager = MyIDsApplication.getCallTransferManager()
        if (transferManager != null && transferManager.isInTransfer) {
            // Runs on Main after a one-second delay and fetches the manager again rather than
            // reusing the earlier reference.
            viewModelScope.launch(Dispatchers.Main) {
                delay(1000)
                val transferManager1 = MyIDsApplication.getCallTransferManager()
                transferManager1?.cancelTransfer2()
            }
        } else {
            val activeCalls = getConnectedCalls()
            var mergedCall: Calls? = null

            if (activeCalls.size == 2) {
                // This local shadows the companion's activeCall slot, which the method does not
                // touch.
                val activeCall = findCallByNumber(activeCalls, recipientPhoneNumber)
                // mergedCall becomes non-null only when exactly two calls are connected and the
                // number matches a merged call; a lookup miss leaves it null.
                if (activeCall == null || activeCall.merged) {
                    mergedCall = activeCall
                }
            }

            SipHelper.endCall2(recipientPhoneNumber)
            // For a merged match, endCall2 is issued a second time with that call's stored number.
            if (mergedCall != null) {
                SipHelper.endCall2(mergedCall.recipientPhoneNumber)
            }
        }
    }

 fun setSipConference(mySipId: String?, otherSipId: String?, initiator: Boolean) {

        SipHelper.initMerge(mySipId, otherSipId, initiator)

    }



 fun rejectRingingCall() {
        val ringingCall = SipCallObserver.getIncomingCall()
        if (ringingCall != null) {
            // The ringing call's number is dereferenced with !!, so a ringing call without a
            // number throws.
            SipHelper.dismissCall(ringingCall.recipientPhoneNumber!!)
        } else {
            MLog.i(TAG, "couldn't find ringing call!")
        }
    }

 fun setSipCallForward(activeOtherNumber: String?, mySip: String?, initial: Boolean) {
        SipHelper.bridgeCalls(activeOtherNumber, mySip, initial)

    }

 /**
  * Acts only on the shared activeCall and does not change its onHold flag, unlike
  * performCallAction; a null call or number does nothing.
  */
 fun holdCurrentCall() {
        val currentCall = activeCall
        if (currentCall != null) {

            currentCall.recipientPhoneNumber?.let { SipHelper.holdCall(it) }

        }
    }

 fun setFarEndState(far: String, supervised: Boolean, onHold: Boolean) {
        SipCallObserver.getInstance()?.setOnHold(far, supervised, onHold)
    }

 /**
  * Only a stored "true" string, in any letter case, allows transfer; a null value counts as
  * "false", "yes" gives false, and any exception also yields false.
  */
 fun isAllowedToTransferCalls(): Boolean {
        var user: Identity? = null
        return try {
            user = UserCache.getUser()
            (user.getCallTransfer() ?: "false").toBoolean()
        } catch (e: Exception) {
            MLog.e(TAG, "isAllowedToTransferCalls exception : " + e.message)
            false
        } finally {
            user?.close()
        }
    }

    fun setSpeakerphoneOnForNumber(recipientPhoneNumber: String?, micOn: Boolean) {
        SipCallObserver.getInstance()?.setSpeakerOn(recipientPhoneNumber, micOn)

    }

 fun setSipOnHoldRecipient(recipientPhoneNumber: String) {
        SipHelper.unHoldCall(recipientPhoneNumber)

    }

 /**
  * Uses the same list as getConnectedCalls, so it agrees with isCallConnected.
  */
 fun hasActiveCalls(): Boolean {
        val calls = SipCallObserver.getCallList()
        MLog.i(TAG, (calls.size > 0).toString())
        return calls.size > 0
    }

 /**
  * The heartbeat starts only when the observer finds a call for the number and that call has a
  * connected timestamp above zero; a null heartBeat does nothing.
  */
 fun startTimerForNumber(
        heartBeat: HeartBeat?,
        recipientPhoneNumber: String?
    ) {
        val callObserver = SipCallObserver.getInstance()
        MLog.i(TAG, "sipCallObserver :: $callObserver")
        val call = callObserver?.findCall2(recipientPhoneNumber)
        MLog.i(TAG, "call :: $call")
        if (call != null && call.connected > 0) {
            MLog.i(TAG, " Beat startCallTimer Started....")
            heartBeat?.start2()
        } else {
            MLog.i(TAG, "Beat startCallTimer Not Started....")
        }
    }

 /**
  * Like startTimerForNumber, but the number comes from a Calls object; only onCallConnected uses
  * it, when more than one call exists.
  */
 private fun startTimerForCall(
        heartBeat: HeartBeat?,
        call: Calls?
    ) {

        val callObserver = SipCallObserver.getInstance()
        val observerCall = callObserver?.findCall2(call?.recipientPhoneNumber)
        if (observerCall != null && observerCall.connected > 0) {
            MLog.i(TAG, "startCallTimer Started....")
            heartBeat?.start2()
        } else {
            MLog.i(TAG, "startCallTimer Not Started....")
        }
    }

 /**
  * Trusts the passed call's connected value instead of looking it up again, and the timerStarted
  * guard blocks any second start.
  */
 fun startTimerIfNotStarted(
        heartBeat: HeartBeat?,
        call: Calls?
    ) {
        MLog.i(TAG, "sipCallObserver :: ${SipCallObserver.getInstance()}")
         MLog.i(TAG, "call :: $call")

        if (call != null && call.connected > 0 && !timerStarted) {
            timerStarted = true
            MLog.i(TAG, " Beat startCallTimer Started....")

            heartBeat?.start2()
        } else {
            MLog.i(TAG, "Beat startCallTimer Not Started....")
        }
    }


 fun handleHardTransfer() {
        // Both transfers refuse to start while the native call receiver reports a call. The
        // screen's phoneNumber is the second argument, and a null phoneNumber skips the transfer.
        if (TdmCallReceiver.ongoingCallCount() == 0L && !TdmCallReceiver.nativeCallInProgress) {
             phoneNumber?.let { attendedNumber ->
                MyIDsApplication.getCallTransferManager()?.startHardTransfer(accountModel?.number!!, attendedNumber)
            }
        } else {
            MLog.v(TAG, "Native call going on - cannot handleHardTransfer")
        }

    }

 /**
  * Removes the callback-URL and app-id keys from the global settings' preference store; each step
  * is skipped when the config or store is null.
  */
 fun onNegativeClicked() {
        MLog.i(TAG, "negative button clicked..")

        val remoteConfig = MyIDsApplication.getRemoteConfig()
        val config = remoteConfig?.getGlobalSettings()
        config?.getPrefStore()?.remove(config.getCallbackUrl())
        config?.getPrefStore()?.remove(config.getAppId())
    }

 fun dialNumber(mPhoneNumber: String) {
        val simSlot = -1L
        AppPreferences.startCall(MyIDsApplication.getAppContext(), mPhoneNumber, simSlot, null, "call", false)
    }

 /**
  * A code containing a semicolon is treated as a dial string: the numbers still to dial are
  * published on FlowBus as a conference DialInfo. Any other code is handed to sendDtmfIfNotBlank
  * for the far number.
  */
 fun handleAccessCode(accessCode: String, farNumber: String) {
        val dtmfHelper = ConferenceDialHelper()

        val remoteConfig = MyIDsApplication.getRemoteConfig()
        val config = remoteConfig?.getGlobalSettings()
        if (dtmfHelper.containsSemicolon(accessCode)) {
            val phoneNumbers: String? =dtmfHelper.dialAndJoinRemaining(accessCode,farNumber)

            if (phoneNumbers != null) {
                // Published from viewModelScope, so a pending publish is cancelled when the view
                // model is cleared.
                viewModelScope.launch {
                    FlowBus.publish(DialInfo(phoneNumbers,farNumber,true), "onClickConference")
                }
            }

        } else {
            // Only the non-conference branch removes the callback-URL key before sending the
            // tones.
            config?.getPrefStore()?.remove(config.getCallbackUrl())

            dtmfHelper.sendDtmfIfNotBlank(farNumber,accessCode)
        }
    }


 fun isCallOnHold(call: Calls): Boolean {
        return call.onHold
    }

 /**
  * Same guard as handleHardTransfer, but it starts a soft transfer with the same two numbers.
  */
 fun handleSoftTransfer() {
        if (TdmCallReceiver.ongoingCallCount() == 0L && !TdmCallReceiver.nativeCallInProgress) {
            phoneNumber?.let { number ->
                MyIDsApplication.getCallTransferManager()?.startSoftTransfer(accountModel?.number!!, number)
            }
        } else {
            MLog.v(TAG, "Native call going on - cannot handleSoftTransfer")
        }

    }

 /**
  * Looks up the connected call by the event's text and refreshes the caller details from it, then
  * starts the call timer. A null event does nothing.
  */
 fun onCallConnected(
        farEndState: SearchFilter?,
        callService: HeartBeat?,
        recipientPhoneNumber: String?
    ) {

        if (farEndState != null) {
            MLog.d(TAG, "callConnected(" + farEndState.text + ")")
            val call = SipCallObserver.findCallByNumber(farEndState.text)
            updateContact(call)
            // With one call, the timer is keyed by the screen's recipientPhoneNumber; otherwise it
            // uses the number of the call found from the event.
            if (getCallCount() == 1) {
                if (!recipientPhoneNumber.isNullOrEmpty()) {
                    MLog.i(TAG, "Call Connected Timer Call 1... ")
                    startTimerForNumber(
                        callService,
                        recipientPhoneNumber
                    )
                }
            } else {
                if (!call?.recipientPhoneNumber.isNullOrEmpty()) {
                    MLog.i(TAG, "Call Connected Timer Call 2... ")
                    startTimerForCall(callService, call)
                }
            }
        }
    }

 /**
  * Returns SipCallObserver.getCallCount() unchanged.
  */
 fun getCallTimeMillis(): Long {
        return SipCallObserver.getCallCount()
    }

    /**
     * The argument is parsed as SpamInfo JSON, not as a bare number. For example,
     * {"spamLabel":"Scam"} gives true, while {} or null input gives false.
     */
    fun isSpamCall(recipientPhoneNumber: String?=null): Boolean {
        MLog.i(TAG, "checkSpamCall fun called $recipientPhoneNumber")
        if (!TextUtils.isEmpty(recipientPhoneNumber)) {
            val gson = Gson()
            // Gson exceptions for text that is not valid SpamInfo JSON are not caught here and
            // reach the caller.
            val mSpamLabel = gson.fromJson(recipientPhoneNumber, SpamInfo::class.java)
            val isSpam = !TextUtils.isEmpty(mSpamLabel?.spamLabel)
            MLog.i(TAG, "Spam is found $isSpam")
            MLog.g(TAG, "mSpamLabel is ${mSpamLabel?.spamLabel}")
            return isSpam
        }
        return false
    }

 fun playDtmfTone(stringNumber: String) {
        val context = MyIDsApplication.getAppContext()
        // Fetched again on every key press; a null application context makes the cast to
        // AudioManager throw.
        audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // A missing system setting reads as 1, so tones are allowed unless the user turned them
        // off.
        val dtmfAllowed = Settings.System.getInt(
            MyIDsApplication.getAppContext()?.getContentResolver(),
            Settings.System.DTMF_TONE_WHEN_DIALING, 1
        ) != 0


        // Only silent mode suppresses the tone; vibrate mode still plays it when DTMF tones are
        // allowed.
        if (audioManager.getRingerMode() ==
            AudioManager.RINGER_MODE_SILENT
        ) {
            MLog.i("KeypadFragment", " Keypad sound is Silent mode")
        } else {
            MLog.i("KeypadFragment", "Keypad sound is Ring mode")
            if (dtmfAllowed) {
                AuralFeedback.getInstance().playDigit(stringNumber)
            }
        }


    }

 /**
  * Runs only when no native call is active; it shows the call-ended toast and then confirms the
  * pending soft transfer.
  */
 fun showCallEndedToast() {
        if (TdmCallReceiver.ongoingCallCount() == 0L && !TdmCallReceiver.nativeCallInProgress) {
            Toast.makeText(MyIDsApplication.getCurrentActivity(), R.string.call_ended_notice, Toast.LENGTH_SHORT).show()
            val transferManager = MyIDsApplication.getCallTransferManager()
            transferManager?.confirmSoftTransfer2()
        }
    }

 /**
  * Same native-call guard; it shows a toast and cancels the transfer.
  */
 fun cancelTransfer() {
        if (TdmCallReceiver.ongoingCallCount() == 0L && !TdmCallReceiver.nativeCallInProgress) {
            Toast.makeText(MyIDsApplication.getCurrentActivity(), 2131952080, Toast.LENGTH_SHORT).show()
            val transferManager = MyIDsApplication.getCallTransferManager()
            transferManager?.cancelTransfer2()
        }
    }

 /**
  * Returns "" until the call is connected and at least one whole second has passed. Minutes are
  * not capped at 99: 125 s gives "02:05", and 6000 s gives "100:00".
  */
 fun formatCallTimer(call: Calls?,recipientPhoneNumber: String?): String {
        val callTime: Long =
            if (call != null && call.connected > 0) {
                (System.currentTimeMillis() - call.connected) / 1000
            } else {
                0
            }
        val minutes = callTime / 60
        val seconds = callTime % 60

        if (minutes == 0L && seconds == 0L) {
            return ""
        }

        // The elapsed time is read a second time, so the shown value may be one second later than
        // the one checked above.
        val callTimeMilli =
            if (call != null && call.connected > 0) {
                (System.currentTimeMillis() - call.connected) / 1000
            } else {
                0
            }

        val minutesCalMillis = callTimeMilli / 60
        val secondsCalMillis = callTimeMilli % 60

        val tick = String.format("%02d:%02d", minutesCalMillis, secondsCalMillis)
        MLog.i(TAG, "TICK $tick")
        return tick
    }

 fun endCall(recipientPhoneNumber: String?) {
        SipHelper.endCall2(recipientPhoneNumber)
    }

    /**
     * Gives the same format as formatCallTimer, but from a single clock reading.
     */
    fun formatCallTime(call: Calls?,recipientPhoneNumber: String?): String {
        val callTime: Long =
            if (call != null && call.connected > 0) {
                (System.currentTimeMillis() - call.connected) / 1000
            } else {
                0
            }
        val minutes = callTime / 60
        val seconds = callTime % 60

        if (minutes == 0L && seconds == 0L) {
            return ""
        }

        val tick = String.format("%02d:%02d", minutes, seconds)
        MLog.i(TAG, "TICK $tick")
        return tick
    }

 /**
  * A transfer has started: the new-caller screen opens to pick the number, which the transfer
  * manager then takes (it is getting the number).
  */
 fun openTransferNumberDialog() {
        (MyIDsApplication.getCurrentActivity() as FragmentListener?)?.fragmentChanged(
            null, FragmentListener.CallState.NEW_CALLER, "transfer"
        )
    }

 /**
  * Opens the new-caller screen in "soft_transfer" mode through the current activity.
  */
 fun onSoftTransferClicked() {
        Bundle().putString(
            "state",
            CallTransferManager.TransferState.GETTING_NUMBER_SOFT_TRANSFER.toString()
        )
        (MyIDsApplication.getCurrentActivity() as FragmentListener?)?.fragmentChanged(
            null, FragmentListener.CallState.NEW_CALLER, "soft_transfer"
        )
    }

 fun showCallNotification(context: Context, identity: Long, phoneNumber: String?) {
        CallUtil.openIncomingCall(context, identity, phoneNumber)
    }

 /**
  * These three lists differ only in the argument passed to getCallList, and getCallCount counts
  * the same list as getActiveCalls.
  */
 fun getActiveCalls(): ArrayList<Calls?> {
        return SipCallObserver.getCallList(false)
    }

 fun getConnectedCalls(): ArrayList<Calls?> {
        return SipCallObserver.getCallList()
    }

 fun getCallCount(): Int {
        return SipCallObserver.getCallList(false).size
    }

 /**
  * Opens a conversation with the caller in the predicted thread for this number and SIM
  * subscription. The contact name falls back to the number, while a null picture becomes the
  * string "null".
  */
 fun createCallMessage(phNo: String, subId: Int) {

        val contactName = currentContact?.display_name?:phNo
        val profilePic = currentContact?.profile_pic.toString()
        // currentContact must be loaded first; isMessageInProgress reports when it is not.
        val currentContactId = currentContact!!.contact_id

        val tempThread =
            MessagingHelper.getInstance()
                ?.predictThreadForContact(phNo, currentUserId(), subId)
        var mNumber =
            if (ContactsUtil.isPrivateNumber(phNo)) PRIVATE_LABEL else phNo
        // A null messaging helper or predicted thread makes the !! on threadId throw.
        MessagesUtil.openConversationForNumber(
            subId, contextValue,
            currentUserId(), contactName,
            mNumber, profilePic, tempThread?.threadId!!, currentContactId,0
        )

    }

 /**
  * Each call fetches the user anew and closes it after reading the id, so createCallMessage opens
  * and closes it twice.
  */
 private fun currentUserId() = UserCache.getUser().let { user ->
        try {
            user._id
        } finally {
            user.close()
        }
    }

 fun getAllActiveCalls(): ArrayList<Calls?> {
        return SipCallObserver.getCallList(true)
    }
 /**
  * The tones go to the screen's phoneNumber, not to a number passed in.
  */
 fun sendDtmfDigits(accessCode: String) {

        MLog.i(TAG, "DTFM Number : $phoneNumber and Text : $accessCode")
        SipHelper.sendDtmf(accessCode, phoneNumber)

    }

 fun getCallIdentities(): ArrayList<String?> {

        return SipCallObserver.getRecipientNumbers()

    }
 /**
  * Delegates to the observer's matching rule over the given list.
  */
 fun findCallByNumber(calls: java.util.ArrayList<com.sydera.myids.datacalls.calldeatils.datalayer.model.Calls?>, activePhoneNumber: String?): Calls? {
        return SipCallObserver.findCallInList(calls, activePhoneNumber)
    }

 /**
  * Returns the first non-null call whose digits differ from the given number. For example, with
  * calls 555-0100 and 555-0199, the number "5550100" returns the second call.
  */
 fun findDifferentCall(calls: java.util.ArrayList<com.sydera.myids.datacalls.calldeatils.datalayer.model.Calls?>, recipientNumberTrimmed: String?): Calls? {
        for (call in calls) {
            if (call != null) {
                if (!TextUtils.equals(
                        PhoneUtil.keepDigits(recipientNumberTrimmed),
                        PhoneUtil.keepDigits(call.recipientPhoneNumber)
                    )
                ) {
                    return call
                }
            }
        }
        return null
    }

 fun setAuralBluetoothOn(enabled: Boolean) {
        AuralFeedback.getInstance().setBluetoothOn(enabled)
    }

 /**
  * Every entry must be non-null, because a null entry makes the cast to Calls throw; numbers are
  * compared by digits only.
  */
 fun findMatchingCall(calls: java.util.ArrayList<com.sydera.myids.datacalls.calldeatils.datalayer.model.Calls?>, recipientNumberTrimmed: String?): Calls? {
        for (call in calls) {
            val matchedCall = call as Calls
            if (TextUtils.equals(
                    PhoneUtil.keepDigits(matchedCall.recipientPhoneNumber),
                    PhoneUtil.keepDigits(recipientNumberTrimmed)
                )
            ) {
                return matchedCall
            }
        }
        return null
    }

 fun setAuralSpeakerOn(enabled: Boolean) {
        AuralFeedback.getInstance().setSpeakerphoneOn(enabled)
    }

 /**
  * Bluetooth routing is updated both in AuralFeedback and in the observer for phoneNumber.
  * headphoneConnected follows only when the receiver exists and agrees with the event.
  */
 fun handleHeadphoneState(connected: Boolean) {
    if (connected) {
        AuralFeedback.getInstance().setBluetoothOn(true)
        updateSpeakerState(true)
        HeadphoneControlReceiver.peekInstance()?.takeIf { it.isBluetoothHeadsetConnected }
            ?.run { headphoneConnected = true }
    } else {
        AuralFeedback.getInstance().setBluetoothOn(false)
        updateSpeakerState(false)
        HeadphoneControlReceiver.peekInstance()?.takeIf { !it.isBluetoothHeadsetConnected }
            ?.run { headphoneConnected = false }
    }
}

 /**
  * Finds the call for phoneNumber in the full list. It becomes activeCall when no call is active
  * yet or when it is the only call, and the contact and label are refreshed then.
  */
 fun refreshCallList(): ArrayList<Calls?> {
        val calls = getAllActiveCalls()
        val currentCall = findMatchingCall(calls, phoneNumber)
        // For example, with two calls and activeCall already holding A, a match on B skips this
        // block and the next block puts B into heldCall.
        if ((activeCall == null || calls.size == 1) && currentCall != null) {
            if (!currentCall.recipientPhoneNumber.isNullOrEmpty()) {
                activeCall = currentCall
                updateContact(currentCall)
                if (!currentCall.completed) {
                    // Set only while the matching call is not completed; otherwise the previous
                    // label stays.
                    mutableLabel.value = contextValue.getString(2131951892)
                }
            }
        }
        // The comparison is case-sensitive. When this method has just made the match active, the
        // numbers are equal and heldCall is left alone.
        if (currentCall != null && activeCall != null) {
            // Any other matching call becomes the held call
            if (!currentCall.recipientPhoneNumber.equals(activeCall?.recipientPhoneNumber, false)) {
                heldCall = currentCall
            }
        }
        return calls
    }

 fun getFirstCall(): Calls? {
        return SipCallObserver.getFirstCall()
    }

 fun getSecondCall(): Calls? {
        return SipCallObserver.getSecondCall()
    }

 /**
  * Only conference strings change state: phoneNumber becomes their primary number, which is then
  * returned. Plain numbers are returned formatted internationally without touching phoneNumber,
  * and null gives "".
  */
 fun setFormattedPhoneNumber(number: String?): String {
        MLog.d(TAG, "setFormattedPhoneNumber() :: $number")
        if (ConferenceDialHelper().containsSeparator(number)) {
            MLog.d(TAG, "setFormattedPhoneNumber() isConferenceNumber :: $number")
            phoneNumber = ConferenceDialHelper().getPrimaryNumber(number).toString()
            return phoneNumber.toString()
        }
        if (number != null) {
            MLog.d(TAG, "setFormattedPhoneNumber() formatNumberUsingPhoneLibInternational ")
            return E164NumberRules.formatNumberInternationally(number)
        }
        return ""
    }

 /**
  * cursorPosition must be within 0..length. The joined text is reformatted, so separators and
  * length can differ from the plain insertion.
  */
 fun insertNumberAtCursor(cursorPosition: Int, cursorText: String, number: String): String {
        val beforeCursor = cursorText.substring(0, cursorPosition)
        val afterCursor = cursorText.substring(cursorPosition)
        return PhoneNumberUtils.formatNumber(beforeCursor + number + afterCursor)
    }

 fun getOngoingCall(): Calls? {
        return SipCallObserver.peekPendingCall()
    }
 fun getRingingCall(): Calls? {
        return SipCallObserver.getIncomingCall()
    }

    /** Ends the call that is current in the SIP stack. */
    fun endCurrentCall() {
        SipHelper.endCurrentCall(TAG)
    }

    fun isSpeakerOn(): Boolean = AuralFeedback.getInstance().isSpeakerphoneOn()

    /** The contact rows of the shown calls, closed when the screen is done with them. */
    fun primaryContainer(): RecipientContact? = primaryContact

    fun pendingContainer(): RecipientContact? = pendingRecipient

    /** The running call-button action; a new click cancels it. */
    private var callActionJob: Job? = null

    fun getCallActionJob(): Job? = callActionJob

    fun setCallActionJob(job: Job?) {
        callActionJob = job
    }

    /** At least one call is connected. */
    fun isCallConnected(): Boolean = getConnectedCalls().isNotEmpty()

    /** Taking a held call back: the SIP call of this number is resumed. */
    var sipRecipient: String? = null
        set(value) {
            field = value
            // Assigning null only stores it, without a SIP request.
            if (value != null) setSipOnHoldRecipient(value)
        }

    /**
     * Keeps the caller's list by reference, so later changes to that list show here.
     */
    fun setAllActiveCalls(calls: ArrayList<Calls?>) {
        callList = calls
    }

    /** The label shown with the caller (contact label or state text). */
    fun setContactLabel(label: String?) {
        mutableLabel.value = label ?: ""
    }

    fun setMergeEnabled(enabled: Boolean) {
        SipHelper.setMergeEnabled(enabled)
    }

    /** The same lookup over a list without empty slots. */
    fun findCallByNumber(calls: List<Calls>, activePhoneNumber: String?): Calls? =
        findCallByNumber(ArrayList<Calls?>(calls), activePhoneNumber)

    /**
     * The second call's button: the held one of two connected calls is taken back and the other
     * one put on hold.
     */
    fun performCallAction() {
        val calls = getConnectedCalls()
        // Anything other than exactly two connected calls, or two calls of which neither is held,
        // leaves everything unchanged.
        if (calls.size != 2) return
        val held = calls.firstOrNull { it?.onHold == true } ?: return
        // Identity comparison picks the other entry even when both compare equal.
        val active = calls.firstOrNull { it !== held }
        // The SIP hold is requested before the local flags are flipped, so the two calls swap
        // their hold states.
        active?.recipientPhoneNumber?.let { setSipOnHold(it) }
        active?.onHold = true
        held.recipientPhoneNumber?.let { setSipOnHoldRecipient(it) }
        held.onHold = false
    }

    /** A message may be written to the caller: the identity has messaging (SMS) on. */
    fun isMessageEnabled(): Boolean = UserCache.getUser().let { user ->
        try {
            user.getSmsEnabled()
        } finally {
            user.close()
        }
    }

    /** The caller's contact row is still loading; createCallMessage needs it. */
    fun isMessageInProgress(): Boolean = currentContact == null
}
