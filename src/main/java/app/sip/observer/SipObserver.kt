package app.sip.observer

import org.pjsip.core.main.CallItem
import org.pjsip.core.main.SipCall
import org.pjsip.pjsua2.OnInstantMessageParam
import org.pjsip.pjsua2.OnInstantMessageStatusParam
import org.pjsip.pjsua2.OnNatCheckStunServersCompleteParam
import org.pjsip.pjsua2.OnRegStateParam
import org.pjsip.pjsua2.OnTransportStateParam
import org.pjsip.pjsua2.SipHeaderVector

/**
 * Receives what the SIP stack reports: registration, incoming calls and call state, media state,
 * instant messages, transport and STUN results. PjSipManager.listener holds the one in use;
 * NullObserver stands in when the stack is torn down.
 */
interface SipObserver {

    fun deepCycle(enabled: Boolean?)

    fun reInviteCalls(count: Int?)

    fun failover(tag: String, errorReason: String?): Boolean

    fun notifyInstantMessageStatus(param: OnInstantMessageStatusParam?, message: String?)

    fun notifyInstantMessageReceived(param: OnInstantMessageParam?)

    fun notifyCallMediaState(call: SipCall?, event: Boolean?)

    fun notifyCallStateChanged(call: CallItem?)

    fun notifyRegState(prm: OnRegStateParam, code: Int?, reason: String?, expiration: Long?, hdrs: String?)

    fun notifyXCafePending(message: String?)

    fun notifyIncomingCall(call: SipCall?, cmd: String?, wholeMsg: String)

    fun dataNotification(code: Int, message: String?)

    fun notifyStunComplete(message: OnNatCheckStunServersCompleteParam?)

    fun notifyCallStateInfo(call: SipCall?)

    fun setPaniHeader(addr: SipHeaderVector?)

    fun setLastUpdatedMessageTime(addr: SipHeaderVector?)

    fun getDataLink(): String

    fun hasPendingData(): Boolean

    fun notifyTransportState(param: OnTransportStateParam?)
}
