package com.sydera.myids.coreapplication.corevoip.sip

import com.sydera.myids.R
import android.media.AudioManager
import android.media.ToneGenerator
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.network.NetAddressUtil
import com.sydera.myids.messaging.manage.datalayer.model.MessageThreadModel
import com.sydera.myids.networkframework.GeoRedundancyManager
import com.sydera.myids.networkframework.service.events.RunningFlagState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import android.os.Handler
import android.os.Looper
import app.sip.observer.NullObserver
import app.sip.observer.SipObserver
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.calldeatils.datalayer.algo.SipCallObserver
import org.pjsip.core.main.PjSipManager
import org.pjsip.core.main.SipCall
import org.pjsip.pjsua2.OnRegStateParam
import org.pjsip.pjsua2.OnInstantMessageParam
import org.pjsip.pjsua2.OnInstantMessageStatusParam
import app.renriro.FarNumberFromURI
import com.sydera.myids.messaging.manage.domainlayer.MessageDomainService
import com.sydera.myids.messaging.util.helper.MessagesUtil
import com.sydera.myids.messaging.util.helper.SipMessageObserver
import org.pjsip.pjsua2.pjsip_inv_state
import com.sydera.myids.model.Identity
import ringtone.util.RingtoneSoundUtil
import org.pjsip.core.main.SipAccount
import org.pjsip.pjsua2.SipHeaderVector
import rtp.statistics.SipSettings
import com.sydera.myids.datacalls.calldeatils.datalayer.model.CallInfo as CallLogInfo

/**
 * The app's SIP stack: one pjsua2 endpoint and one account per geo-redundant server, created and
 * registered with the stored SIP user (q0) and password, plus the process-wide SIP flags the
 * call, message and network code read (registration state, call in progress, pending messages).
 */
class SipAppCreator private constructor() : PjSipManager(), SipObserver by NullObserver() {

    companion object {
        private const val TAG = "SipAppCreator"

        @Volatile
        private var created: SipAppCreator? = null

        /** Scope for the SIP side's background work (push handling, banner events). */
        val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        /** TLS on 5061 instead of UDP/TCP on 5060. */
        @Volatile
        var isSecureTransport: Boolean = false

        @Volatile
        private var slsNumber: String? = null

        @Volatile
        private var pending: ArrayList<MessageThreadModel>? = null

        @Volatile
        private var rejectedManually = false

        @Volatile
        private var endedByUser = false

        @Synchronized
        fun getOrCreateInstance(): SipAppCreator {
            return created ?: SipAppCreator().also { created = it }
        }

        fun getInstance(): SipAppCreator = getOrCreateInstance()

        @get:JvmName("requireInstance")
        val instance: SipAppCreator
            get() = getOrCreateInstance()

        /** Null drops the stack object after shutdown; the next getOrCreateInstance builds anew. */
        fun setInstanceValue(value: SipAppCreator?) {
            created = value
        }

        /** State of the current account (see SipAccount); 0 without one. */
        fun getSipState(): Int = SipHelper.getAccount()?.sipState ?: SipAccount.STATE_DOWN

        /** Last registration result of the current account: 3 registered, 0 otherwise. */
        fun getRegistrationState(): Int = SipHelper.getAccount()?.registrationState ?: SipAccount.STATE_DOWN

        /** 3 while any server's account is registered, 0 when none is (the servers are down). */
        fun getRegistrationStatus(): Int {
            val anyRegistered = SipHelper.getAccounts().values.any {
                it.registrationState == SipAccount.STATE_REGISTERED
            }
            return if (anyRegistered) SipAccount.STATE_REGISTERED else SipAccount.STATE_DOWN
        }

        @get:JvmName("registeredNow")
        val isRegistered: Boolean
            get() = getRegistrationState() == SipAccount.STATE_REGISTERED

        fun isRegistered(): Boolean = isRegistered

        /** Server (SLS) name active when the last call was dialled. */
        fun setCurrentSlsNumber(name: String?) {
            slsNumber = name
        }

        fun getCurrentSlsNumberValue(): String? = slsNumber

        /** Messages queued while SIP was down, sent again once registered. */
        fun getPendingMessagesValue(): ArrayList<MessageThreadModel>? = pending

        fun setPendingMessagesValue(messages: ArrayList<MessageThreadModel>?) {
            pending = messages
        }

        /** The last incoming call was declined by the user (603), not missed. */
        fun setManuallyRejectedCall(rejected: Boolean) {
            rejectedManually = rejected
        }

        /** The user ended the call from the call screen. */
        fun setCallEnded(ended: Boolean) {
            endedByUser = ended
        }

        fun isCallEnded(): Boolean = endedByUser

        /** Shows or hides the bad-network banner of the call screen. */
        fun setBannerVisibility(creator: SipAppCreator, visible: Boolean) {
            creator.bannerVisible = visible
            val event = RunningFlagState()
            event.running = visible
            scope.launch { showHideBannerCoroutine(event) }
        }

        /** Tells the user (notification while in the background) that the call's quality is poor. */
        fun notifyUserBadCallQualityFor(creator: SipAppCreator, info: CallLogInfo?, callQuality: Int) {
            MLog.i(TAG, "notifyUserBadCallQuality banner shown: ${creator.bannerVisible}")
            SipHelper.setupCallQualityNotification(info, callQuality, true)
        }

        /** The same for a SIP call: its owner number (direction) and far end (contact). */
        fun notifyUserBadCallQualityFor(creator: SipAppCreator, userOwner: String, far: String) {
            notifyUserBadCallQualityFor(creator, CallLogInfo(userOwner, far), R.string.call_quality_report)
        }

        /** A short beep in the call's audio, warning of a poor network. */
        fun playToneFor(creator: SipAppCreator) {
            try {
                val tone = ToneGenerator(AudioManager.STREAM_VOICE_CALL, 80)
                tone.startTone(ToneGenerator.TONE_PROP_BEEP, 200)
                creator.main.postDelayed({ tone.release() }, 200)
                creator.lastToneAt = System.currentTimeMillis()
            } catch (e: Exception) {
                MLog.e(TAG, "playTone exception: ${e.message}")
            }
        }
    }

    private var bannerVisible = false
    private var lastToneAt = 0L
    private var deepCleanRequested = false
    private var callHeaders: SipHeaderVector? = null

    /** A flag set aside while on a call; the network code clears it when there is none. */
    var relationshipNumberPendingValue: Boolean = false

    private var callInProgressFlag = false

    /** Set while a SIP call is up, also true while SipHelper still tracks any call. */
    @get:JvmName("callInProgressNow")
    var isCallInProgress: Boolean
        get() = callInProgressFlag || SipHelper.getCalls().isNotEmpty()
        set(value) {
            callInProgressFlag = value
        }

    fun isCallInProgress(): Boolean = isCallInProgress

    fun setDeepCleanRequested(requested: Boolean) {
        deepCleanRequested = requested
    }

    /** Headers of the request being sent (call or message), kept for logging on failure. */
    fun setCallHeaders(headers: SipHeaderVector?) {
        callHeaders = headers
    }

    /**
     * Builds the endpoint (once), then one account per server that has an address: the active
     * server's account becomes the current one. Accounts register as they are created; each
     * registration result is published through SipHelper.sendUpdateRegStateChanged.
     */
    fun createAndRegisterAccount(userName: String, password: String, registrationInterval: Int) {
        MLog.i(TAG, "createAndRegisterAccount()")
        try {
            SipHelper.setStackState(1)
            val ipv6Supported = false
            val familyType = NetAddressUtil.pickFamilyTypeToRegister2(TAG, ipv6Supported)
            if (endpoint == null) {
                initialize()
                setSipSettings(SipSettings())
                startEndpoint(false, familyType, ipv6Supported)
            }
            setSipListener(this)
            if (registrationInterval > 0) {
                SipAccount.defaultTimeoutSec = registrationInterval.toLong()
            }
            SipAccount.regStateHandler = { account ->
                val name = account.accountName
                SipHelper.sendUpdateRegStateChanged(account.sipState, name, "onRegState")
                if (account.registrationState == SipAccount.STATE_REGISTERED) {
                    SipHelper.sendOfflineMessagesOnRegistration()
                }
            }
            val geo = MyIDsApplication.geoRedundancyManager
            val port = SipHelper.getSipPort().toInt()
            val domains = LinkedHashMap<String, String?>()
            val activeName: String = geo?.getActiveName() ?: GeoRedundancyManager.ADDRESS_KEYS[0]
            domains[activeName] = NetAddressUtil.getHostPart(geo?.activeServerAuthAddress)
            domains[SipHelper.getOtherServerName(activeName)] = NetAddressUtil.getHostPart(geo?.otherServerAuthAddress)
            val accounts = HashMap<String, SipAccount>()
            for ((name, domain) in domains) {
                if (domain.isNullOrEmpty()) continue
                val account = addAccount(
                    name, null, 0L, domain, userName, password,
                    false, port, familyType, ipv6Supported
                )
                if (account != null) {
                    accounts[name] = account
                }
            }
            SipHelper.setAccounts(accounts)
            SipHelper.setStackState(if (accounts.isEmpty()) 0 else 2)
            SipHelper.switchAccounts(activeName)
        } catch (e: Exception) {
            MLog.e(TAG, "createAndRegisterAccount exception: ${e.message}")
            SipHelper.setStackState(0)
        }
    }

    /** Renews the registration of every account (a re-register on a running stack). */
    fun registerAccounts() {
        MLog.i(TAG, "registerAccounts()")
        for ((name, account) in SipHelper.getAccounts()) {
            try {
                if (account.isValid) {
                    account.setSipRequestSent("registerAccounts()", true)
                    account.setRegistration(true)
                }
            } catch (e: Exception) {
                MLog.e(TAG, "registerAccounts $name exception: ${e.message}")
            }
        }
    }

    // The stack's reports (SipObserver), each handed on to the app's call code on the main looper,
    // where SipHelper and SipCallObserver keep their call maps; the reports the app acts on no
    // further are NullObserver's (logged).

    private val main = Handler(Looper.getMainLooper())

    /**
     * An INVITE: the caller's number from the remote URI, the called line from the X-CAFE-IDENTITY
     * header (the current line without one), which becomes the ringing line. The call is kept under
     * the caller's number and rings.
     */
    override fun notifyIncomingCall(call: SipCall?, cmd: String?, wholeMsg: String) {
        call ?: return
        val remote = call.callInfo?.remoteUri ?: return
        val line = Regex("(?im)^X-CAFE-IDENTITY:\\s*(\\S+)").find(wholeMsg)?.groupValues?.get(1)
            ?: UserCache.getUser()?.number ?: ""
        main.post {
            val caller = SipHelper.numberFromUri(remote, line, false, call).number
            MLog.i(TAG, "notifyIncomingCall $caller for $line")
            call.direction = line
            call.contact = caller
            call.callId = call.callInfo?.callIdString
            // The ringing screen reads the called line (own number, ringtone) from here.
            RingtoneSoundUtil.currentIdentity = Identity(line)
            isCallInProgress = true
            SipHelper.addCall2(caller, call)
            SipCallObserver.getInstance()?.onRinging(caller, line)
        }
    }

    /** CONFIRMED connects the call; DISCONNECTED disposes of it (SipCallObserver logs its end). */
    override fun notifyCallStateInfo(call: SipCall?) {
        val info = call?.callInfo ?: return
        MLog.i(TAG, "notifyCallStateInfo ${call.contact} ${info.stateText} ${info.lastStatusCode}")
        main.post {
            when (info.state) {
                pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED -> {
                    call.isConnected = true
                    SipCallObserver.getInstance()?.onConnected(call.direction, call.contact)
                }
                pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED -> {
                    call.errorCode = info.lastStatusCode
                    SipHelper.disposeCall(call, call.contact)
                    if (SipCallObserver.getCallCount() == 0L) isCallInProgress = false
                }
            }
        }
    }

    /**
     * The answer to a MESSAGE the app sent names it by the client id that messageInt put on it
     * (X-CAFE-TRANSACTION-ID): a 2xx marks that pending message delivered, any other answer failed;
     * the open thread shows it either way.
     */
    override fun notifyInstantMessageStatus(param: OnInstantMessageStatusParam?, message: String?) {
        val id = header(param?.rdata?.wholeMsg, "X-CAFE-TRANSACTION-ID") ?: return
        main.post {
            val sent = pending?.firstOrNull { it.message_identifier == id } ?: return@post
            pending?.remove(sent)
            MLog.i(TAG, "notifyInstantMessageStatus $id ${param!!.code} $message")
            if (param.code / 100 == 2) MessageDomainService.getInstance()?.updateMessageAsync(sent, null, null, null)
            else SipHelper.markSmsFailed(sent)
        }
    }

    /**
     * A MESSAGE from a remote party, stored by SipMessageObserver with what its headers carry as the
     * app's own MESSAGEs do (line, id, thread, parties, picture, the platform it comes from); its
     * body is sent as hex of its UTF-8 bytes (SipHelper.encodeBody).
     */
    override fun notifyInstantMessageReceived(param: OnInstantMessageParam?) {
        param ?: return
        val msg = param.rdata?.wholeMsg
        val line = header(msg, "X-CAFE-IDENTITY")
        val from = SipHelper.numberFromUri(param.fromUri, line ?: "", true)
        SipMessageObserver.handleIncomingSipMessage(
            line, SipHelper.decodeBody(param.msgBody),
            FarNumberFromURI(from.number, from.isMessageURIParsing, from.resolvedFromContacts, from.contact), null,
            header(msg, "X-CAFE-TRANSACTION-ID") ?: header(msg, "Call-ID") ?: "",
            MessagesUtil.formatTimestamp(System.currentTimeMillis()), null, false,
            header(msg, "X-CAFE-PARTICIPANTS"), header(msg, "X-CAFE-MESSAGE-THREAD"), header(msg, "X-CAFE-MULTIMEDIA-ID"),
            header(msg, "X-CAFE-MULTIMEDIA-CONTENT-TYPE"), header(msg, "X-CAFE-MSG-CALLED-TYPE"), null
        )
    }

    /** The value of the header [name] in a SIP message's text, null without it. */
    private fun header(msg: String?, name: String): String? =
        Regex("(?im)^$name:[ \\t]*(.*?)\\s*$").find(msg ?: "")?.groupValues?.get(1)

    /**
     * Registration results reach SipHelper through SipAccount.regStateHandler; a result ends the
     * SIP service's request, so the next wake-up push is handled again.
     */
    override fun notifyRegState(prm: OnRegStateParam, code: Int?, reason: String?, expiration: Long?, hdrs: String?) {
        MLog.v(TAG, "notifyRegState $code $reason")
        SipService.setRequestInProcess(false)
    }
}
