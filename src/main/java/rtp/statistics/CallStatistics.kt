/*
 * Mutable holder for one call's RTP statistics: call identity, receive-side counters with
 * loss-period and jitter figures, the transmit-side equivalents, and round-trip times. Nothing
 * here computes a value; callers assign each field directly. Until assigned, text fields are empty
 * and numeric fields read -1 or -1.0. toString flattens most fields into one comma-separated line,
 * and totalDuration simply returns callTime.
 */
package rtp.statistics

class CallStatistics {

    /**
     * protocol, localAddress, remoteAddress and callId are held here but left out of toString, so
     * they must be read directly.
     */
    var protocol = ""
    var callTime = ""
    var localAddress = ""
    var remoteAddress = ""

    var callId = ""

    /**
     * The receive payload type is an Int defaulting to -1, while txPayloadType is a String
     * defaulting to empty, so the two need conversion before comparison.
     */
    var rxPayloadType = -1
    /**
     * Update times and packet counts are kept as preformatted strings, so no arithmetic is done on
     * them in this class.
     */
    var rxLastUpdate = ""
    var rxTotal = ""
    var rxPacketLoss = ""
    var rxDiscarded = ""
    var rxDuplicates = ""
    var rxReordered = ""
    /**
     * Each direction keeps min, avg, max, last and dev for both loss period and jitter as Doubles.
     */
    var rxMinLossPeriod = -1.0
    var rxAvgLossPeriod = -1.0
    var rxMaxLossPeriod = -1.0
    /**
     * This one starts at -1.0, like its neighbours.
     */
    var rxLastLossPeriod = -1.0
    var rxDevLossPeriod = -1.0
    var rxMinJitter = -1.0
    var rxAvgJitter = -1.0
    var rxMaxJitter = -1.0
    var rxLastJitter = -1.0
    var rxDevJitter = -1.0


    var txPayloadType = ""
    var txPtime = ""
    var txLastUpdate = ""
    var txTotal = ""
    var txPacketLoss = ""
    var txDuplicates = ""
    var txReordered = ""
    /**
     * The transmit side has no discarded-packet count, unlike the receive side.
     */
    var txMinLossPeriod = -1.0
    var txAvgLossPeriod = -1.0
    var txMaxLossPeriod = -1.0
    var txLastLossPeriod = -1.0
    var txDevLossPeriod = -1.0
    var txMinJitter = -1.0
    var txAvgJitter = -1.0
    var txMaxJitter = -1.0
    var txLastJitter = -1.0
    var txDevJitter = -1.0


    /**
     * toString labels these round-trip values as milliseconds.
     */
    var rttMin = -1.0
    var rttAvg = -1.0
    var rttMax = -1.0
    var rttLast = -1.0
    var rttDev = -1.0


    /**
     * Joins fields in a fixed order: call time, then RX, TX and RTT; every entry but the last ends
     * with ", ", and unset Doubles print as "-1.0". Label spacing is irregular, so anything
     * parsing this text should not depend on exact whitespace.
     */
    override fun toString(): String {
        return " Call time= " + callTime + ", " +

                " RX pt= " + rxPayloadType + ", " +
                " RX last update=  " + rxLastUpdate + ", " +
                " RX total=  " + rxTotal + ", " +
                " RX pkt loss= " + rxPacketLoss + ", " +
                " RX discrd= " + rxDiscarded + ", " +
                " RX dup= " + rxDuplicates + ", " +
                " RX reord= " + rxReordered + ", " +


                " RX MinLossPeriod=  " + rxMinLossPeriod + ", " +
                " RX AvgLossPeriod=  " + rxAvgLossPeriod + ", " +
                " RX MaxLossPeriod=  " + rxMaxLossPeriod + ", " +
                " RX LastLossPeriod=  " + rxLastLossPeriod + ", " +
                " RX DevLossPeriod=   " + rxDevLossPeriod + ", " +


                " RX MinJitter=  " + rxMinJitter + ", " +
                " RX AvgJitter=  " + rxAvgJitter + ", " +
                " RX MaxJitter=  " + rxMaxJitter + ", " +
                " RX LastJitter= " + rxLastJitter + ", " +
                " RX DevJitter=  " + rxDevJitter + ", " +


                " TX pt=  " + txPayloadType + ", " +
                " TX Ptime=  " + txPtime + ", " +
                " TX last update=  " + txLastUpdate + ", " +
                " TX total= " + txTotal + ", " +
                " TX pkt loss= " + txPacketLoss + ", " +
                " TX dup= " + txDuplicates + ", " +
                " TX reorder=  " + txReordered + ", " +


                " TX MinLossPeriod= " + txMinLossPeriod + ", " +
                " TX AvgLossPeriod= " + txAvgLossPeriod + ", " +
                " TX MaxLossPeriod= " + txMaxLossPeriod + ", " +
                " TX LastLossPeriod= " + txLastLossPeriod + ", " +
                " TX DevLossPeriod= " + txDevLossPeriod + ", " +


                " TX MinJitter=  " + txMinJitter + ", " +
                " TX AvgJitter=  " + txAvgJitter + ", " +
                " TX MaxJitter=  " + txMaxJitter + ", " +
                " TX LastJitter= " + txLastJitter + ", " +
                " TX DevJitter=  " + txDevJitter + ", " +

                " Rtt MsecMin=   " + rttMin + ", " +
                " Rtt MsecAvg=   " + rttAvg + ", " +
                " Rtt MsecMax=   " + rttMax + ", " +
                " Rtt MsecLast=  " + rttLast + ", " +
                " Rtt MsecDev=   " + rttDev

    }

    /** How long the call ran, as pjsip prints it ("00h:00m:00s"). */
    val totalDuration: String
        get() = callTime
}
