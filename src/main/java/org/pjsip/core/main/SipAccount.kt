package org.pjsip.core.main

import com.norrizo.android.common.utils.MLog
import org.pjsip.pjsua2.Account
import org.pjsip.pjsua2.AccountConfig
import org.pjsip.pjsua2.AuthCredInfo
import org.pjsip.pjsua2.OnIncomingCallParam
import org.pjsip.pjsua2.OnInstantMessageParam
import org.pjsip.pjsua2.OnInstantMessageStatusParam
import org.pjsip.pjsua2.OnRegStateParam

/**
 * One SIP account (one per geo-redundant server, keyed by accountName) registered with
 * userName/registrationPwd at bindingDomain. Its states: 0 down, 1 request sent, 2 registering,
 * 3 registered, 4 removed. Registration results, incoming calls and messages go to
 * PjSipManager.listener.
 */
class SipAccount(
    accountName: String?,
    val numberPrefix: String?,
    val dialInPrefix: Long,
    bindingDomain: String?,
    val userName: String?,
    registrationPwd: String?,
    enable5GSrtp: Boolean,
    localPort: Int,
    val familyType: AccountFamilyType,
    ipv6SupportEnabled: Boolean,
) : Account() {

    companion object {
        private const val TAG = "SipAccount"
        const val STATE_DOWN = 0
        const val STATE_REQUEST_SENT = 1
        const val STATE_REGISTERING = 2
        const val STATE_REGISTERED = 3
        const val STATE_REMOVED = 4

        /** Registration expiry given to accounts created from now on (SIP "register again"). */
        var defaultTimeoutSec: Long = 300

        /** Told of every registration result, after the account's states are updated. */
        var regStateHandler: ((SipAccount) -> Unit)? = null

        fun describeState(state: Int): String {
            return when (state) {
                STATE_DOWN -> "DOWN"
                STATE_REQUEST_SENT -> "REQUEST_SENT"
                STATE_REGISTERING -> "REGISTERING"
                STATE_REGISTERED -> "REGISTERED"
                STATE_REMOVED -> "REMOVED"
                else -> "UNKNOWN($state)"
            }
        }

        /** Messages arriving on an account or on a call both reach the listener from here. */
        fun handleInstantMessage(prm: OnInstantMessageParam) {
            PjSipManager.listener?.notifyInstantMessageReceived(prm)
        }
    }

    /** Name of the geo-redundant server the account registers with. */
    val accountName: String = accountName ?: ""

    /** The server's host, as the account's URIs carry it. */
    val displayNameOrDomain: String? = bindingDomain

    /** Appended to every URI built for this account; TLS on the secure SIP port 5061. */
    val transportSuffix: String = if (localPort == 5061) ";transport=tls" else ""

    val timeoutSec: Long = defaultTimeoutSec

    /** Peers (CallItem) created on this account. */
    val calls = ArrayList<CallItem>()

    @Volatile
    var sipState: Int = STATE_DOWN
        private set

    @Volatile
    var registrationState: Int = STATE_DOWN
        private set

    /** SIP status code of the last registration answer (200, 403, 404, ...), 0 before the first. */
    @Volatile
    var lastRegistrationCode: Int = 0
        private set

    /** Time of the last successful registration, 0 before the first. */
    @Volatile
    var lastRegisteredAt: Long = 0
        private set

    /** Null when the account has no user or domain to register with. */
    var accountConfig: AccountConfig? = null
        private set

    init {
        if (!userName.isNullOrEmpty() && !bindingDomain.isNullOrEmpty()) {
            val cfg = AccountConfig()
            cfg.idUri = "sip:$userName@$bindingDomain$transportSuffix"
            cfg.regConfig.registrarUri = "sip:$bindingDomain$transportSuffix"
            cfg.regConfig.timeoutSec = timeoutSec
            cfg.sipConfig.authCreds.add(AuthCredInfo("digest", "*", userName, 0, registrationPwd ?: ""))
            // 1 = SRTP optional; the 5G flag asks for it on the media of this account's calls.
            if (enable5GSrtp) {
                cfg.mediaConfig.srtpUse = 1
            }
            if (ipv6SupportEnabled && familyType != AccountFamilyType.IPV4) {
                cfg.mediaConfig.ipv6Use = 1
            }
            accountConfig = cfg
        }
    }

    fun setSipRequestSent(tag: String, sent: Boolean) {
        MLog.v(TAG, "setSipRequestSent($tag, $sent) $accountName")
        transitionSipState(if (sent) STATE_REQUEST_SENT else STATE_DOWN)
    }

    fun transitionSipState(state: Int) {
        MLog.i(TAG, "$accountName: ${describeState(sipState)} -> ${describeState(state)}")
        sipState = state
        if (state == STATE_REMOVED || state == STATE_DOWN) {
            registrationState = STATE_DOWN
        }
    }

    /**
     * A 2xx with an expiry registers the account; a 2xx without one (unregister) or any failure
     * leaves it down.
     */
    override fun onRegState(prm: OnRegStateParam) {
        val code = prm.code
        val registered = code / 100 == 2 && prm.expiration > 0
        lastRegistrationCode = code
        MLog.i(TAG, "onRegState $accountName code=$code reason=${prm.reason} expiration=${prm.expiration}")
        if (registered) {
            lastRegisteredAt = System.currentTimeMillis()
            registrationState = STATE_REGISTERED
            sipState = STATE_REGISTERED
        } else {
            registrationState = STATE_DOWN
            if (sipState != STATE_REMOVED) sipState = STATE_DOWN
        }
        regStateHandler?.invoke(this)
        PjSipManager.listener?.notifyRegState(prm, code, prm.reason, prm.expiration, prm.rdata.wholeMsg)
    }

    override fun onIncomingCall(prm: OnIncomingCallParam) {
        MLog.i(TAG, "onIncomingCall $accountName callId=${prm.callId}")
        val call = SipCall(this, prm.callId)
        PjSipManager.listener?.notifyIncomingCall(call, prm.rdata.info, prm.rdata.wholeMsg ?: "")
    }

    override fun onInstantMessage(prm: OnInstantMessageParam) {
        handleInstantMessage(prm)
    }

    override fun onInstantMessageStatus(prm: OnInstantMessageStatusParam) {
        PjSipManager.listener?.notifyInstantMessageStatus(prm, prm.reason)
    }
}
