/*
 * Extends the pjsua2 Endpoint so that IP-change handling, STUN checks and transport changes first
 * run the base behaviour. STUN and transport events are then passed on to an optional observer,
 * and exceptions are logged instead of propagated.
 */
package sip

import app.sip.observer.SipObserver
import com.norrizo.android.common.utils.MLog
import org.pjsip.pjsua2.Endpoint
import org.pjsip.pjsua2.IpChangeParam
import org.pjsip.pjsua2.OnNatCheckStunServersCompleteParam
import org.pjsip.pjsua2.OnTransportStateParam

class SipEndpoint : Endpoint() {
    /**
     * While null, events still reach the base class but are forwarded nowhere.
     */
    var listener: SipObserver? = null

    override fun handleIpChange(param: IpChangeParam?) {
        try {
            MLog.i(TAG, "handleIpChange()")
            // An exception from the base IP-change handling is logged with its stack trace and
            // swallowed, so the caller never sees it.
            super.handleIpChange(param)
        } catch (e: Exception) {
            MLog.e(TAG, "handleIpChange() Error handling IP change: ${e.message}", e)
        }
    }

    override fun onNatCheckStunServersComplete(prm: OnNatCheckStunServersCompleteParam) {
        try {
            // Forwarding happens only after this returns; if it throws, the listener is skipped
            // and only the message is logged.
            super.onNatCheckStunServersComplete(prm)
            listener?.notifyStunComplete(prm)
        } catch (ex: Exception) {
            MLog.e(TAG, "onNatCheckStunServersComplete exception: ${ex.message}")
        }
    }

    override fun onTransportState(prm: OnTransportStateParam) {
        try {
            super.onTransportState(prm)
            listener?.notifyTransportState(prm)
        } catch (ex: Exception) {
            MLog.e(TAG, "onTransportState exception: ${ex.message}")
        }
    }

    companion object {
        private const val TAG = "SipEndpoint"
    }
}
