/*
 * Runs as a timer task for a call to phoneNumber and, when it fires, may move that call off SIP.
 * It falls back only when three things hold: the number is an emergency number, E911 support is on
 * in the login's global settings, and the call is still found and not completed. It also requires
 * SipHelper.getE911Timer() to still return a timer at that moment. The fallback ends the SIP call
 * and dials the same number through SipHelper's TDM path.
 */
package com.sydera.myids.coreapplication.corevoip.sip

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.calldeatils.datalayer.algo.SipCallObserver
import com.sydera.myids.util.PhoneUtil
import java.util.TimerTask

class E911CallTimerTask(private val phoneNumber: String?) : TimerTask() {

    override fun run() {
        MLog.i(
            "SipHelper",
            "E911 time 17 sec over "
        )
        val isE911Support: Boolean?
        val globalSettings = MyIDsApplication.getLoginDto()?.globalSettings
        // Null when phoneNumber is null, and the check below then treats it like false.
        val isEmergencyNumber = phoneNumber?.let { PhoneUtil.isEmergencyNumber(it) }
        MLog.g(
            "SipHelper",
            "E911 timer : isEmergencyNumber :"+isEmergencyNumber
        )
        isE911Support = globalSettings?.isE911Support
        // supportingE911 only feeds the log line below; the decision at the if reads isE911Support
        // directly, where null counts as false.
        var supportingE911 = false
        if (isE911Support != null && isE911Support) {
            supportingE911 = true
        }
        MLog.g(
            "SipHelper",
            "E911 timer : isSupportingE911 :"+supportingE911
        )
        if ((isEmergencyNumber != null && isEmergencyNumber) && isE911Support != null && isE911Support) {
            // A null result (no matching call) skips the fallback, as does a call already marked
            // completed.
            val call = SipCallObserver.findCallByNumber(phoneNumber)

            MLog.g(
                "SipHelper",
                "E911 timer2 : call.getCompleted :"+(call != null && call.completed)
            )

            if (call != null && !call.completed) {
                // A null timer here blocks the fallback, so clearing SipHelper's E911 timer stops
                // the fallback even after this task has started running.
                if (SipHelper.getE911Timer() != null) {
                    MLog.i(
                        "SipHelper",
                        "E911 timer not null"
                    )
                    // Order matters: the SIP call is dismissed first, then the same number is
                    // dialled over TDM.
                    SipHelper.dismissCall(phoneNumber)
                    SipHelper.placeEmergencyCallViaTdm(phoneNumber)
                } else {
                    MLog.i(
                        "SipHelper",
                        "E911 timer is null"
                    )
                }
            }
        }
    }
}
