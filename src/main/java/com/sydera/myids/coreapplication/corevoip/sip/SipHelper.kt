/*
 * Coordinates SIP calling and messaging on a pjsua2 stack from one process-wide object. Live calls
 * are held in callsByNumber, mostly keyed by digits only. A single replacedCall slot holds a call
 * pushed out from the same key, and the answer, end and dispose paths look calls up there before
 * they act on the pjsua2 call and notify SipCallObserver. The dialing, answering, ending,
 * dismissing and messaging entry points move themselves to the main looper when called from
 * another thread. Messages are cut into size-limited chunks, hex-encoded and sent through a
 * temporary buddy with custom SIP headers. Registration levels, failures and bridge requests reach
 * the rest of the app as FlowBus events.
 */
package com.sydera.myids.coreapplication.corevoip.sip

import analytics.AnalyticsTracker
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import androidx.core.content.ContextCompat
import bridgecall.BridgeCallRequest
import call.CallHandler
import com.google.gson.JsonObject
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetAddressUtil
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.datacalls.calldeatils.datalayer.algo.SipCallObserver
import com.sydera.myids.datacalls.calldeatils.datalayer.model.CallInfo as CallLogInfo
import com.sydera.myids.datacalls.calldeatils.datalayer.model.SIPCall
import com.sydera.myids.datacalls.calldeatils.datalayer.model.TDMCall
import com.sydera.myids.datacalls.util.AuralFeedback
import com.sydera.myids.datacalls.util.ConferenceDialHelper
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.datacallscreen.presentation.activity.ManageCallScreenActivity
import com.sydera.myids.messaging.manage.datalayer.model.MessageThreadModel
import com.sydera.myids.messaging.manage.datalayer.model.ThreadData
import com.sydera.myids.messaging.util.BitmapFileWriter
import com.sydera.myids.messaging.util.helper.MessageUtils
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.GeoRedundancyManager
import com.sydera.myids.networkframework.service.events.EventDescriptor
import com.sydera.myids.networkframework.service.events.LevelState
import com.sydera.myids.networkframework.service.receivers.TdmCallReceiver
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.CallUtil
import com.sydera.myids.util.FlowBus
import com.sydera.myids.util.NotificationHelper
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.StringUtils
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Timer
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.pjsip.core.main.CallItem
import org.pjsip.core.main.SipAccount
import org.pjsip.core.main.SipCall
import org.pjsip.pjsua2.AudioMedia
import org.pjsip.pjsua2.BuddyConfig
import org.pjsip.pjsua2.CallInfo
import org.pjsip.pjsua2.CallOpParam
import org.pjsip.pjsua2.CodecInfoVector2
import org.pjsip.pjsua2.Media
import org.pjsip.pjsua2.SendInstantMessageParam
import org.pjsip.pjsua2.SipHeader
import org.pjsip.pjsua2.SipHeaderVector
import org.pjsip.pjsua2.SipTxOption
import org.pjsip.pjsua2.pjsip_inv_state
import parsing.ParsedUriNumber

object SipHelper {

    const val TAG = "SipHelper"
    const val SIP_SCHEME = "sip:"
    /**
     * Delay in milliseconds before dialWithServerCheck runs for an emergency call that
     * scheduleDelayedCall has scheduled.
     */
    const val CALL_DELAY_MS = 3000
    /**
     * Replaces the text body of a multimedia message in messageInt; the media itself is referenced
     * by header.
     */
    private const val MULTIMEDIA_SENT_TEXT = "You sent a multimedia message"


    /*
   Active account used for calls and messages
    */
    private var account: SipAccount? = null
    /**
     * Read and written through isUpdatedFlag and setUpdatedFlag; initMerge sets it to true.
     */
    private var mergeInitialized = false
    /**
     * Exposed as isSipConfigurationInProgress and setSipConfigurationInProgress. While it is true,
     * dialWithServerCheck does nothing. placeVettedCall clears it before dialing an emergency
     * number when E911 support is on.
     */
    private var callEndInProgress = false
    /**
     * mergeSourceNumber, mergeTargetNumber and mergeEnabled are written together by initMerge and
     * one at a time by their setters; in this object only their getters read them.
     */
    private var mergeSourceNumber: String? = null
    private var mergeTargetNumber: String? = null
    private var mergeEnabled = false
    /**
     * Live calls keyed by number. addCall2 stores them under the digits-only key, while getCall2
     * and removeCall2 also accept the raw key, so both forms are checked on lookup. A null or
     * empty key passed to removeCall2 clears the whole map.
     */
    private var callsByNumber = HashMap<String?, SipCall?>()
    /**
     * Accounts by server name. sendUpdateRegStateChanged and callBridgeApi pair a name with
     * getOtherServerName to reach the second server's account. setAccounts replaces the map as a
     * whole and destroyAccounts empties it.
     */
    private var accountsByName = HashMap<String, SipAccount>()
    private var mergeGroupList: String? = null
    /**
     * Call handlers filled in init, TDMCall under key 0 and SIPCall under key 1;
     * placeEmergencyCallViaTdm uses key 0.
     */
    private val callTypeByKey = HashMap<Long, CallHandler>()
    /**
     * Only one E911 timer exists at a time: startE911CallTimer cancels any earlier one before
     * replacing it, and stopE911CallTimer cancels and forgets it.
     */
    private var e911Timer: Timer? = null


    /**
     * A SupervisorJob keeps one failing child coroutine from cancelling the scope, so a failed
     * publish does not stop later ones.
     */
    private val coroutineJob: Job = SupervisorJob()
    /**
     * Scope for FlowBus publishes of registration levels and bridge requests; it runs on the IO
     * dispatcher, so callers on the main thread do not wait for the publish.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO + coroutineJob)
    /**
     * Upper-case hex digits, indexed by nibble value in bytesToHex.
     */
    private val HEX_DIGITS = "0123456789ABCDEF".toCharArray()

    /**
     * isUp treats only 2 as up. shutdownStack and deepCycle set 3 while tearing down, and
     * shutdownStack sets 0 when it finishes; other values come only through setStackState.
     */
    private var stackState = 0
    /**
     * The call that was stored under the same digits key before the latest addCall2.
     * answerCallInt2, disposeCall and removeCall2 use it to finish or restore that displaced call.
     */
    private var replacedCall: SipCall? = null

    /**
     * Read once when the object is created, then passed to destroyEndpoint on shutdown.
     */
    private val verboseLogging: Boolean

    init {
        callTypeByKey[0L] = TDMCall()
        callTypeByKey[1L] = SIPCall()
        verboseLogging = AppPreferences.isVerboseLogging
    }

    /**
     * Returns the usual SIP port: 5061 when SipAppCreator reports a secure transport, 5060
     * otherwise.
     */
    fun getSipPort(): Long {
        var port = 5060L
        if (SipAppCreator.isSecureTransport) {
            port = 5061L
        }
        return port
    }

    /**
     * Stores a call under the value returned by PhoneUtil.keepDigits. Whatever was stored under
     * that key before moves into replacedCall, and a key with no earlier call resets replacedCall
     * to null. Only the most recent displacement is kept.
     */
    fun addCall2(numberKey: String?, call: SipCall?) {
        MLog.i(TAG, "------addCall------")
        try {
            MLog.g(TAG, "addCall( $numberKey )")
            val numberDigitKey = PhoneUtil.keepDigits(numberKey)
            MLog.g(TAG, "addCall digitsOnly( $numberDigitKey )")
            logActiveCalls(" addCall i-number $numberDigitKey")
            // the call previously stored under this number becomes the replaced call
            replacedCall = callsByNumber.put(numberDigitKey, call)
            if (replacedCall != null) {
                MLog.g(TAG, "replaced a call $numberKey")
            }
        } catch (e: Exception) {
            MLog.e(TAG, "addCall exception : ${e.message}")
        }
    }

    /**
     * Reports up only when stackState is 2 and the current account exists and reports isValid; any
     * other combination gives false.
     */
    fun isUp(): Boolean {
        MLog.i(TAG, "isUp() stackState :$stackState and hasAccount() : ${hasValidAccount()}")
        if (stackState == 2 && hasValidAccount()) return true
        return false
    }

    private fun hasValidAccount(): Boolean {
        if (account != null) {
            if (account!!.isValid) return true
        }
        return false
    }

    /**
     * Entry point for dialing. When called off the main thread it reposts itself to the main
     * looper and returns, so the steps below run on the main thread. The header argument later
     * becomes the sls number of the calling identity.
     */
    fun makeCall(recipient: String?, header: String?, faceTimeMode: Long) {
        MLog.i(TAG, "------call------")
        try {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                Handler(Looper.getMainLooper()).post { makeCall(recipient, header, faceTimeMode) }
                return
            }
            // For a conference dial string, only the primary number is dialed here; the split
            // result stays inside the helper.
            var number = recipient
            val conferenceDialHelper = ConferenceDialHelper()
            if (conferenceDialHelper.containsSeparator(number)) {
                conferenceDialHelper.splitConferenceNumber(number!!.trim())
                number = conferenceDialHelper.getPrimaryNumber(number.trim())
            }
            // Records the geo-redundancy server that is active at dial time; dialWithServerCheck
            // later compares against it to see whether a failover switched servers.
            SipAppCreator.setCurrentSlsNumber(MyIDsApplication.geoRedundancyManager?.getActiveName())
            val canMultiCall: Boolean? = MyIDsApplication.remoteConfig?.getGlobalSettings()?.isMultiCall
            // We can make multiple calls if allowed by the global settings or
            // no calls are marked as either connected or ongoing.
            if (!canMultiCall!!) {
                // With multi-call off, an ongoing TDM call or any stored SIP call blocks the new
                // one. countOngoingCalls also prunes one inactive entry as a side effect.
                if (TdmCallReceiver.ongoingCallCount() > 0L || countOngoingCalls() > 0) {
                    MLog.i(
                        TAG,
                        "call count more then expected : Tdm Call count : ${TdmCallReceiver.ongoingCallCount()}...SIP Call count :${countOngoingCalls()}"
                    )
                    // The user gets the too-many-calls message only when both the number and the
                    // application context are present; otherwise the attempt ends silently.
                    if (number != null) {
                        val context = MyIDsApplication.appContext
                        if (context != null) {
                            val message = context.getString(R.string.call_too_many_calls)
                            postFailedCall(message, number)
                            return
                        }
                    }
                    return
                }
            }
            // A null number or header drops the call without any failure event reaching the user.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (number != null && header != null) {
                    callInt2(number, header, faceTimeMode)
                }
            } else {
                val finalNumber = number
                Handler(Looper.getMainLooper()).post { callOnMain(finalNumber, header, faceTimeMode) }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "call exception: ${e.message}")
        }
    }

    /**
     * Removes a call by its raw key first, then by its digits key. An empty key or forceClean
     * clears every stored call and SipCallObserver's map in one step. Returns true when something
     * was removed or cleared, false when neither key is present or a step throws.
     */
    private fun removeCall2(numberKey: String?, forceClean: Boolean = false): Boolean {
        MLog.i(TAG, "------removeCall------current calls going on size : ${callsByNumber.size}")
        val numberKeyIsNotEmpty = TextUtils.isEmpty(numberKey)
        MLog.i(TAG, "removeCall( number is not empty " + !numberKeyIsNotEmpty + " )")
        try {
            if (TextUtils.isEmpty(numberKey) || forceClean) {
                MLog.i(TAG, "removeCall clearing map")
                callsByNumber.clear()
                SipCallObserver.callsMap.clear()
                return true
            }
            val numberDigitKey = PhoneUtil.keepDigits(numberKey)
            logActiveCalls(" removeCall i-number $numberKey")
            // Either the raw key or its digits form counts as a match.
            if (callsByNumber.containsKey(numberKey) || callsByNumber.containsKey(numberDigitKey)) {
                MLog.g(TAG, "removeCall:$numberKey")
                // Looked up before removal so that a muted call can turn the microphone back on;
                // muting changes the shared capture device, not just this call.
                val call = SipCallObserver.findCallByNumber(numberKey)
                if (call != null && call.muted) {
                    setMicMuted(false)
                }
                if (callsByNumber.containsKey(numberKey)) {
                    callsByNumber.remove(numberKey)
                } else if (callsByNumber.containsKey(numberDigitKey)) {
                    callsByNumber.remove(numberDigitKey)
                }
                // When the removed call was incoming and another call had been displaced under
                // this number, that call is stored again under the same key. Re-adding through
                // addCall2 overwrites replacedCall, which is then cleared.
                if (call != null && call.incoming && replacedCall != null) {
                    // we cut the replaced call on VM, so we readd it now
                    MLog.d(TAG, "add back replaced call from ringing while on VM")
                    addCall2(numberKey, replacedCall)
                    replacedCall = null
                }
                return true
            }
        } catch (e: Exception) {
            MLog.e(TAG, "removeCall exception : ${e.message}")
        }
        return false
    }

    /**
     * Looks up the digits key first, then the raw key. Returns null when neither is present or the
     * lookup throws.
     */
    fun getCall2(numberKey: String?): SipCall? {
        try {
            val digitNumberKey = PhoneUtil.keepDigits(numberKey)
            if (callsByNumber.containsKey(digitNumberKey)) {
                MLog.g(TAG, "getCall() contains: $digitNumberKey")
                logActiveCalls(" getCall($digitNumberKey)")
                return callsByNumber[digitNumberKey]
            } else if (callsByNumber.containsKey(numberKey)) {
                logActiveCalls(" getCall($numberKey)")
                return callsByNumber[numberKey]
            } else {
                logActiveCalls("getCall() - call not found for: $numberKey")
            }
        } catch (e: Exception) {
            MLog.e(TAG, "getCall exception : ${e.message}")
        }
        return null
    }

    /**
     * Finishes a call only when it is the one stored under numberKey, compared by id, or when it
     * is the replacedCall with that id. In both cases observers hear that the call ended and
     * ongoing audio feedback stops. The replacedCall branch runs only while some call is stored
     * under numberKey; with nothing stored, nothing happens.
     */
    fun disposeCall(call: SipCall?, numberKey: String?) {
        MLog.i(TAG, "------desposeOfCall------")
        if (call == null) {
            //no call object to dispose of, so nothing to cleanup
            return
        }
        try {
            MLog.i(TAG, "desposeOfCall()")
            MLog.g(TAG, "desposeOfCall(" + call.id + "," + numberKey + ")")

            val foundCall = getCall2(numberKey)
            if (foundCall != null) {
                if (foundCall.id == call.id) {
                    // found call against number is expected call, remove it
                    if (removeCall2(numberKey)) {
                        MLog.g(TAG, "desposeOfCall($numberKey)")
                        val sipCallObserver = SipCallObserver.getInstance()
                        sipCallObserver?.onCallEnded(call.direction, numberKey, call)
                        AuralFeedback.getInstance().stopOngoingAudio()
                    }
                } else if (replacedCall != null && replacedCall!!.id == call.id) {
                    // replaced call is expected call, remove replaced call
                    MLog.d(
                        TAG,
                        "desposeOfCall(replacedCall)"
                    )
                    val sipCallObserver = SipCallObserver.getInstance()
                    sipCallObserver?.onReplacedCallEnded(call.direction, numberKey, call)
                    AuralFeedback.getInstance().stopOngoingAudio()
                    replacedCall = null
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "desposeOfCall exception: ${e.message}")
        }
    }

    /**
     * Mutes or unmutes the capture device for all calls, then records the mute flag for this
     * number in SipCallObserver.
     */
    fun setMuted(numberKey: String?, doMute: Boolean) {
        MLog.i(TAG, "------mute2------ doMute : $doMute")
        try {
            setMicMuted(doMute)
            val sipCallObserver = SipCallObserver.getInstance()
            sipCallObserver?.setMuted(numberKey, doMute)
        } catch (e: Exception) {
            MLog.w(TAG, "exception mute: ", e)
        }
    }

    /**
     * Sets the transmit level of the capture device: 0 silences it, and 2.0 applies gain above the
     * unchanged level of 1.0. Without an endpoint nothing changes.
     */
    fun setMicMuted(doMute: Boolean) {
        MLog.i(TAG, "------mute1------ doMute : $doMute")
        try {
            if (SipAppCreator.getOrCreateInstance().endpoint != null) {
                val endpoint = SipAppCreator.getOrCreateInstance().endpoint
                val audioDevMedia: AudioMedia? = endpoint?.audDevManager()?.captureDevMedia
                val volume = if (doMute) 0.0f else 2.0f
                audioDevMedia?.adjustTxLevel(volume)
            }
        } catch (e: Exception) {
            MLog.w(TAG, "error handling mute: ", e)
        }
    }

    /**
     * Tears down in this order: stack state 3, drop stored calls, destroy accounts, destroy the
     * endpoint, forget the SipAppCreator instance, then state 0. Accounts go before the endpoint
     * that owns them. An exception part way leaves stackState at 3.
     */
    fun shutdownStack() {
        MLog.i(TAG, "------death------")
        try {
            stackState = 3
            MLog.i(TAG, "stackState-5: $stackState")
            callsByNumber.clear()
            destroyAccounts()
            SipAppCreator.getOrCreateInstance().destroyEndpoint(verboseLogging)
            SipAppCreator.setInstanceValue(null)
            stackState = 0
            MLog.i(TAG, "stackState-6: $stackState")
        } catch (e: Exception) {
            MLog.e(TAG, "death sip exception : ${e.message}")
        }
    }

    /**
     * For each account it deletes every call item, marks the account removed, detaches it from
     * SipAppCreator and deletes it. Then it empties the map and clears the current account. An
     * exception part way skips the clearing, so later accounts stay in the map.
     */
    fun destroyAccounts() {
        MLog.i(TAG, "------destroyAccounts------")
        try {
            for (o: Any? in accountsByName.values) {
                val account = o as SipAccount
                val accountCallItemCount = account.calls.size
                for (i in 0 until accountCallItemCount) {
                    val callItem = account.calls[i]
                    callItem.delete()
                }
                account.calls.clear()
                account.transitionSipState(SipAccount.STATE_REMOVED)
                SipAppCreator.getOrCreateInstance().removeAccount(account)
                account.delete()
            }
            accountsByName.clear()
            account = null
        } catch (e: Exception) {
            MLog.e(TAG, "destroyAccounts exception${e.message}")
        }
    }


    /**
     * Builds the toNumber and groupList values for a thread's outgoing message. Example:
     * recipients 111 and 222 with own number 999 give toNumber 111 and groupList 111|222|999. A
     * single recipient never gets a groupList. Errors are logged and the partly filled map is
     * returned.
     */
    fun buildRecipientHeaders(
        threadId: Long,
        slsNumber: String,
        isA2PSenderMessage: Boolean,
        threadData: ThreadData?
    ): HashMap<String, String> {

        val headerMap = HashMap<String, String>()

        val selfPhone = normalizeNumber(slsNumber)

        try {

            val recipientList = MessagingHelper.getRecipientsForThread(threadId)

            val guestNumber: String? = threadData?.serverGuestPhoneNumber

            var toNumber: String? = null

            // The first recipient becomes the "toNumber"; for more than one recipient the
            // other participants are joined with | into the group list.
            for (recipient in recipientList) {
                if (recipient.phone_number != null) {
                    val phoneNumber: String? = PhoneUtil.keepDigits(recipient.phone_number)

                    // For A2P senders, only a recipient whose guest_contact_type equals the
                    // platform flag can become toNumber, and the thread's server guest number
                    // takes precedence over that recipient's own digits.
                    if (isA2PSenderMessage) {
                        if (!headerMap.containsKey("toNumber")
                            && recipient.guest_contact_type == MessageUtils.A2pSenderNames.platformFlag
                        )
                            when {
                                !StringUtils.isNullOrEmpty(guestNumber) -> headerMap["toNumber"] = guestNumber!!

                                else -> headerMap["toNumber"] = phoneNumber!!
                            }
                    } else if (!headerMap.containsKey("toNumber")) {
                        headerMap["toNumber"] = phoneNumber!!
                    }

                    // A recipient whose digits contain the own number is skipped here; the own
                    // number is appended once at the end instead.
                    if (recipientList.size > 1) {
                        //is own phone number
                        if (!TextUtils.isEmpty(phoneNumber)
                            && phoneNumber!!.contains(selfPhone!!, true)
                        ) {
                            MLog.i(TAG, "getRecipientHeaderList -slsNumber $selfPhone")
                        } else {
                            // For A2P threads only active recipients join the list, and
                            // platform-flagged ones are replaced by an address that
                            // MessagingHelper builds.
                            if (isA2PSenderMessage) {
                                val guestContactType =
                                    if (recipient.guest_contact_type == MessageUtils.A2pSenderNames.platformFlag) true else false

                                if (recipient.is_active == 1) {
                                    toNumber = appendRecipient(
                                        toNumber, phoneNumber!!,
                                        guestContactType, guestNumber
                                    )
                                }
                            } else {
                                toNumber = appendRecipient(toNumber, phoneNumber!!, false, guestNumber)
                            }
                        }

                    }
                }
            }
            // The own number is appended unless the list already ends with it.
            if (toNumber != null) {
                if (!toNumber.endsWith(selfPhone!!)) {
                    val groupList = toNumber + "|" + selfPhone
                    headerMap["groupList"] = groupList
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "While creating recipient list" + e.message)
        }

        return headerMap
    }


    /**
     * Adds one recipient to a |-separated list. For a guest contact, the address MessagingHelper
     * builds from the guest number, or from the phone number when there is no guest number,
     * replaces the plain digits.
     */
    private fun appendRecipient(
        toNumber: String?,
        phoneNumber: String,
        isGuestContactMsg: Boolean,
        guestNumber: String?
    ): String {
        var phone: String? = phoneNumber

        if (isGuestContactMsg) {
            phone = when {
                !StringUtils.isNullOrEmpty(guestNumber) ->
                    MessagingHelper.getInstance()?.buildWhatsAppAddress(guestNumber!!)

                else -> MessagingHelper.getInstance()?.buildWhatsAppAddress(phoneNumber)
            }
        }

        return if (toNumber == null) phone!! else "$toNumber|$phone"

    }


    /**
     * Asks MessagingHelper to sync, then one second later sends offline messages if the current
     * account is registered by that time.
     */
    fun sendOfflineMessagesOnRegistration() {
        MLog.i(TAG, "------sendOfflineMessagesOnRegistration------")

        MessagingHelper.getInstance()?.syncOnRegistration()

        Handler(Looper.getMainLooper()).postDelayed({ sendOfflineMessages() }, 1000)
    }

    private fun sendOfflineMessages() {

        if (account != null && account!!.registrationState == SipAccount.STATE_REGISTERED) {
            MLog.i(TAG, "sendOfflineMessages, send if any failed sms present")
            MessagingHelper.getInstance()?.startOfflineSending()
        }
    }

    fun lookupContactNumber(contact: String): String? {
        return MessagingHelper.getInstance()?.extractNumberFromAlpha(contact)
    }


    /**
     * pjsua2 requires a thread it did not create to be registered before it calls into the
     * library; the label names that thread.
     */
    fun registerThread(label: String?) {
        try {
            val x = SipAppCreator
            if (x.getOrCreateInstance().endpoint != null) {
                val endpoint = x.getOrCreateInstance().endpoint

                endpoint?.libRegisterThread(label)
            }
        } catch (e: Exception) {
            MLog.e(TAG, "registerThread exception${e.message}")
        }
    }

    /**
     * Makes the named account current when it exists and otherwise keeps the current one. If its
     * host differs from the geo-redundancy auth address and it is not registered, clearCallActive
     * is posted after 100 ms. A matching host publishes the account's current state. Any outcome
     * without a registered current account then publishes STATE_DOWN, so an unregistered account
     * with a matching host publishes twice.
     */
    fun switchAccounts(name: String) {
        MLog.i(
            TAG,
            "switchAccounts()"
        )
        try {
            MLog.g(
                TAG,
                "switchAccounts($name)"
            )
            if (accountsByName.containsKey(name)) {
                MLog.g(
                    TAG,
                    "found! switchAccounts to $name"
                )
                account = accountsByName[name]
            }

            if (account != null) {
                val sipAddress = MyIDsApplication.geoRedundancyManager?.activeServerAuthAddress

                val sipWeNeedAddress = NetAddressUtil.getHostPart(sipAddress)
                if (!TextUtils.equals(account!!.displayNameOrDomain, sipWeNeedAddress)) {
                    MLog.g(
                        TAG,
                        "IP Addresses have changed account.mSipAddress=" + account!!.displayNameOrDomain + " geoAddress'" + sipWeNeedAddress
                    )

                    MLog.i(
                        TAG,
                        "switchAccounts other account sip state : ${account!!.sipState}"
                    )

                    if (account!!.sipState != SipAccount.STATE_REGISTERED) {
                        MLog.i(
                            TAG,
                            "switchAccounts other account sip state : ${account!!.sipState}calling Deep cycle"
                        )
                        Handler(Looper.getMainLooper()).postDelayed({ clearCallActive() }, 100)
                    }
                } else {
                    MLog.v(
                        TAG,
                        "IP Addresses have NOT changed"
                    )
                    sendUpdateRegStateChanged(account!!.sipState, name, "switchAccounts 1")
                }
            }
            // Returns early only when the current account is registered; otherwise a down level is
            // published below.
            if (account != null && account!!.sipState == SipAccount.STATE_REGISTERED) {
                return
            }
            sendUpdateRegStateChanged(SipAccount.STATE_DOWN, name, "switchAccounts 2")
        } catch (e: Exception) {
            MLog.e(
                TAG,
                "switchAccounts exception : " + e.message
            )
        }
    }

    /**
     * Clears SipAppCreator's call-in-progress flag.
     */
    private fun clearCallActive() {
        val x = SipAppCreator.getOrCreateInstance()
        x.isCallInProgress = (false)
    }

    /**
     * Marks the stack as tearing down at once and runs shutdownStack 100 ms later on the main
     * looper.
     */
    fun deepCycle() {
        try {
            stackState = 3
            MLog.i(TAG, "stackState-4: $stackState")
            Handler(Looper.getMainLooper()).postDelayed({ shutdownStack() }, 100)
        } catch (e: Exception) {
            MLog.e(TAG, "deepCycle exception: ${e.message}")
        }
    }

    /**
     * Returns the number of stored calls after removing at most one inactive entry per call, since
     * the loop breaks after a removal to avoid changing the key set while iterating. Example:
     * three stored calls, two of them inactive, give 2 on the first call and 1 on the next.
     * Returns -1 only if an exception happens before the size is read; a later exception keeps the
     * size read first.
     */
    fun countOngoingCalls(): Int {
        var size = -1
        try {
            //validate and remove bad call objects
            if (null != callsByNumber) {
                size = callsByNumber.size
                if (size > 0) {
                    for (key in callsByNumber.keys) {
                        val call = callsByNumber[key]
                        if (!call!!.isActive) {
                            MLog.g(
                                TAG,
                                "Removing inactive call for correct count of active calls: $key"
                            )
                            removeCall2(key)
                            break // Modifying the list while interating, so break
                        }
                    }
                    size = callsByNumber.size
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "ongoingCalls exception:${e.message}")

        }
        MLog.i(TAG, "------ongoingCalls------ callCount $size")

        return size
    }

    /**
     * Sends one message. The recipient comes from buildRecipientHeaders and a temporary buddy
     * carries it. Custom headers describe identity, participants, opt-out action, transaction id,
     * server thread, called type and multimedia. The body is cut into size-limited chunks that are
     * hex-encoded and sent in turn. A missing SIP domain marks the message failed; a missing
     * identity or recipient returns without sending or marking.
     */
    private fun messageInt(
        identity: Identity,
        threadData: ThreadData?,
        msgThreadModel: MessageThreadModel?
    ) {

        MLog.i(
            TAG,
            "------messageInt------ "
        )
        try {
            // A non-null model is required; null ends in the outer catch with nothing sent or
            // marked failed.
            msgThreadModel!!
            var body: String? = msgThreadModel.msg_body

            val localDomain = getSipDomain()
            if (localDomain == null) {
                markSmsFailed(msgThreadModel)
                return

            }

            val localIdentity: String? = identity.number

            // threadType 3 and any A2P code both count as A2P. A2P selects the 1500-byte chunk
            // limit and the A2P recipient rules.
            val isA2P = threadData != null && (threadData.threadType == 3
                    || MessageUtils.isA2pCode(threadData.threadType))

            val headerMap = if (localIdentity != null) {
                buildRecipientHeaders(msgThreadModel.thread_id, localIdentity, isA2P, threadData)
            } else {
                null
            }

            var recipient: String? = null
            var groupList: String? = null
            if (headerMap != null) {
                recipient = headerMap["toNumber"]

                if (headerMap.containsKey("groupList")) {
                    groupList = headerMap["groupList"]
                }
            }

            if (recipient != null) {

                val buddy: CallItem? = addBuddy(recipient, localDomain)
                if (buddy != null) {
                    MLog.g(
                        TAG,
                        "messageInt PANI Header info: localNumber: $localIdentity"
                    )

                    val prm = SendInstantMessageParam()
                    prm.setContentType("text/plain;charset=utf-8")
                    val txOption = SipTxOption()
                    txOption.contentType = "text/plain"

                    val headers = SipHeaderVector()

                    // Headers go into the vector in this order: data link type, identity, then the
                    // optional ones below.
                    val dataLinkHeader = buildDataLinkHeader()
                    headers.add(dataLinkHeader)

                    var iHead: SipHeader = SipHeader()
                    iHead.hName = "X-CAFE-IDENTITY"
                    iHead.hValue = localIdentity
                    headers.add(iHead)
                    if (groupList != null) {
                        iHead = SipHeader()
                        iHead.hName = "X-CAFE-PARTICIPANTS"
                        iHead.hValue = groupList
                        headers.add(iHead)
                    }

                    MLog.i(TAG, "messageInt: sms_opt_params_a2p: " + msgThreadModel.sms_opt_params_a2p)

                    // The opt-out header carries a JSON object whose unsubscribe value is the
                    // current time in milliseconds. After that, the flag is cleared on this model
                    // unless the message is promotional, so a promotional model still has it set.
                    if (msgThreadModel.sms_opt_params_a2p) {
                        iHead = SipHeader()
                        iHead.hName = "X-MSG-ACTION"
                        val json = JsonObject()
                        json.addProperty("unsubscribe", System.currentTimeMillis().toString())
                        iHead.hValue = json.toString()
                        val smsOptVal: String = iHead.hValue
                        val smsOptName = iHead.hName

                        MLog.i(
                            TAG,
                            "messageInt: json: " + json + " , smsOptVal value: " + smsOptVal + ", smsOptVal Name: " + smsOptName
                        )

                        headers.add(iHead)
                        if (!msgThreadModel.isMsgPromotional) {
                            msgThreadModel.sms_opt_params_a2p = false
                        }
                        MLog.i(
                            TAG,
                            "messageInt: sms_opt_params_a2p: " + msgThreadModel.sms_opt_params_a2p
                        )
                    }

                    // this is the client message identifier
                    if (msgThreadModel.message_identifier != null) {
                        iHead = SipHeader()
                        iHead.hName = "X-CAFE-TRANSACTION-ID"
                        iHead.hValue = msgThreadModel.message_identifier
                        headers.add(iHead)
                    }

                    if (threadData != null && !TextUtils.isEmpty(threadData.serverThreadId)) {
                        iHead = SipHeader()
                        iHead.hName = "X-CAFE-MESSAGE-THREAD"
                        iHead.hValue = threadData.serverThreadId
                        headers.add(iHead)
                    }

                    // The called-type header is added for A2P threads.
                    if (isA2P
                        || (threadData != null && MessageUtils.isA2pCode(threadData.threadType))
                    ) {
                        iHead = SipHeader()
                        iHead.hName = "X-CAFE-MSG-CALLED-TYPE"
                        iHead.hValue = "whatsapp"
                        headers.add(iHead)
                    }

                    // When server extras are present, the text body becomes the fixed multimedia
                    // notice, and the content-type header is derived from msg_data_type.
                    if (!TextUtils.isEmpty(msgThreadModel.msg_server_extras)) {
                        iHead = SipHeader()
                        iHead.hName = "X-CAFE-MULTIMEDIA-ID"
                        iHead.hValue = msgThreadModel.msg_server_extras
                        headers.add(iHead)
                        body = MULTIMEDIA_SENT_TEXT

                        val typeHeader = SipHeader()
                        typeHeader.hName = "X-CAFE-MULTIMEDIA-CONTENT-TYPE"
                        typeHeader.hValue = BitmapFileWriter.getContentTypeFor(msgThreadModel.msg_data_type)
                        headers.add(typeHeader)
                    }

                    // The same header vector goes both to SipAppCreator and to the transmit
                    // options.
                    val sipAppInst = SipAppCreator.getOrCreateInstance()
                    sipAppInst.setCallHeaders(headers)
                    txOption.headers = headers
                    // The target has the form sip:<recipient>@<domain><transport suffix>.
                    txOption.setTargetUri(
                        SIP_SCHEME + recipient + "@" + localDomain + account!!.transportSuffix
                    )

                    prm.setTxOption(txOption)

                    MLog.g(
                        TAG,
                        "ThreadID :" + msgThreadModel.thread_id + "...messageInt body:$body....recipient: $recipient"
                    )

                    // Each pass sends the current chunk, removes that many characters from the
                    // front of body and limits the rest again. Example, A2P: a 1600-character
                    // ASCII body whose only space is at index 1450 sends 1450 characters first,
                    // then the other 150, which begin with that space. A failed send marks the
                    // message failed, but the loop goes on to the next chunk.
                    if (body != null) {
                        var mBody: String? = lengthLimitedBody(body, isA2P)
                        while (!TextUtils.isEmpty(mBody)) {

                            prm.setContent(encodeBody(mBody))

                            try {
                                MLog.g(
                                    TAG,
                                    "sendAllOffLineSMS..getMsg_body...: ${body}...${msgThreadModel.msg_body}"
                                )

                                buddy.sendInstantMessage(prm)
                            } catch (e: Exception) {
                                MLog.w(TAG, "error handling messageInt: ", e)
                                markSmsFailed(msgThreadModel)

                            }
                            if (!TextUtils.isEmpty(body) && !TextUtils.isEmpty(mBody)) {
                                if (body!!.length == mBody!!.length) {
                                    mBody = null

                                } else {
                                    body = body.substring(mBody.length, body.length)
                                    mBody = lengthLimitedBody(body, isA2P)

                                }
                            }
                        }
                    }
                    // Deletes the native buddy from addBuddy once every chunk has been sent.
                    buddy.delete()
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "messageInt exception:${e.message}")

        }
    }

    /**
     * Sets status 2 on the model and saves it. update runs twice, once for the log line and once
     * for the check, and only a result of 1 from the second run archives the thread and notifies.
     */
    fun markSmsFailed(msgThreadModel: MessageThreadModel?) {

        try {
            if (msgThreadModel != null) {
                msgThreadModel.msg_status = 2
                MLog.g("updated status : ", "" + msgThreadModel.update(msgThreadModel._id))

                if (msgThreadModel.update(msgThreadModel._id) == 1) {
                    MessagingHelper.getInstance()?.archiveThreadAndNotify(msgThreadModel)
                }
            } else {
                MLog.g(TAG, "recentSMS is null")
            }
        } catch (e: Exception) {
            MLog.e(TAG, "addToOfflineSMS exception: ${e.message}")
        }
    }

    /**
     * Bridges or unbridges the audio of two stored calls by linking each call's audio media to the
     * other in both directions. Both numbers are reduced to digits and must be stored under those
     * keys. If either call has no audio media, the pair is left untouched.
     */
    fun bridgeCalls(srcNumberKey: String?, tgtNumberKey: String?, doMerge: Boolean) {
        MLog.i(TAG, "------mergeCalls------")
        try {
            if (!TextUtils.isEmpty(srcNumberKey) && !TextUtils.isEmpty(tgtNumberKey)) {
                val number1 = PhoneUtil.keepDigits(srcNumberKey)
                val number2 = PhoneUtil.keepDigits(tgtNumberKey)
                if (callsByNumber.containsKey(number1) && callsByNumber.containsKey(number2)) {
                    MLog.g(TAG, "mergeCalls getCall1: $number1")
                    val call1 = getCall2(number1)
                    MLog.g(TAG, "mergeCalls getCall2: $number2")
                    val call2 = getCall2(number2)
                    if (call1 != null && call2 != null) {
                        val callItem1: AudioMedia? = getAudioMedia(call1)
                        val callItem2: AudioMedia? = getAudioMedia(call2)
                        if (callItem1 != null && callItem2 != null) {
                            if (doMerge) {
                                MLog.d(TAG, "mergeCalls  streams")
                                callItem1.startTransmit(callItem2)
                                callItem2.startTransmit(callItem1)
                            } else {
                                MLog.d(TAG, "un-mergeCalls call streams")
                                callItem1.stopTransmit(callItem2)
                                callItem2.stopTransmit(callItem1)
                            }
                        }
                    }
                } else {
                    MLog.g(
                        TAG,
                        "mergeCalls Could not find all calls for: $number1 and $number2"
                    )
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "mergeCalls exception : ${e.message}")
        }
    }

    /**
     * Decides whether another call may start, checked in this order: an ongoing TDM call blocks;
     * with multi-call off, any stored call blocks; more than one stored call blocks; otherwise the
     * call is allowed when the observer list is at least as long as its call count. Example: no
     * calls, an empty list, count 0 and audio mode IN_CALL give false for a new call and true with
     * isCallEnd. An exception keeps the default true.
     */
    fun canPlaceCall(isCallEnd: Boolean): Boolean {
        MLog.i(TAG, "------canCall------")
        var rc = true
        try {
            val connected: Long = countOngoingCalls().toLong()
            val size: Int = SipCallObserver.getCallList().size
            val sipOngoing: Long = SipCallObserver.getCallCount()
            // if mode is IN_CALL or IN_COMMUNICATION then we shouldn't start another call
            val am = MyIDsApplication.appContext?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            MLog.i(TAG, "canCall() connected: $size sipOngoing: $sipOngoing")

            val canMultiCall: Boolean? = MyIDsApplication.remoteConfig?.getGlobalSettings()?.isMultiCall

            if (TdmCallReceiver.ongoingCallCount() > 0L) {
                rc = false
                MLog.i(TAG, "canCall() - callCount > 0")
            } else if (!canMultiCall!! && connected > 0) {
                rc = false
                MLog.i(TAG, "canCall() - !canMultiCall!! && ongoing > 0")
            } else if (connected > 1) {
                rc = false
                MLog.i(TAG, "canCall() - ongoing > 1")
            } else if (size >= sipOngoing) {
                rc = true
                if (size == 0 && sipOngoing == 0L
                    && (am.mode == AudioManager.MODE_IN_CALL
                            || am.mode == AudioManager.MODE_IN_COMMUNICATION)
                ) {
                    MLog.i(TAG, "canCall() - else - am.getMode() :${am.mode}")
                    rc = if (!isCallEnd) {
                        //isCallEnd false then set rc false else true
                        false
                    } else {
                        true
                    }
                }
            } else {
                rc = false
                MLog.i(TAG, "canCall() - connected < sipOngoing")
            }
        } catch (e: Exception) {
            MLog.e(TAG, "canCall exception : ${e.message}")
        }
        return rc
    }

    /**
     * Logs each codec id the endpoint reports; without an endpoint it does nothing.
     */
    fun logCodecs() {
        MLog.i(TAG, "------logCodecs------")
        try {
            val x = SipAppCreator
            if (x.getOrCreateInstance().endpoint != null) {
                val endpoint = x.getOrCreateInstance().endpoint
                var codecs: CodecInfoVector2? = null
                if (endpoint != null) {
                    codecs = endpoint.codecEnum2()
                }

                if (codecs != null && !codecs.isEmpty()) {
                    val size = codecs.size
                    var idx = 0
                    while (idx < size) {
                        MLog.g(TAG, "Codec Id: " + codecs[idx].codecId)
                        idx++
                    }
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "logCodecs sip exception : ${e.message}")
        }
    }

    /**
     * Logs the codecs, then applies every named codec priority from remote config through the
     * two-argument overload.
     */
    fun setCodecPriority() {
        try {
            logCodecs()
            if (MyIDsApplication.remoteConfig != null) {
                val codecList = MyIDsApplication.remoteConfig?.codecPriorities
                if (codecList != null) {
                    for (codecInfo in codecList) {
                        if (!TextUtils.isEmpty(codecInfo.codecName)) {
                            val codecName = codecInfo.codecName
                            if (codecName != null) {
                                setCodecPriority(codecName, codecInfo.codecPriority)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "setCodecPriority  exception : ${e.message}")
        }
    }

    /**
     * Sets a priority only for a codec the endpoint reports. Only the part of each id before the
     * first slash is compared, so an id such as PCMU/8000/1 matches the name PCMU. The priority is
     * narrowed to Short.
     */
    fun setCodecPriority(codec: String, priority: Int) {
        try {
            MLog.g(TAG, "codec: $codec p: $priority")
            if (SipAppCreator.getOrCreateInstance().endpoint != null) {
                val endpoint = SipAppCreator.getOrCreateInstance().endpoint
                var codecs: CodecInfoVector2? = null
                if (endpoint != null) {
                    codecs = endpoint.codecEnum2()
                }
                if (codecs != null && !codecs.isEmpty()) {
                    val codecNames = codecs.map { it.codecId.substringBefore("/") }
                    if (codecNames.contains(codec)) {
                        SipAppCreator.getOrCreateInstance().endpoint?.codecSetPriority(codec, priority.toShort())
                    }
                    MLog.i(TAG, "codec is supported: " + codecNames.contains(codec) + " and codecName: " + codec)
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "setCodecPriority sip exception : ${e.message}")
        }
    }

    /**
     * Host part for the SIP URIs built here, taken from the current account's displayNameOrDomain;
     * null without an account.
     */
    fun getSipDomain(): String? {
        if (account == null) return null
        return account!!.displayNameOrDomain
    }

    /**
     * Returns the map object itself, so changes made by callers affect the stored calls.
     */
    fun getCalls(): HashMap<String?, SipCall?> {
        return callsByNumber
    }

    /** The SIP Call-ID of the connected call that is not on hold; null when there is none. */
    fun getActiveCallSessionId(): String? =
        callsByNumber.values.firstOrNull { it != null && it.isConnected && !it.isOnHold }?.callId

    fun getAccount(): SipAccount? {
        return account
    }

    fun setAccount(acct: SipAccount?) {
        account = acct
    }

    fun getAccounts(): HashMap<String, SipAccount> {
        return accountsByName
    }

    fun setAccounts(accounts: HashMap<String, SipAccount>) {
        accountsByName = accounts
    }

    fun normalizeNumber(number: String?): String? {
        return PhoneUtil.keepDigits(number)
    }

    /**
     * Reports the current network type to the server on each message and outgoing call.
     */
    private fun buildDataLinkHeader(): SipHeader {
        val dataLinkHeader = SipHeader()
        dataLinkHeader.hName = "X-MCP-DATALINKTYPE"
        dataLinkHeader.hValue = NetAddressUtil.getCurrentNetworkTypeName()
        return dataLinkHeader
    }

    /**
     * Wraps the per-call UUID from generateCallUuid in the session header.
     */
    fun buildSessionHeader(sessionHeader: String?): SipHeader {
        val headerSession = SipHeader()
        headerSession.hName = "X-CAFE-SESSION-ID"
        headerSession.hValue = sessionHeader
        return headerSession
    }

    /**
     * Stops media on every stored call, skipping entries whose call is null.
     */
    fun stopRtpForAllCalls() {
        try {
            for (phone in callsByNumber.keys) {
                val call: SipCall? = callsByNumber[phone]
                if (call != null) {
                    MLog.g(TAG, "STOP RTP for call: $phone")
                    call.stopMedia()
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "STOP RTP for call exception: ${e.message}")
        }
    }

    fun logActiveCalls(prefix: String) {
        MLog.i(TAG, "------logCallStatistics------")
        try {
            MLog.g(TAG, "$prefix Current SipCalls")
            for (numberKey in callsByNumber.keys) {
                MLog.g(TAG, "$prefix - $numberKey")
            }
        } catch (e: Exception) {
            MLog.e(TAG, "logCallStatistics exception : ${e.message}")
        }
    }

    /**
     * Finds a call's audio stream and converts it to AudioMedia. Returns null for a null call, a
     * call without audio, or a failed media lookup.
     */
    fun getAudioMedia(call: SipCall?): AudioMedia? {
        var media: AudioMedia? = null
        var mediaIMpl: Media? =
            null
        if (call == null) {
            return media
        }
        val callInfo: CallInfo? = call.callInfo
        var x = 0
        while (callInfo != null && x < callInfo.media.size) {
            // type 1 is the audio stream; only the first one is used
            if (callInfo.media[x].type == 1) {
                try {
                    mediaIMpl = call.getMedia(x.toLong())
                } catch (e: Exception) {
                    MLog.e(TAG, "getAudioMedia exception : ${e.message}")
                }
                break
            }
            x++
        }
        // typecastFromMedia gives an AudioMedia view of the generic media object.
        if (mediaIMpl != null) {
            media = AudioMedia.typecastFromMedia(mediaIMpl)
        }
        return media
    }

    /**
     * Sends the digit on the call stored under numberKey; an unknown number is ignored.
     */
    fun sendDtmf(digit: String, numberKey: String?) {
        MLog.i(TAG, "------sendDTMF------ ")
        try {
            val call = getCall2(numberKey)
            if (call != null) {
                MLog.i(TAG, "sendDTMF..." + digit)
                call.dialDtmf(digit)
            }
        } catch (e: Exception) {
            MLog.w(TAG, "error handling sendDTMF: ", e)
        }
    }

    fun getCallTypes(): HashMap<Long, CallHandler> {
        return callTypeByKey
    }

    /**
     * STATE_DOWN and STATE_REMOVED are always down, and STATE_REQUEST_SENT and STATE_REGISTERING
     * are never turned into down. Any other state is down only when isRegStale(0) says so.
     */
    fun isSipDown(state: Int): Boolean {
        var sipDown = state == SipAccount.STATE_DOWN || state == SipAccount.STATE_REMOVED
        try {
            // isRegStale(0) skips the cutoff check and tests only account validity, registration,
            // transports and the registration timeout.
            if (!sipDown && isRegStale(0L)) {
                if (state != SipAccount.STATE_REQUEST_SENT && state != SipAccount.STATE_REGISTERING) {
                    sipDown = true
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "sipDown exception: ${e.message}")

        }
        MLog.i(TAG, "sipDown-- $sipDown")
        return sipDown
    }

    fun getMergeSourceNumber(): String? {
        return mergeSourceNumber
    }

    fun isMergeEnabled(): Boolean {
        return mergeEnabled
    }

    fun getMergeTargetNumber(): String? {
        return mergeTargetNumber
    }

    fun getMergeGroupList(): String? {
        return mergeGroupList
    }

    fun setMergeGroupList(groupList: String?) {
        mergeGroupList = groupList
    }

    fun sendUpdateRegStateChanged(state: Int, accountName: String, tagFrom: String) {
        var state = state
        MLog.i(TAG, "------sendUpdateRegStateChanged------")
        try {
            MLog.i(
                TAG, "sendUpdateRegStateChanged  tagFrom.." + tagFrom + " ..." +
                        accountName + " : "
                        + SipAccount.describeState(state)
            )
            // With two server accounts, a named account that is not registered reports the other
            // account's state when that one is registered. The published level therefore shows
            // registered if either server is. A name missing from the map throws, and the catch
            // then skips the publish.
            if (accountsByName.size > 1 && !TextUtils.isEmpty(accountName)) {
                val account = accountsByName[accountName]!!
                if (account.registrationState != SipAccount.STATE_REGISTERED) {
                    val otherAccount = accountsByName[getOtherServerName(accountName)]!!
                    if (otherAccount.registrationState == SipAccount.STATE_REGISTERED) {
                        state = otherAccount.registrationState
                        MLog.i(
                            TAG,
                            "sendUpdateRegStateChanged change If above LHS then this is RHS.. " +
                                    SipAccount.describeState(
                                        state
                                    )
                        )
                    }
                }
            }

            val regEventDescriptor = LevelState()
            regEventDescriptor.level = state
            // Published on the IO scope, so the event can arrive after this method has returned.
            coroutineScope.launch {
                FlowBus.publish(regEventDescriptor)
            }
        } catch (e: Exception) {
            MLog.e(TAG, "sendUpdateRegStateChanged exception : ${e.message}")
        }
    }


    fun setMergeSourceNumber(mergeSourceNumber: String?) {
        this.mergeSourceNumber = mergeSourceNumber
    }

    fun setMergeEnabled(enabled: Boolean) {
        mergeEnabled = enabled
    }

    fun setMergeTargetNumber(mergeTargetNumber: String?) {
        this.mergeTargetNumber = mergeTargetNumber
    }

    fun setUpdatedFlag(updatedFlag: Boolean) {
        mergeInitialized = updatedFlag
    }

    fun isUpdatedFlag(): Boolean {
        return mergeInitialized
    }

    fun setCalls(calls: HashMap<String?, SipCall?>) {
        callsByNumber = calls
    }

    fun setStackState(state: Int) {
        stackState = state
    }

    fun getStackState(): Int {
        return stackState
    }

    fun getHexDigits(): CharArray {
        return HEX_DIGITS
    }

    fun isVerboseLogging(): Boolean {
        return verboseLogging
    }

    fun isSipConfigurationInProgress(): Boolean {
        return callEndInProgress
    }

    fun setSipConfigurationInProgress(progress: Boolean) {
        callEndInProgress = progress
    }

    fun getCoroutineScope(): CoroutineScope {
        return coroutineScope
    }

    /**
     * Publishes a failure event whose description is the message and whose name is the number. It
     * is launched on the application-wide scope, so it can be called from any thread.
     */
    fun postFailedCall(message: String, number: String) {
        try {
            val eventDescriptor = EventDescriptor()
            eventDescriptor.description = message
            eventDescriptor.name = number

            AppPreferences.applicationScope.launch {
                FlowBus.publish(eventDescriptor)
            }

        } catch (e: Exception) {
            MLog.e(TAG, "postFailedCall exception:${e.message}")
        }
    }

    /**
     * Suspending form of postFailedCall; it publishes inside the caller's coroutine.
     */
    suspend fun postFailedCallUsingFlowBus(message: String, number: String) {
        try {
            val eventDescriptor = EventDescriptor()
            eventDescriptor.description = message
            eventDescriptor.name = number
            FlowBus.publish(eventDescriptor)
        } catch (e: Exception) {
            MLog.e(TAG, "postFailedCall exception:${e.message}")
        }
    }

    fun endCurrentCall(tagFrom: String) {
        MLog.i(TAG, "------endCurrentCall------ ")
        try {
            MLog.i(TAG, "endCurrentCall called from tag : $tagFrom")
            if (SipCallObserver.getCallCount() > 0L) {
                val list = SipCallObserver.getCallList()
                if (list != null && list.size > 0) {
                    // Each call is ended by its recipient number, so the stored-call lookup in
                    // endCallInt2 decides which call is hung up.
                    for (calls in list) {
                        endCall2(calls?.recipientPhoneNumber)
                    }
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "endCurrentCall exception:${e.message}")
        }
    }

    /**
     * Ends the call stored under numberKey, directly on the main thread or by posting there from
     * another thread.
     */
    fun endCall2(numberKey: String?) {
        MLog.i(TAG, "------endCall------ ")
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                endCallInt2(numberKey, false)
            } else {
                Handler(Looper.getMainLooper()).post { endCallOnMain(numberKey) }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "endCall exception:${e.message}")
        }
    }

    private fun endCallOnMain(numberKey: String?) {
        endCallInt2(numberKey, false)
    }

    /**
     * Answers the call stored under number on the main thread. The analytics event is sent right
     * away, even when the answer itself is only posted.
     */
    fun answerCall(number: String) {

        MLog.i(TAG, "------answerCall------ ")
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                answerCallInt2(number)
            } else {
                Handler(Looper.getMainLooper()).post { answerCallOnMain(number) }
            }
            AnalyticsTracker.sendEvent(AnalyticsEventNames.ANSWER_ANALYTICS)
        } catch (e: Exception) {
            MLog.e(TAG, "answerCall exception:${e.message}")
        }
    }

    private fun answerCallOnMain(numberKey: String) {
        answerCallInt2(numberKey)
    }

    /**
     * Looks up the stored call and ends it through endCall2; a number with no stored call still
     * notifies observers through the null branch there.
     */
    fun endCallInt2(numberKey: String?, remove: Boolean) {
        MLog.i(TAG, "------endCallInt------ ")
        try {
            MLog.g(TAG, "endCallInt($numberKey)")
            val call = getCall2(numberKey)
            endCall2(call, numberKey)

        } catch (e: Exception) {
            MLog.e(TAG, "endCallInt exception:${e.message}")
        }
    }

    /**
     * Ends a call in one of three ways. With no call it only sends the end event. An active call
     * is hung up with an identity header and gets a 5.5 s end timeout. An inactive call is removed
     * from the map and reported ended at once.
     */
    fun endCall2(call: SipCall?, numberKey: String?) {
        MLog.i(TAG, "------endCall------ ")
        try {
            MLog.i(
                TAG,
                "endCall(" + (call?.id ?: "null") + "," + numberKey + ")"
            )
            val localIdentity = call?.direction ?: ""
            MLog.g(TAG, "endCall PANI Header info: localNumber: $localIdentity")
            if (call == null) {
                // No matching call on server, just make sure we send the end event
                val sipCallObserver = SipCallObserver.getInstance()
                sipCallObserver?.onCallEnded("", numberKey, call)
            } else if (call.isActive) {
                val call_prm = CallOpParam()
                val txOption = SipTxOption()
                txOption.contentType = "text/plain"
                val headers = SipHeaderVector()
                val header = SipHeader()
                header.hName = "X-CAFE-IDENTITY"
                header.hValue = call.direction
                headers.add(header)
                SipAppCreator.getOrCreateInstance().setCallHeaders(headers)
                txOption.headers = headers
                call_prm.txOption = txOption
                val info = call.callInfo
                // A call in the early state is declined with SIP 603 instead of a plain hangup, and is
                // flagged as manually rejected.
                if (info != null && info.state == pjsip_inv_state.PJSIP_INV_STATE_EARLY) {
                    call_prm.statusCode = 603
                    SipAppCreator.setManuallyRejectedCall(true)
                }

                hangupCallInternal(call, call_prm, numberKey, false)

                // If the hangup is not confirmed, onCallEndTimeout disposes of the call after
                // END_CALL_TIMEOUT_MS.
                startCallEndTimeout(numberKey, call.id)
            } else {
                MLog.g(
                    TAG,
                    "couldn't find and active call with number=$numberKey"
                )
                removeCall2(numberKey)
                val sipCallObserver = SipCallObserver.getInstance()
                sipCallObserver?.onCallEnded(call.direction, numberKey, call)
            }

        } catch (e: java.lang.Exception) {

            MLog.e(TAG, "endCall exception:${e.message}")

        }


    }

    /**
     * Any name other than ADDRESS_KEYS[0], including one in neither slot, maps to ADDRESS_KEYS[0].
     */
    fun getOtherServerName(svrName: String): String {
        if (GeoRedundancyManager.ADDRESS_KEYS[0] == svrName) {
            return GeoRedundancyManager.ADDRESS_KEYS[1]
        }
        return GeoRedundancyManager.ADDRESS_KEYS[0]

    }

    /**
     * Places a call and turns any returned error message into a failure event for that recipient.
     * The call analytics event is sent whether or not dialing succeeded.
     */
    fun callInt2(recipient: String, slsNumber: String, faceTimeMode: Long) {
        MLog.i(TAG, "------callInt------")
        try {
            val errorMsg = callInner(recipient, slsNumber)

            if (errorMsg != null) {
                postFailedCall(errorMsg, recipient)
            }

            AnalyticsTracker.sendEvent(AnalyticsEventNames.CALL_ANALYTICS)
        } catch (e: Exception) {
            MLog.e(TAG, "callInt exception: ${e.message}")
        }
    }

    /**
     * Checks before dialing, in this order: empty number, current account not registered,
     * canPlaceCall refusing, and an existing call to the same number. Returns a user-facing
     * message or null; a duplicate number gives null without dialing.
     */
    fun callInner(recipient: String, slsNumber: String): String? {
        MLog.i(TAG, "------callInner------")
        var errorMsg: String? = null

        try {
            if (TextUtils.isEmpty(recipient)) {
                errorMsg = MyIDsApplication.appContext?.getString(R.string.call_missing_number)
                MLog.g(TAG, "Invalid Number: $recipient")
            } else {

                // Only the current account counts; another account that is registered under a
                // different name does not.
                if (account == null || account!!.sipState != SipAccount.STATE_REGISTERED) {
                    MLog.g(TAG, "Can't Call -  Not registerd")
                    errorMsg = MyIDsApplication.appContext?.getString(R.string.sip_not_registered)
                } else {
                    if (!canPlaceCall(false)) {
                        MLog.g(TAG, "Can't Call - Too many calls")
                        // When the refused number already has a call, the request is treated as a
                        // repeat, so no message goes back to the user.
                        if (getCall2(recipient) == null) {
                            errorMsg = MyIDsApplication.appContext?.getString(R.string.call_too_many_calls)
                        } else {
                            MLog.w(TAG, "Duplicate call, probably a latency and queueing problem.  not posting message back to user...")
                        }
                    } else {

                        // If the user tried to call the same
                        // number with an existing call, ignore it.
                        if (getCall2(recipient) != null) {
                            MLog.g(TAG, "Tried to call the same number: $recipient")
                        } else {
                            errorMsg = tryVettedCall(recipient, slsNumber)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "callInner exception: ${e.message}")
        }
        return errorMsg
    }

    /**
     * Tells SipCallObserver about the outgoing call before dialing, and reports it ended again
     * when dialing returns an error.
     */
    fun tryVettedCall(recipient: String, slsNumber: String): String? {
        MLog.i(TAG, "------tryVettedCall------")
        var errorMsg: String? = null

        try {
            val sipCallObserver = SipCallObserver.getInstance()
            sipCallObserver?.onOutgoingCall(slsNumber, recipient, -1L)

            errorMsg = placeVettedCall(recipient, slsNumber)

            if (errorMsg != null) {
                val call = getCall2(recipient)
                SipCallObserver.getInstance()?.onCallEnded(slsNumber, recipient, call)
            }

        } catch (e: Exception) {
            MLog.e(TAG, "tryVettedCall exception: ${e.message}")
        }
        return errorMsg
    }

    /**
     * Builds and dials an outgoing pjsua2 call with identity, data link and session headers, or
     * with the E911 header set for qualifying emergency calls. Dialing is tried up to four times
     * and blocks the calling thread during the waits between tries. An emergency call with E911
     * support also schedules a server check 3 s later. Returns the call-failed text when no try
     * succeeded, and null otherwise, including after an exception.
     */
    fun placeVettedCall(recipient: String, slsNumber: String): String? {
        MLog.i(TAG, "------makeVettedCall------")
        try {
            val call = SipCall(account!!)
            call.accountId = account!!.id
            call.isMuted = false
            call.direction = slsNumber
            call.contact = recipient

            val call_prm = CallOpParam(true)
            val headers = SipHeaderVector()
            // The identity header is left out when the recipient is the caller's own number.
            if (!PhoneNumberUtils.compare(recipient, slsNumber)) {
                MLog.g(TAG, "makeVettedCall PANI Header info: localNumber: $slsNumber")
                val iHead = SipHeader()
                iHead.hName = "X-CAFE-IDENTITY"
                iHead.hValue = slsNumber
                headers.add(iHead)
            }

            val dataLinkHeader = buildDataLinkHeader()
            headers.add(dataLinkHeader)

            // the session id header identifies the call
            val callUUID = generateCallUuid()
            // The UUID also becomes the call's dialogId, which dialWithServerCheck later passes to
            // sendLogCdr.
            if (!TextUtils.isEmpty(callUUID)) {
                call.dialogId = callUUID
                val headerSession = buildSessionHeader(callUUID)
                headers.add(headerSession)
            }

            SipAppCreator.getOrCreateInstance().setCallHeaders(headers)

            call_prm.txOption.headers = headers

            val globalSettings = MyIDsApplication.remoteConfig?.getGlobalSettings()

            NetworkChangeCallback.refreshConnectivity()
            val emergencyTest: Boolean = PhoneUtil.isEmergencyNumber(recipient)
            // check if this is an emergency call
            if (emergencyTest && globalSettings != null && globalSettings.isE911Support) {
                val user = UserCache.getUser()
                if (user != null && user.e911Status == 1 && NetworkChangeCallback.isCellularNetwork()) {
                    val headerE911Call = SipHeaderVector()

                    val headerIdentity = SipHeader()
                    headerIdentity.hName = "X-CAFE-IDENTITY"
                    headerIdentity.hValue = slsNumber
                    headerE911Call.add(headerIdentity)

                    // A second UUID replaces the first as dialogId, so the E911 session header and
                    // a later CDR use the new value.
                    val callUUID2 = generateCallUuid()
                    if (!TextUtils.isEmpty(callUUID2)) {
                        call.dialogId = callUUID2
                        val headerSession2 = buildSessionHeader(callUUID2)
                        headerE911Call.add(headerSession2)
                    }

                    SipAppCreator.getOrCreateInstance().setCallHeaders(headerE911Call)

                    val e911Settings = MyIDsApplication.remoteConfig?.getGlobalSettings()
                    if (e911Settings != null && e911Settings.isE911Support) {
                        val ctx: Context? = MyIDsApplication.appContext
                        // Location is attached only when coarse location permission is granted;
                        // the E911 setting is read again from remote config here.
                        if (ctx != null && ContextCompat.checkSelfPermission(
                                ctx,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            val tracker = MyIDsApplication.applicationInstance?.gpsTracker

                            // Without an active GPS fix the Geolocation header still goes out,
                            // with latitude, longitude and radius 0 and the timestamp text null.
                            var longitude = 0.0
                            var latitude = 0.0
                            var accuracy = 0.0f
                            var formattedTimestamp: String? = null
                            if (!tracker!!.isActive) {
                                MLog.i(TAG, "GPS address is null")
                            } else {
                                longitude = tracker.longitudeDegrees
                                latitude = tracker.latitudeDegrees
                                accuracy = tracker.accuracyMeters
                                val timestamp: Long = tracker.lastTimeMillis

                                val date = Date(timestamp)
                                // The pattern prints a literal Z followed by the numeric offset of
                                // the device's default time zone, such as +0000.
                                val tsFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'Z")
                                formattedTimestamp = tsFormatter.format(date)

                                MLog.g(
                                    TAG,
                                    "Lat: $latitude" + "long: $longitude" + "accuracy: $accuracy" + "timeStamp: $formattedTimestamp"
                                )
                            }

                            val headerApple = SipHeader()
                            headerApple.hName = "Geolocation"

                            val mSipAddress = getSipDomain()

                            // Header value form:
                            // <sip:sls@domain>;lat=..;lon=..;radius=..;timestamp=..
                            headerApple.hValue = "<" + SIP_SCHEME + slsNumber + "@" +
                                    mSipAddress + ">;" + "lat=" + latitude + ";lon=" + longitude + ";radius=" +
                                    accuracy + ";timestamp=$formattedTimestamp"
                            MLog.g(
                                "Sip Header : ",
                                "Geolocation:<" + SIP_SCHEME + slsNumber + "@" +
                                        getSipDomain() + ">;" + "lat=" + latitude + ";lon=" + longitude + ";radius=" +
                                        accuracy + ";timestamp=$formattedTimestamp"
                            )
                            headerE911Call.add(headerApple)
                        }
                    }
                    // The E911 set replaces the normal headers on the call only here; without
                    // location permission it still goes out, just without Geolocation.
                    call_prm.txOption.headers = headerE911Call
                }
            }

            val emergencySettings = MyIDsApplication.remoteConfig?.getGlobalSettings()
            // Clears callEndInProgress before an emergency dial, so the delayed
            // dialWithServerCheck runs unless the flag is set again in the meantime.
            if (emergencySettings != null && emergencySettings.isE911Support && PhoneUtil.isEmergencyNumber(recipient)) {
                callEndInProgress = false
            }

            var hasCompleted: Boolean = tryToCall(call, recipient, call_prm)

            // Up to three retries, each after a 100 ms sleep on the current thread; each retry
            // stores the same call under the recipient again before dialing.
            var retry = 3
            while (!hasCompleted && retry > 0) {
                retry--
                sleepMillis(100)
                MLog.g(TAG, "Retrying call: $recipient")
                hasCompleted = tryToCall(call, recipient, call_prm)

            }

            // The delayed server check is scheduled whether or not dialing succeeded, so a failed
            // emergency attempt is also followed up.
            val gs = MyIDsApplication.remoteConfig?.getGlobalSettings()
            if (gs != null && gs.isE911Support && PhoneUtil.isEmergencyNumber(recipient)) {
                scheduleDelayedCall(call, recipient)
            }

            if (!hasCompleted) {
                val context = MyIDsApplication.appContext
                if (context != null) {
                    return context.getString(R.string.call_failed)
                }
            }
            return null
        } catch (e: Exception) {
            MLog.e(TAG, "makeVettedCall exception: ${e.message}")
        }
        return null
    }

    fun getE911Timer(): Timer? {
        return e911Timer
    }

    fun setE911Timer(timer: Timer?) {
        e911Timer = timer
    }

    /**
     * Stores the call under recipient before dialing, so the map holds it even when makeCall then
     * throws. Returns true only when makeCall returns without throwing; without a current account
     * it returns false and does not dial.
     */
    fun tryToCall(call: SipCall?, recipient: String, param: CallOpParam): Boolean {
        MLog.i(TAG, "------tryToCall------")
        var hasCompleted = false

        try {
            if (account != null) {
                val mSipAddress = getSipDomain()

                MLog.v(TAG, "This is the PJSip Call ")
                addCall2(recipient, call)
                call!!.makeCall(
                    SIP_SCHEME + recipient + "@" +
                            mSipAddress + account!!.transportSuffix, param
                )

                hasCompleted = true
            }
        } catch (e: Exception) {

            MLog.w(TAG, "error in tryToCall: ", e)
            if (call == null) {
                val x = SipAppCreator.getOrCreateInstance()
                x.isCallInProgress = false
            }

        }
        return hasCompleted
    }

    /**
     * Captures the auth address and records the active server name now, then after CALL_DELAY_MS
     * runs dialWithServerCheck on the main looper with that address.
     */
    fun scheduleDelayedCall(myCall: SipCall, recipient: String) {
        val mSipAddress = MyIDsApplication.geoRedundancyManager?.activeServerAuthAddress
        SipAppCreator.setCurrentSlsNumber(MyIDsApplication.geoRedundancyManager?.getActiveName())

        val sipServerName = mSipAddress
        Handler(Looper.getMainLooper()).postDelayed(
            {
                dialWithServerCheck(recipient, myCall, sipServerName)
            }, CALL_DELAY_MS.toLong()
        )
    }

    /**
     * Sleeps the calling thread; if interrupted, it sets the interrupt flag again so callers can
     * still see it.
     */
    fun sleepMillis(millis: Int) {
        MLog.i(TAG, "------sleep------")
        try {
            Thread.sleep(millis.toLong(), 0)
        } catch (ie: InterruptedException) {
            MLog.e(TAG, "sleep exception: ${ie.message}")
            Thread.currentThread().interrupt()
        }

    }

    /**
     * Hangs up only while the device has connectivity. On a hangup error without force, every
     * stored call is cleared, because forceClean empties the whole map whatever id is. Afterwards,
     * without force, observers get an end event when there is no connectivity or when id matches
     * the user's own number.
     */
    fun hangupCallInternal(call: SipCall?, prm: CallOpParam, id: String?, force: Boolean) {
        MLog.i(TAG, "------hangupCall------ ")

        try {
            MLog.g(TAG, "hangupCall : " + prm.statusCode)
            if (NetworkChangeCallback.isConnected(MyIDsApplication.appContext)) {
                call?.hangup(prm)
            } else {
                MLog.i(TAG, "hangupCall : no connectivity - not able to hangup so calling ended ")
            }
        } catch (e: Exception) {
            MLog.e(TAG, "Could not hangup: removing call: $e")
            try {
                if (!force) {
                    removeCall2(id, true)
                }
            } catch (e2: Exception) {
                MLog.e(TAG, "Could not hangup: inside catch again: $e2")
            }
        } finally {
            if (!force) {
                val context = MyIDsApplication.appContext
                if (!NetworkChangeCallback.isConnected(context)
                    || PhoneNumberUtils.compare(context, id, UserCache.getUser()?.number)
                ) {
                    if (call != null) {
                        SipCallObserver.getInstance()?.onCallEnded(call.direction, id, call)
                    }
                }
            }
        }
    }

    /**
     * Builds the permission warning by formatting perm_denied with one joining word: the and text
     * when microphone permission is denied and wifi calling is active, the or text when only the
     * microphone is denied, and the using text otherwise.
     */
    fun buildPermissionWarning(): String {
        val permNeeded: MutableList<String> = ArrayList()

        val context = MyIDsApplication.appContext
        if (context != null && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_DENIED
        ) {
            MyIDsApplication.appContext
                ?.getString(R.string.perm_mic)?.let { permNeeded.add(it) }
        }

        if (MyIDsApplication.isWifiCallingActive) {
            MyIDsApplication.appContext
                ?.getString(R.string.temp_cellular)?.let { permNeeded.add(it) }
        }

        val msg: String
        if (permNeeded.size == 2) {
            msg = MyIDsApplication.appContext!!.getString(R.string.and)

        } else {
            val appContext = MyIDsApplication.appContext
            msg = if (appContext != null && ContextCompat.checkSelfPermission(
                    appContext,
                    Manifest.permission.RECORD_AUDIO
                ) == PackageManager.PERMISSION_DENIED
            ) {
                MyIDsApplication.appContext!!
                    .getString(R.string.or)

            } else {
                MyIDsApplication.appContext!!
                    .getString(R.string.using)

            }


        }
        val baseString: String = MyIDsApplication.appContext!!.getString(R.string.perm_denied)
        return String.format(baseString, msg)

    }

    /**
     * Runs CALL_DELAY_MS after an emergency dial unless callEndInProgress is set. It needs
     * failOver to succeed; a failed or missing failover posts a retry failure. After a successful
     * failover, this method checks whether the active server changed since the dial and acts on
     * the result.
     */
    private fun dialWithServerCheck(number: String, call: SipCall, sls: String?) {

        if (!callEndInProgress) {
            val geoRedundancyManager = MyIDsApplication.geoRedundancyManager

            if (geoRedundancyManager != null && geoRedundancyManager.failOver("checkNoResponse")) {
                val currentSlsNumber: String? = SipAppCreator.getCurrentSlsNumberValue()
                // A different active name means failOver moved to another server after
                // scheduleDelayedCall recorded the name. A registered account then redials through
                // placeVettedCall, but only while SipCallObserver still has an uncompleted call
                // for the number, and a CDR is logged for the first attempt.
                if (!TextUtils.equals(currentSlsNumber, MyIDsApplication.geoRedundancyManager?.getActiveName())) {
                    if (account!!.sipState == SipAccount.STATE_REGISTERED) {
                        val calls = SipCallObserver.findCallByNumber(number)
                        if (calls != null && !calls.completed) {
                            placeVettedCall(number, call.direction)
                            SipCallObserver.sendLogCdr(call.dialogId, 0.0, 0, null, "", sls)
                        } else {
                            MLog.i(TAG, "Callobject Not completed !!")
                        }
                    }
                } else {
                    MLog.i(TAG, "Initial server call checking")
                    // The same server is still active, so an emergency number falls back to a TDM
                    // call, while any other number gets the retry failure.
                    if (PhoneUtil.isEmergencyNumber(number)) {
                        MLog.i(TAG, "Calling Emergency number through TDM")
                        placeEmergencyCallViaTdm(number)
                    } else {
                        MyIDsApplication.appContext?.getString(R.string.call_failed_retry)?.let {
                            postFailedCall(it, number)
                        }
                    }
                }
            } else {
                val appContext: Context? = MyIDsApplication.appContext
                if (appContext != null) {
                    val string = appContext.getString(R.string.call_failed_retry)
                    postFailedCall(string, number)
                }
            }
        }
    }

    /**
     * Dials through the handler at key 0, passing the cached user's id both as text and as a
     * number. Runs only when E911 support is on and a user exists.
     */
    fun placeEmergencyCallViaTdm(number: String?) {
        MLog.i(TAG, "------makeEmergCallFromTDM------")
        try {
            val globalSettings = MyIDsApplication.remoteConfig?.getGlobalSettings()
            if (globalSettings != null && globalSettings.isE911Support) {
                MLog.i(TAG, "Making emeregency TDM call")
                val call: CallHandler? = callTypeByKey[0L]
                val user: Identity? = UserCache.getUser()
                var userId: Long? = null
                if (user != null) {
                    userId = user._id
                }
                if (userId != null) {
                    call!!.makeCall("$userId", number, userId, -1L)
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "makeEmergCallFromTDM exception: ${e.message}")
        }
    }

    /**
     * Returns a random UUID in its 36-character text form.
     */
    fun generateCallUuid(): String? {
        val uuid = UUID.randomUUID().toString()
        if (!TextUtils.isEmpty(uuid)) {
            MLog.g(TAG, "callUUID $uuid")
            return uuid
        }
        return null
    }

    /**
     * Checks if the registration time has expired and we have a connection
     * @return boolean TRUE if registration is stale
     */

    fun isRegStale(cutoffTime: Long): Boolean {
        try {
            if (account == null || !account!!.isValid) {
                return true
            }

            if (account!!.sipState != SipAccount.STATE_REGISTERED) {
                return true
            }

            if (SipAppCreator.getOrCreateInstance().getTransportCount() <= 0L) {
                MLog.w(TAG, "isRegStale: no transport, sip is not listening.")
                return true
            }
        } catch (e: Exception) {
            MLog.e(TAG, "isRegStale exception: ${e.message}")
            return true
        }
        return try {
            val lastTime: Long = account!!.lastRegisteredAt
            val now = System.currentTimeMillis()

            // A nonzero cutoff of at most 120 marks registration stale whenever the account
            // timeout is longer than the cutoff. Example: cutoff 60 with timeoutSec 300 is stale;
            // cutoff 0 skips this check.
            if (cutoffTime != 0L && account!!.timeoutSec > cutoffTime && cutoffTime <= 120L) {
                return true
            }

            // Stale when more than timeoutSec has passed since lastRegisteredAt. Example:
            // timeoutSec 300 with the last registration 301000 ms ago is stale. An exception in
            // this part returns false, unlike the checks above, which return true.
            if (now - lastTime > account!!.timeoutSec * 1000) {
                MLog.w(TAG, "isRegStale: account reported REGISTERED, but timeout exceeded.")
                return true
            }

            MLog.i(TAG, "isRegStale: account reported REGISTERED and valid.")
            false
        } catch (e: Exception) {
            MLog.e(TAG, "isRegStale exception: ${e.message}")
            false
        }
    }

    /**
     * Turns bytes into upper-case hex, two characters per byte, and stops before the first zero
     * byte. Example: bytes 0x48 0x69 0x00 0x41 give 4869, and a leading zero byte gives an empty
     * string.
     */
    fun bytesToHex(bytes: ByteArray): String {
        val hexChars = CharArray(bytes.size * 2)
        var end = 0
        for (j in bytes.indices) {
            end = j * 2
            val v = bytes[j].toInt() and 0xFF
            hexChars[end] = HEX_DIGITS[v ushr 4]
            hexChars[end + 1] = HEX_DIGITS[v and 0x0F]
            // a zero byte ends the encoded text
            if (hexChars[end] == '0' && hexChars[end + 1] == '0') {
                end -= 2
                break
            }
        }
        return String(hexChars).substring(0, end + 2)
    }

    /**
     * Inverse of bytesToHex: each pair of hex characters becomes one byte, so 4869 gives 0x48
     * 0x69. Expects an even length.
     */
    fun hexToBytes(hexStr: String): ByteArray {
        val length = hexStr.length
        val bytes = ByteArray(length / 2)
        val chars = hexStr.toCharArray()
        var i = 0
        var j = 0
        while (i < length) {
            bytes[j] = ("" + chars[i] + chars[i + 1]).toInt(16).toByte()
            i += 2
            j++
        }
        return bytes
    }

    /**
     * Hex-encodes the UTF-8 bytes of a message body. The backing array of the encoded buffer can
     * be longer than the encoded bytes and padded with zeros; the zero-byte stop in bytesToHex
     * trims that padding. Null or empty input gives an empty string, and on an error the text is
     * returned unencoded.
     */
    fun encodeBody(s: String?): String? {
        var out = s
        try {
            if (TextUtils.isEmpty(s)) {
                return ""
            }
            val buffer = Charset.forName("UTF-8").encode(s)
            MLog.g(TAG, "encoded buffer length: " + buffer.array().size)
            out = bytesToHex(buffer.array())
            MLog.g(TAG, "encoded out: $out")
        } catch (e: Exception) {
            MLog.e(TAG, "bodyEncode exception:${e.message}")
        }
        return out
    }

    /**
     * Decodes hex back to UTF-8 text; on failure it returns the input unchanged.
     */
    fun decodeBody(`in`: String): String {
        return try {
            val buffer = ByteBuffer.wrap(hexToBytes(`in`))
            Charset.forName("UTF-8").decode(buffer).toString()
        } catch (e: Exception) {
            MLog.e(TAG, "bodyDecode exception:${e.message}")
            if (TextUtils.isEmpty(`in`)) "" else `in`
        }
    }

    /**
     * Adds the message to SipAppCreator's pending list once, using equals to skip duplicates, then
     * sends it on the main thread.
     */
    fun queueMessage(
        identity: Identity,
        threadData: ThreadData?,
        message: MessageThreadModel
    ) {
        if (SipAppCreator.getPendingMessagesValue() == null) {
            SipAppCreator.setPendingMessagesValue(ArrayList())
        }
        if (!SipAppCreator.getPendingMessagesValue()!!.contains(message)) {
            SipAppCreator.getPendingMessagesValue()!!.add(message)
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            messageInt(identity, threadData, message)
        } else {
            Handler(Looper.getMainLooper()).post {
                messageInt(
                    identity,
                    threadData,
                    message
                )
            }
        }
    }

    /**
     * Size in UTF-8 bytes, 0 for null; for example é counts as 2.
     */
    fun utf8Length(s: String?): Int {
        return s?.toByteArray(Charsets.UTF_8)?.size ?: 0
    }

    /**
     * Removes the last character, taking both halves of a surrogate pair when the string ends with
     * one, so no lone high surrogate is left.
     */
    fun dropLastChar(`in`: String): String {
        val length = `in`.length
        return `in`.substring(0, length - if (Character.isLowSurrogate(`in`[length - 1])) 2 else 1)
    }

    /**
     * Cuts at the last space, dropping the space and everything after it; with no space it drops
     * one character.
     */
    fun truncateAtSpace(`in`: String): String {
        val index = `in`.lastIndexOf(" ")
        return if (index != -1) {
            `in`.substring(0, index)
        } else {
            dropLastChar(`in`)
        }
    }

    /**
     * Shortens the body one word at a time until its UTF-8 size is within 1500 bytes for A2P or
     * 3000 bytes otherwise. The result is always a prefix of body, which messageInt relies on when
     * it takes the rest.
     */
    fun lengthLimitedBody(body: String, isA2P: Boolean): String {
        var limited = body
        val maxLength = if (isA2P) MAX_BODY_LENGTH_SHORT else 2 * MAX_BODY_LENGTH_SHORT
        try {
            var l = utf8Length(limited)
            while (l > maxLength) {
                limited = truncateAtSpace(limited)
                l = utf8Length(limited)
            }
            MLog.g(TAG, "lengthLimitedBody body: $limited")
        } catch (e: java.lang.Exception) {
            MLog.e(TAG, "lengthLimitedBody exception:${e.message}")
        }
        return limited
    }

    /**
     * Chunk limit in UTF-8 bytes for A2P messages; other messages allow twice this.
     */
    const val MAX_BODY_LENGTH_SHORT = 1500


    /**
     * Main-thread body for makeCall; skips the call when either the number or the header is null.
     */
    private fun callOnMain(number: String?, threadHeader: String?, faceTimeMode: Long) {
        if (number != null && threadHeader != null) {
            callInt2(number, threadHeader, faceTimeMode)
        }
    }

    /**
     * Extracts a phone number from a SIP URI and reports how it was resolved. Example:
     * sip:5550100@host gives the contact 5550100, which parseContact resolves and which is then
     * internationalized. A URI that does not split into exactly two parts at @ ends with an empty
     * number, resolvedFromContacts false and a null contact.
     */
    fun numberFromUri(uri: String, sls: String, isMessageURIParsing: Boolean, call: SipCall? = null): ParsedUriNumber {
        var resolvedFromContacts = true
        var parsedNumber: String? = null
        var contact: String? = null
        try {
            var resolved: String?
            val parts = uri.split('@').toTypedArray()
            if (parts.size != 2) {
                resolvedFromContacts = false
                contact = null
                resolved = null
            } else {
                contact = parts[0]
                val userParts = contact.split(":").toTypedArray()
                // Removes a prefix such as sip: only when the user part splits into exactly two
                // parts at colons.
                if (userParts.size == 2) {
                    contact = userParts[1]
                }
                MLog.g(TAG, "numberFromUri contact passed for CHECK $contact")
                resolved = parseContact(sls, contact, isMessageURIParsing)
                var lookupNeeded = false
                // For message parsing, a result that is not a valid phone number but still
                // contains the contact is looked up again through lookupContactNumber. Only that
                // path leaves resolvedFromContacts true.
                if (isMessageURIParsing) {
                    MLog.g(TAG, "numberFromUri contact passed for On First Pass result $resolved")
                    val validPhoneNumber = PhoneUtil.isValidPhoneNumber(resolved!!)
                    MLog.i(TAG, "numberFromUri validPhoneNumber $validPhoneNumber")
                    lookupNeeded = !validPhoneNumber && resolved.contains(contact, true)
                }
                if (lookupNeeded) {
                    resolved = lookupContactNumber(contact)
                    MLog.g(TAG, "numberFromUri contact passed for On second Pass result $resolved")
                } else {
                    resolvedFromContacts = false
                }
            }
            parsedNumber = resolved
            var startsWithPlus: Boolean? = null
            if (resolved != null) {
                startsWithPlus = resolved.startsWith("+")
            }
            // A number without a leading plus that is not an emergency number is internationalized
            // here; the result is then internationalized once more in every case.
            parsedNumber = if (!startsWithPlus!! && !PhoneUtil.isEmergencyNumber(resolved!!)) {
                E164NumberRules.internationalizeNumber(resolved)
            } else {
                resolved
            }
            MLog.g(TAG, "numberFromUri parsed $uri to $parsedNumber")
            parsedNumber = E164NumberRules.internationalizeNumber(parsedNumber!!)
        } catch (e: Exception) {
            MLog.e(TAG, "numberFromUri exception ${e.message}")
        }
        return ParsedUriNumber(parsedNumber ?: "", isMessageURIParsing, resolvedFromContacts, contact)
    }

    fun parseContact(sls: String, contact: String, isMessageURIParsing: Boolean): String {
        var result = contact
        // Whole contacts starting with anonymous map to the private number stored for the sls
        // identity, or for the cached user when sls is empty. The result is an empty string when
        // MessagingHelper is unavailable.
        if (Regex("(anonymous.*)").matches(contact)) {
            val identity = if (!TextUtils.isEmpty(sls)) Identity(sls) else UserCache.getUser()
            result = MessagingHelper.getInstance()?.getPrivateNumber(identity) ?: ""
            MLog.i(
                TAG,
                "numberFromUri privateNumberFromDB Found : " + !TextUtils.isEmpty(result)
                        + " and privateNumberFromDB :: " + result
            )
        } else {
            MLog.i(TAG, "numberFromUri parsed in else and isMessageURIParsing$isMessageURIParsing")
            // Other contacts are formatted for calls and left as they are for messages.
            if (!isMessageURIParsing) {
                result = PhoneUtil.formatNumber(result)!!
            }
        }
        return result
    }

    /**
     * Creates a non-subscribing pjsua2 buddy for the target URI on the current account. The caller
     * owns the returned item and must delete it. Returns null when there is no account or the
     * constructor throws.
     */
    fun addBuddy(tel: String, sipAddress: String): CallItem? {
        MLog.g(TAG, "addBuddy( tel=$tel, sipAddress=$sipAddress) ")
        var buddy: CallItem? = null

        try {
            if (account != null) {
                val buddyCfg = BuddyConfig()
                buddyCfg.setUri(SIP_SCHEME + tel + "@" + sipAddress + account!!.transportSuffix)
                buddyCfg.setSubscribe(false)
                buddy = CallItem(buddyCfg)
                buddy.create(account, buddyCfg)
            }
        } catch (e: Exception) {
            MLog.e(TAG, "error handling addBuddy: " + e.message)
        }
        return buddy
    }

    /**
     * Same path as ending a call by number, run on the main thread.
     */
    fun dismissCall(number: String?) {
        MLog.i(TAG, "------dismissCall------ ")
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                endCallInt2(number, true)
            } else {
                Handler(Looper.getMainLooper()).post { dismissCallOnMain(number) }
            }
        } catch (e: java.lang.Exception) {
            MLog.e(TAG, "dismissCall exception:${e.message}")
        }

    }

    private fun dismissCallOnMain(numberKey: String?) {
        endCallInt2(numberKey, true)
    }

    /**
     * Cancels the E911 timer, purges its cancelled tasks and forgets it; does nothing when no
     * timer exists.
     */
    fun stopE911CallTimer() {
        MLog.i(TAG, "------stopE911CallTimer------")
        try {
            if (e911Timer != null) {
                MLog.g(TAG, "Timer is not null")
                e911Timer!!.cancel()
                e911Timer!!.purge()
                e911Timer = null
            }
        } catch (e: java.lang.Exception) {
            MLog.e(TAG, "stopE911CallTimer exception: ${e.message}")
        }
    }

    /**
     * Runs END_CALL_TIMEOUT_MS after an active hangup. If the call with the recorded id is still
     * stored under the recorded number, it is disposed of, and the call-in-progress flag is
     * cleared when SipCallObserver has no calls left. Both recorded values are reset after every
     * run.
     */
    private fun onCallEndTimeout() {
        val number = currentEndCallNumber
        if (number != null) {
            val call = getCall2(number)
            if (call != null && call.id == currentEndCallId) {
                MLog.w(TAG, "Call end timeout waiting for OK. - disposing of call")
                disposeCall(call, currentEndCallNumber)
                MLog.i(TAG, "createCallEndTimout - sip call count : ${SipCallObserver.getCallCount()}")
                if (SipCallObserver.getCallCount() == 0L) {
                    SipAppCreator.getOrCreateInstance().isCallInProgress = (false)
                }
            }
            currentEndCallNumber = null
            currentEndCallId = 0
        }
    }

    /**
     * Number and id of the call waiting for its hangup to finish, set by startCallEndTimeout. Only
     * the latest end request is tracked.
     */
    private var currentEndCallNumber: String? = null
    private var currentEndCallId = 0
    private const val END_CALL_TIMEOUT_MS = 5500L

    private fun startCallEndTimeout(number: String?, id: Int) {
        try {
            currentEndCallNumber = number
            currentEndCallId = id
            // Handler() binds to the Looper of the calling thread, so this must run on a thread
            // that has one; otherwise the catch logs the error and no timeout is scheduled.
            Handler().postDelayed({ onCallEndTimeout() }, END_CALL_TIMEOUT_MS)
        } catch (e: java.lang.Exception) {
            MLog.e(TAG, "createCallEndTimout exception: ${e.message}")
        }
    }


    /**
     * Starts the E911 timer only for a non-empty number; the work itself is done by
     * E911CallTimerTask.
     */
    fun startE911CallTimer(number: String?) {
        MLog.i(TAG, "------startE911CallTimer------")
        try {
            if (!TextUtils.isEmpty(number)) {
                MLog.w(TAG, "E911 Timer Started")
                e911Timer?.cancel()
                e911Timer = Timer()
                // One-shot task 17 s after the start. A new start cancels the earlier timer
                // before replacing the reference.
                e911Timer!!.schedule(E911CallTimerTask(number), 17000L)
            }
        } catch (e: java.lang.Exception) {
            MLog.e(
                TAG,
                "startE911CallTimer Exception : ${e.message}"
            )
        }
    }

    fun setLastCallerNumber(normalizeNumber: String?) {
        this.lastCallerNumber = normalizeNumber
    }

    fun getLastCallerNumber(): String? {
        return lastCallerNumber
    }

    private var lastCallerNumber: String? = null

    /**
     * Cancels the incoming-call notification and sets the bridge call type to MT, then answers the
     * stored call with 200. A call displaced under the same number is then ended if still active
     * or disposed of otherwise, and the ring and waiting tones stop. With no stored call, nothing
     * past the first two steps happens.
     */
    fun answerCallInt2(number: String) {
        MLog.i(TAG, "------answerCallInt------ ")
        try {
            NotificationHelper.cancelNotificationById(262018)
            MLog.g(TAG, "answerCallInt($number)")
            SipCallObserver.callBridgeCallType = "MT"

            val call_prm = CallOpParam()
            call_prm.statusCode = 200
            val ongoingCall = getCall2(number)
            if (ongoingCall != null) {
                answerCall(ongoingCall, call_prm)
                val replaced = replacedCall
                // Only the displaced call is finished here; the answered call stays stored.
                if (replaced != null) {
                    if (replaced.isActive) endCall2(replaced, number) else disposeCall(replaced, number)
                }
                AuralFeedback.getInstance().stopRingTone2()
                AuralFeedback.getInstance().stopWaitingTone2()
            }
        } catch (e: java.lang.Exception) {
            MLog.e(TAG, "answerCallInt exception:${e.message}")
        }

    }

    /**
     * Sends the answer with the given status; failures are only logged.
     */
    fun answerCall(call: SipCall, prm: CallOpParam) {
        MLog.i(TAG, "------answerCall------")
        try {
            call.answer(prm)
        } catch (e: Exception) {
            MLog.e(TAG, "answerCall exception : ${e.message}")
        }
    }

    /**
     * Skips a call that SipCallObserver already marks on hold; otherwise it puts the stored call
     * on hold and records the hold state.
     */
    fun holdCall(no: String) {
        MLog.i(TAG, "------holdCall------ ")
        MLog.g(TAG, "holdCall($no)")
        val calls = SipCallObserver.findCallByNumber(no)
        if (calls != null && calls.onHold) {
            MLog.g(TAG, "holdCall returned bcz its already ON HOLD")
            return
        }
        val call_prm = CallOpParam(true)
        try {
            val call = getCall2(no)
            if (call != null) {
                call.setHold(call_prm)
                SipCallObserver.getInstance()?.setOnHold(no, true, false)
            }
        } catch (e: Exception) {
            MLog.w(TAG, "error handling holdCall ", e)
        }
    }

    /**
     * Looks the call up by digits, re-invites it with flag 1 in the options, then records it as
     * off hold.
     */
    fun unHoldCall(number: String?) {
        MLog.i(TAG, "------unHoldCall------ ")
        try {
            val call_prm = CallOpParam(true)
            call_prm.opt.flag = 1L
            val call = getCall2(PhoneUtil.keepDigits(number))
            if (call != null) {
                call.reinvite(call_prm)
                SipCallObserver.getInstance()?.setOnHold(number, false, false)
            }
        } catch (e: Exception) {
            MLog.e(TAG, "error handling unHoldCall: ${e.message}")
        }
    }

    /**
     * Changes the transmit level only when exactly one call is stored; with none or several,
     * nothing changes.
     */
    fun adjustCallVolume(level: Float) {
        MLog.i(TAG, "------adjustCallVolume------")
        try {
            if (callsByNumber.size == 1) {
                // With a single entry, the first value is that call.
                val call = callsByNumber.values.iterator().next()
                if (call != null) {
                    val media = getAudioMedia(call)
                    if (media != null) {
                        MLog.v(TAG, "adjusting sip call level")
                        media.adjustTxLevel(level)
                    }
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "adjustCallVolume exception : ${e.message}")
        }
    }

    /**
     * Shows the ongoing call-quality notification, which opens ManageCallScreenActivity, only
     * while the app is in the background; in the foreground it cancels that notification. In the
     * background a null info does nothing.
     */
    fun setupCallQualityNotification(info: CallLogInfo?, callQuality: Int, isOngoing: Boolean) {
        MLog.i(TAG, "------setupCallQualityNotification------")
        if (!AppPreferences.isAppInForeground) {
            MLog.e(TAG, "setupCallQualityNotification - app not in foreground")
            if (info == null) {
                return
            }
            val identity = info.identity
            val bundle: Bundle? = if (identity != null) {
                CallUtil.buildCallBundle(
                    identity._id, info.phoneNumber,
                    info.contactName, info.photoUri, info.contactId
                )
            } else {
                null
            }
            NotificationHelper.getInstance()?.sendOngoingNotification2(
                262021, callQuality, null, ManageCallScreenActivity::class.java, bundle,
                info.identity, isOngoing, false, spamData = info.phoneNumber
            )
        } else {
            NotificationHelper.cancelNotificationById(262021)
        }
    }

    /**
     * Records merge source, target and mode and marks the merge as initialized. Only a merge sends
     * bridge requests; an unmerge does not.
     */
    fun initMerge(sourceNumber: String?, targetNumber: String?, doMerge: Boolean) {
        MLog.i(TAG, "------initMerge------")
        try {
            mergeInitialized = true
            mergeSourceNumber = sourceNumber
            mergeTargetNumber = targetNumber
            mergeEnabled = doMerge
            if (doMerge) {
                callBridgeApi(sourceNumber, targetNumber)
            }
        } catch (e: Exception) {
            MLog.e(TAG, "initMerge exception : ${e.message}")
        }
    }

    /**
     * Publishes two bridge requests, one per leg, each with the leg's own direction, call id and
     * dialog id followed by the other leg's call id. Both numbers must have stored calls and a
     * current account must exist; otherwise this throws, and initMerge catches it.
     */
    fun callBridgeApi(firstNumber: String?, secondNumber: String?) {
        MLog.i(TAG, "------ callBridgeapi-------")
        val call1 = getCall2(firstNumber)
        MLog.g(TAG, "callBridgeapi getCall1: $firstNumber")
        val call2 = getCall2(secondNumber)
        MLog.g(TAG, "callBridgeapi getCall2: $secondNumber")
        MyIDsApplication.geoRedundancyManager
        val otherAccount = accountsByName[getOtherServerName(account!!.accountName)]
        val bridgeCallRequest = BridgeCallRequest(
            MyIDsApplication.session.sessionId,
            MyIDsApplication.remoteConfig?.getGlobalSettings()?.callBridgeId,
            call1!!.direction,
            call1.callId,
            call2!!.callId,
            call1.dialogId
        )
        MLog.d(TAG, "callBridgeapi bridgeCallRequest : $bridgeCallRequest")
        coroutineScope.launch {
            FlowBus.publish(bridgeCallRequest)
        }
        // Mirrors the first request with the legs swapped.
        val bridgeCallRequest2 = BridgeCallRequest(
            MyIDsApplication.session.sessionId,
            MyIDsApplication.remoteConfig?.getGlobalSettings()?.callBridgeId,
            call2.direction,
            call2.callId,
            call1.callId,
            call2.dialogId
        )
        MLog.d(TAG, "callBridgeapi bridgeCallRequest2 : $bridgeCallRequest2")
        coroutineScope.launch {
            FlowBus.publish(bridgeCallRequest2)
        }
    }

    /** Sends the ring-on-multiline setting of the current identity to the server. */
    fun updateRingOnMultiline(enabled: Boolean) {
        com.sydera.myids.network.onboardingclient.setDataChannel.SetDataChannelWorker.configure(
            UserCache.getUser().get_id(),
            true,
            isRingOnMultiLine = enabled
        )
    }
}
