package app.network

import rtp.statistics.CallStatistics as CallStats
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.splitbilling.MosCalculator
import org.pjsip.core.main.SipCall

object SipRtcpLossMeasurer {

    private const val TAG = "SipRtcpLossMeasurer"

    /**
     * Returns true if packet loss is detected based on the difference
     * between current and last call statistics, and threshold values.
     *
     * @param call current SIP call
     * @param packetLossThreshold rxPacketLoss difference at which loss is reported
     * @param packetLossTotalMin rxTotal difference at or below which loss is reported
     * @return true if packet loss detected
     */
    fun isPacketLoss(
        call: SipCall,
        packetLossThreshold: Double,
        packetLossTotalMin: Double
    ): Boolean {
        try {
            val stats: CallStats? = call.callStats
            val lastStats: CallStats? = call.lastStats

            // Without a previous sample there is nothing to compare against, so no loss is
            // reported.
            if (stats == null || lastStats == null) return false

            val curRxTotal: Double = MosCalculator.parseNumberWithUnit(stats.rxTotal)
            val curTxTotal: Double = MosCalculator.parseNumberWithUnit(stats.txTotal)
            val curRxLoss: Double = MosCalculator.parseNumberWithUnit(stats.rxPacketLoss)
            val curTxLoss: Double = MosCalculator.parseNumberWithUnit(stats.txPacketLoss)

            val lastRxTotal: Double = MosCalculator.parseNumberWithUnit(lastStats.rxTotal)
            val lastTxTotal: Double = MosCalculator.parseNumberWithUnit(lastStats.txTotal)
            val lastRxLoss: Double = MosCalculator.parseNumberWithUnit(lastStats.rxPacketLoss)
            val lastTxLoss: Double = MosCalculator.parseNumberWithUnit(lastStats.txPacketLoss)

            // Each value is the change between the two snapshots.
            val rxLossDiff: Double = curRxLoss - lastRxLoss
            val txLossDiff: Double = curTxLoss - lastTxLoss
            val rxTotalDiff: Double = curRxTotal - lastRxTotal
            val txTotalDiff: Double = curTxTotal - lastTxTotal

            MLog.i(
                TAG,
                "rxLossDifference = $rxLossDiff | txLossDifference = $txLossDiff " +
                "| rxTotalDifference = $rxTotalDiff | txTotalDifference = $txTotalDiff"
            )

            // Report packet loss if the received total difference is at most the minimum
            // or the received loss difference reaches the threshold
            return rxTotalDiff <= packetLossTotalMin || rxLossDiff >= packetLossThreshold
        } catch (e: Exception) {
            MLog.e(TAG, e.message)
            return false
        }
    }
}
