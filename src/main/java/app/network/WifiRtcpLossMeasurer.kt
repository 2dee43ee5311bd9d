/*
 * Combines RTCP packet-loss checks with on-demand speed tests to decide how to notify about a poor
 * network during a call. Each stats update runs the loss check, and consecutive losses are
 * counted. The 2nd and 4th losses start a speed test, whose result comes back through
 * onSpeedLossChanged because this class is the measurer's callback. A clean check or a good speed
 * result clears all counters and reports stability.
 */
package app.network

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.splitbilling.SplitBillingDataManager
import org.pjsip.core.main.SipCall

class WifiRtcpLossMeasurer(private val poorNetworkCallback: WifiLossCallback) :
    NetworkSpeedLossMeasurer.SpeedLossCallback {

    interface WifiLossCallback {
        fun onPoorNetworkDetected()
        fun onPersistentPoorNetwork()
        fun onNetworkStable()
        fun onSpeedMeasurementReset()
    }

    private val speedMeasurer: NetworkSpeedLossMeasurer

    private var lossDetectCount: Int = 0
    private var speedLossCount: Int = 0
    private var isPoorNetwork: Boolean = false

    init {
        val uid: Int = SplitBillingDataManager.getApplicationUid(MyIDsApplication.getAppContext())
        speedMeasurer = NetworkSpeedLossMeasurer(uid, SPEED_THRESHOLD_KBPS, this)

        MLog.i(TAG, "WifiRtcpLossMeasurer initialized.")
    }

    private fun handleSipRtcpStats(call: SipCall?) {
        MLog.i(TAG, "isSipRegistered YES")

        // With a minimum of 0, an interval with no new received packets counts as loss, as does a
        // received-loss increase of 20 or more; a null call counts as no loss.
        val packetLoss: Boolean = call != null && SipRtcpLossMeasurer.isPacketLoss(
            call,
            PACKET_LOSS_THRESHOLD.toDouble(),
            PACKET_LOSS_MIN.toDouble()
        )

        if (packetLoss) {
            lossDetectCount++
            MLog.i(TAG, "SipRtcpLossMeasurer. Packet loss detected at $lossDetectCount time")

            if (lossDetectCount == 2 || lossDetectCount == 4) {
                speedMeasurer.measureSpeed()
            }

            notifyIfPoor(true)
        } else {
            resetState()
        }
    }

    private fun resetState() {
        isPoorNetwork = false
        lossDetectCount = 0
        speedLossCount = 0

        MLog.i(TAG, "No Packet Loss Reported")
        poorNetworkCallback.onNetworkStable()
    }

    override fun onSpeedLossChanged(isPoor: Boolean) {
        MLog.i(
            TAG,
            "onSpeedLossDetected : isPoor $isPoor " +
                "Network speed loss detected at $speedLossCount time"
        )
        isPoorNetwork = isPoor

        if (isPoor) {
            // Only the first and second poor results notify; later ones just increase the count
            // until a reset.
            speedLossCount++
            when (speedLossCount) {
                1 -> poorNetworkCallback.onPoorNetworkDetected()
                2 -> {
                    poorNetworkCallback.onSpeedMeasurementReset()
                    poorNetworkCallback.onPersistentPoorNetwork()
                }
            }
        } else {
            resetState()
        }
    }

    fun onCallStatsUpdated(call: SipCall) {
        handleSipRtcpStats(call)
    }

    fun notifyIfPoor(isPoor: Boolean) {
        if (isPoor) {
            // Example: with losses on updates 1 to 3 and a poor result from the test started on
            // the 2nd arriving before the 3rd, the count is 3 and isPoorNetwork is true here, so
            // onPoorNetworkDetected fires.
            if (lossDetectCount > 2 && isPoorNetwork) {
                poorNetworkCallback.onPoorNetworkDetected()
            }
        } else {
            poorNetworkCallback.onPoorNetworkDetected()
        }
    }

    companion object {
        private const val TAG: String = "WifiRtcpLossMeasurer"

        private const val PACKET_LOSS_THRESHOLD: Long = 20
        private const val PACKET_LOSS_MIN: Long = 0

        private const val SPEED_THRESHOLD_KBPS: Long = 30
    }
}
