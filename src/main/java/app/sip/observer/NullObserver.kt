/*
 * Implements SipObserver as a no-op, where most callbacks only leave a verbose MLog trace under
 * the NAME tag and otherwise ignore their arguments. The methods that must return a value answer
 * with fixed results, so callers see no failover, no pending data and a literal data-link string.
 * It can be passed wherever a SipObserver is required but no real handling of SIP events is
 * wanted.
 */
package app.sip.observer

import com.norrizo.android.common.utils.MLog
import org.pjsip.core.main.CallItem
import org.pjsip.core.main.SipCall
import org.pjsip.pjsua2.OnInstantMessageParam
import org.pjsip.pjsua2.OnInstantMessageStatusParam
import org.pjsip.pjsua2.OnNatCheckStunServersCompleteParam
import org.pjsip.pjsua2.OnRegStateParam
import org.pjsip.pjsua2.OnTransportStateParam
import org.pjsip.pjsua2.SipHeaderVector

class NullObserver: SipObserver {

    companion object {
        /**
         * This is the log tag used by every MLog call in the class.
         */
        const val NAME = "NullObserver"
    }

    override fun deepCycle(enabled: Boolean?) {
        MLog.v(NAME, "deepCycle")
    }

    override fun reInviteCalls(count: Int?) {
        MLog.v(NAME, "reInviteCalls")
    }

    /**
     * It always reports false, so the caller treats the failover as not handled.
     */
    override fun failover(tag: String, errorReason: String?): Boolean {
        MLog.v(NAME, "NullObserver.failover")
        return false
    }

    override fun notifyInstantMessageStatus(param: OnInstantMessageStatusParam?, message: String?) {
        MLog.v(NAME, "NullObserver.notifyInstantMessage")
    }

    override fun notifyInstantMessageReceived(param: OnInstantMessageParam?) {
        MLog.v(NAME, "NullObserver.notifyCallState")
    }

    override fun notifyCallMediaState(call: SipCall?, event: Boolean?) {
        MLog.v(NAME, "notifyCallMediaState")

    }

    override fun notifyCallStateChanged(call: CallItem?) {
        MLog.v(NAME, "NullObserver.notifyCallState")

    }

    override fun notifyRegState(
        prm: OnRegStateParam,
        code: Int?,
        reason: String?,
        expiration: Long?,
        hdrs: String?
    ) {
        MLog.v(NAME, "notifyRegState")
    }

    override fun notifyXCafePending(message: String?) {
        MLog.v(NAME, "NullObserver.notifyXCafePending")
    }

    override fun notifyIncomingCall(call: SipCall?, cmd: String?, wholeMsg: String) {
        MLog.v(NAME, "NullObserver.notifyIncomingCall")
    }

    override fun dataNotification(code: Int, message: String?) {
        MLog.v(NAME, "NullObserver.dataNotification")
    }

    override fun notifyStunComplete(message: OnNatCheckStunServersCompleteParam?) {
        MLog.v(NAME, "NullObserver.notifyStunComplete")

    }

    override fun notifyCallStateInfo(call: SipCall?) {
        MLog.v(NAME, "NullObserver.notifyCallState")
    }

    override fun setPaniHeader(addr: SipHeaderVector?) {
        MLog.v(NAME, "NullObserver.setPANIHeader")
    }

    override fun setLastUpdatedMessageTime(addr: SipHeaderVector?) {
        MLog.v(NAME, "NullObserver.setLastUpdatedMessageTime")
    }

    /**
     * Returns the fixed text NULL rather than a null reference, which keeps the non-null String
     * return type.
     */
    override fun getDataLink(): String {
        MLog.v(NAME, "NullObserver.getDataLink")
        return "NULL"
    }

    /**
     * It answers false without writing any log line.
     */
    override fun hasPendingData(): Boolean {
        return false
    }

    override fun notifyTransportState(param: OnTransportStateParam?) {
        // Writes to standard output through printf instead of MLog, so this trace carries no log
        // tag or level.
        System.out.printf("NullObserver.notifyTransportState")
    }
}
