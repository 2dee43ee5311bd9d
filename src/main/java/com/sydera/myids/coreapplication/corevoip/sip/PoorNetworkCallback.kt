/*
 * Turns WifiRtcpLossMeasurer loss callbacks for one call into static SipAppCreator helper calls,
 * passing the held SipAppCreator each time. A poor network warns the user and shows the banner, a
 * stable network hides it, a measurement reset plays a tone, and a persistent poor network is only
 * logged.
 */
package com.sydera.myids.coreapplication.corevoip.sip

import app.network.WifiRtcpLossMeasurer
import com.norrizo.android.common.utils.MLog
import org.pjsip.core.main.SipCall

class PoorNetworkCallback(
    private val call: SipCall?,
    private val sipAppCreator: SipAppCreator
) : WifiRtcpLossMeasurer.WifiLossCallback {
    override fun onPoorNetworkDetected() {
        MLog.i("SipAppCreator", "onPoorNetworkShowBanner")
        // A null call skips both the warning and showing the banner.
        call?.let {
            SipAppCreator.notifyUserBadCallQualityFor(sipAppCreator, it.direction, it.contact)
            SipAppCreator.setBannerVisibility(sipAppCreator,true)
        }
    }

    override fun onPersistentPoorNetwork() {
        MLog.i("SipAppCreator", "onPoorNetworkHandOverTheCall")
    }

    override fun onNetworkStable() {
        MLog.i("SipAppCreator", "callRecoveredFromPoorNetwork")
        SipAppCreator.setBannerVisibility(sipAppCreator,false)
    }

    override fun onSpeedMeasurementReset() {
        MLog.i("SipAppCreator", "onPoorNetworkMakeBeepSound")
        call?.let {
            MLog.i("SipAppCreator", "CallDumpAnalysis - after getBadQualityCounter : ${it.badQualityCounter}")
        }
        // Unlike the poor-network path, the tone plays even when call is null.
        SipAppCreator.playToneFor(sipAppCreator)
    }
}
