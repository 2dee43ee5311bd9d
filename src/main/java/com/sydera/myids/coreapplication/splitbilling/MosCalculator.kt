/*
 * Turns a text call dump into a CallStatistics record and scores call quality from it. parseDump
 * splits the dump on commas and hands each piece, by the first marker it contains, to a private
 * parser. Those parsers split pieces on newlines or semicolons, cut values out around fixed
 * markers, and write them into the shared currentStats object. Per-direction values go to rx or tx
 * fields according to whichever RX or TX line was seen last, so direction lines must come before
 * their values in the dump. The companion's calculateMos then turns receive loss, totals, jitter
 * and round-trip time into an R-factor, kept in rFactor, and a MOS value, returning -1.0 when
 * inputs are absent or unparseable.
 */
package com.sydera.myids.coreapplication.splitbilling

import android.text.TextUtils
import com.norrizo.android.common.utils.MLog
import rtp.statistics.CallStatistics

/**
 * Instances hold only the direction flags; the parsed record lives in the companion, so all
 * instances share one currentStats and each parseDump call replaces it.
 */
class MosCalculator {

    /**
     * Direction switches: rxMode makes per-direction parsers write rx fields, txMode tx fields. On
     * a fresh instance both are false until the first RX or TX line, and direction-specific values
     * are dropped until then. parseDump does not reset them, so a new dump on the same instance
     * starts in the direction the previous one ended in.
     */
    private var rxMode = false
    private var txMode = false

    /*
    Parses a call dump into RTP statistics
     */
    fun parseDump(data: String): CallStatistics? {

        // A fresh record is created per call and stored in the shared companion field the parsers
        // write into; an object returned by an earlier call is no longer updated after this line.
        currentStats = CallStatistics()

        // Tokens are comma-separated pieces that may span several newline-separated lines. The
        // order of the checks below decides the parser when a token holds more than one marker,
        // e.g. a token with both "peer=" and "total" goes only to parseRxStats.
        val tokens: Array<String> = data.split(",").toTypedArray()

        for (i in tokens.indices) {

            // A SIP header token needs a connection-state marker and a sip: part; the text before
            // sip: is cut off so parseSipLine starts at the address.
            if (tokens[i].contains(disconnectedTo) || tokens[i].contains(confirmedTo)) {
                if (tokens[i].contains(sipPrefix)) {

                    val headerIndex = tokens[i].indexOf(sipPrefix)
                    val headerLess = tokens[i].substring(headerIndex)
                    parseSipLine(headerLess)
                }
            }

            else if (tokens[i].contains(peerPrefix) || tokens[i].contains(srtpStatusPrefix) || tokens[i].contains(
                    cryptoSuitePrefix)
            ) {
                // RX direction lines are only recognised inside tokens routed here, because
                // parseRxStats is the only place that checks for them.
                parseRxStats(tokens[i])
            } else if (tokens[i].contains(lastUpdatePrefix) || tokens[i].contains(total) || tokens[i].contains(pktLossPrefix)) {
                // Last update, total packet count and packet loss lines share one parser that
                // checks each line of the token.
                parseUpdateAndLoss(tokens[i])
            } else if (tokens[i].contains(discardPrefix)) {
                parseDiscard(tokens[i])
            } else if (tokens[i].contains(dupPrefix)) {
                parseDup(tokens[i])
            } else if (tokens[i].contains(reorderPrefix) || tokens[i].contains(lossPeriodPrefix) || tokens[i].contains(
                    jitterPrefix) || tokens[i].contains(rttPrefix)
            ) {
                // TX direction lines are only recognised inside tokens routed here, because
                // parseReorderJitter is the only place that checks for them.
                parseReorderJitter(tokens[i])
            } else if (tokens[i].contains(ptimePrefix)) {
                parsePtime(tokens[i])
            }
        }

        return currentStats
    }

    /**
     * Splits the header on semicolons. The part holding sip: becomes callId, with the marker
     * replaced by a space and the result trimmed, e.g. "sip:100@host" gives "100@host".
     */
    private fun parseSipLine(headerLess: String) {

        val headerLines: Array<String> = headerLess.split(";").toTypedArray()

        for (i in headerLines.indices) {

            if (headerLines[i].contains(sipPrefix)) {
                headerLines[i] = headerLines[i].replace(sipPrefix.toRegex(), " ")
                MLog.logInfoIfAllowed(TAG, "sip:" + headerLines[i])
                currentStats?.callId = headerLines[i].trim()
            } else if (headerLines[i].contains(tagPrefix) || headerLines[i].contains(callTimePrefix)) {
                // coerceAtLeast(0) keeps the substring valid when a part has tag= but no Call
                // time:, and the check below then skips it. For "tag=x Call time: 12" the stored
                // value is "12".
                val headerIndex = headerLines[i].indexOf(callTimePrefix).coerceAtLeast(0)
                val headerLess = headerLines[i].substring(headerIndex)
                if (headerLess.contains(callTimePrefix)) {
                    val callTime = headerLess.replace(callTimePrefix.toRegex(), " ")
                    MLog.logInfoIfAllowed(TAG, "Call time:$callTime")
                    currentStats?.callTime = callTime.trim()
                }
            }

        }
    }

    /**
     * Keeps the text between discrd= and the first "(", e.g. "discrd=3 (0.2%)" gives "3". The
     * value is stored only in RX mode, so a discard count read while in TX mode is dropped. The
     * line must contain "(" after the number.
     */
    private fun parseDiscard(discardLine: String) {

        if (discardLine.contains(discardPrefix)) {
            val numberPart = discardLine.replace(discardPrefix.toRegex(), "")
            val discard = numberPart.substring(0, numberPart.indexOf(openParen))
            MLog.logInfoIfAllowed(TAG, "discrd=$discard")

            if (rxMode) {
                currentStats?.rxDiscarded = discard.trim()
            }
        }
    }

    /**
     * Same cut as parseDiscard, but written to rx or tx by mode and not trimmed, so "dup=2 (0.1%)"
     * stores "2 " with its trailing space.
     */
    private fun parseDup(dupLine: String) {
        if (dupLine.contains(dupPrefix)) {
            val numberPart = dupLine.replace(dupPrefix.toRegex(), "")
            val dup = numberPart.substring(0, numberPart.indexOf(openParen))
            MLog.logInfoIfAllowed(TAG, "dup=$dup")

            if (rxMode) {
                currentStats?.rxDuplicates = dup
            } else if (txMode) {
                currentStats?.txDuplicates = dup
            }
        }
    }

    /**
     * Handles three line kinds, each written to the current direction and trimmed; nothing is
     * stored while neither mode is set.
     */
    private fun parseUpdateAndLoss(packetLossAndUpdate: String) {

        val lines: Array<String> = packetLossAndUpdate.split("\n").toTypedArray()

        for (i in lines.indices) {

            if (lines[i].contains(lastUpdatePrefix)) {
                val headerIndex = lines[i].indexOf(lastUpdatePrefix)
                val headerLess = lines[i].substring(headerIndex)
                // The marker becomes a space and an "ago" suffix is cut off, e.g. "last
                // update:1.2s ago" gives "1.2s"; a line mentioning never without ago collapses to
                // the literal "never".
                var lastupdate = headerLess.replace(lastUpdatePrefix.toRegex(), " ")

                if (lastupdate.contains(ago)) {
                    lastupdate = lastupdate.substring(0, lastupdate.indexOf(ago))
                } else if (lastupdate.contains(NEVER)) {
                    lastupdate = NEVER
                }
                MLog.logInfoIfAllowed(TAG, "last update:$lastupdate")
                when {
                    rxMode -> {
                        currentStats?.rxLastUpdate = lastupdate.trim()
                    }
                    txMode -> {
                        currentStats?.txLastUpdate = lastupdate.trim()
                    }
                }
            } else if (lines[i].contains(total)) {
                // Keeps the text before "pkt", e.g. "total 1.5Kpkt 90KB" gives "1.5K". The unit
                // letter stays in the string for parseNumberWithUnit to expand when calculateMos
                // reads rxTotal.
                var packetCount = lines[i].replace(total.toRegex(), " ")
                packetCount = packetCount.substring(0, packetCount.indexOf(pkt))
                MLog.logInfo(TAG, total + packetCount)
                when {
                    rxMode -> {
                        currentStats?.rxTotal = packetCount.trim()
                    }
                    txMode -> {
                        currentStats?.txTotal = packetCount.trim()
                    }
                }
            } else if (lines[i].contains(pktLossPrefix)) {

                // The text before the first "(" is the loss count, e.g. "pkt loss=12 (1.0%)" gives
                // "12"; the percentage is dropped.
                var pktLoss = lines[i].replace(pktLossPrefix.toRegex(), " ")
                pktLoss = pktLoss.substring(0, pktLoss.indexOf(openParen))

                MLog.logInfoIfAllowed(TAG, "pkt loss=$pktLoss")

                when {
                    rxMode -> {
                        currentStats?.rxPacketLoss = pktLoss.trim()
                    }
                    txMode -> {
                        currentStats?.txPacketLoss = pktLoss.trim()
                    }
                }
            }
        }
    }

    /**
     * Walks newline-separated lines. A line containing (msec) is taken as a header before the
     * loss-period and jitter checks, and the TX check comes last, so a line that also holds a
     * reorder, loss-period or jitter marker is never read as a direction switch.
     */
    private fun parseReorderJitter(packetLossAndUpdate: String) {

        val lines: Array<String> = packetLossAndUpdate.split("\n").toTypedArray()

        for (i in lines.indices) {

            if (lines[i].contains(reorderPrefix)) {
                // Stored untrimmed, as in parseDup.
                var numPart = lines[i].replace(reorderPrefix.toRegex(), "")
                numPart = numPart.substring(0, numPart.indexOf(openParen))
                MLog.logInfoIfAllowed(TAG, "reord=$numPart")

                when {
                    rxMode -> {
                        currentStats?.rxReordered = numPart
                    }
                    txMode -> {
                        currentStats?.txReordered = numPart
                    }
                }
            } else if (lines[i].contains(msecSuffix)) {
                // header line, its values are not used
                val headerParts = lines[i].replace(msecSuffix.toRegex(), "").split("\\s+".toRegex()).toTypedArray()
            } else if (lines[i].contains(lossPeriodPrefix)) {
                // The line is expected to have whitespace after the marker, so split yields an
                // empty first element and the five values sit at indices 1 to 5: min, avg, max,
                // last, deviation. For example, "loss period:   0.000 20.000 40.000 40.000 10.000"
                // gives min 0.0 and max 40.0. Fewer values, or text that is not a number, throws
                // out of parseDump.
                val lossPeriods = lines[i].replace(lossPeriodPrefix.toRegex(), "")
                val split = lossPeriods.split("\\s+".toRegex()).toTypedArray()
                val min = split[1].toDouble()
                val avg = split[2].toDouble()
                val max = split[3].toDouble()
                val last = split[4].toDouble()
                val deviation = split[5].toDouble()

                when {
                    rxMode -> {
                        currentStats?.rxMinLossPeriod = min
                        currentStats?.rxAvgLossPeriod = avg
                        currentStats?.rxMaxLossPeriod = max
                        currentStats?.rxLastLossPeriod = last
                        currentStats?.rxDevLossPeriod = deviation
                    }
                    txMode -> {
                        currentStats?.txMinLossPeriod = min
                        currentStats?.txAvgLossPeriod = avg
                        currentStats?.txMaxLossPeriod = max
                        currentStats?.txLastLossPeriod = last
                        currentStats?.txDevLossPeriod = deviation
                    }
                }
            } else if (lines[i].contains(jitterPrefix)) {

                // Same layout as the loss-period line. The marker includes the padding spaces
                // before its colon, so the dump must use exactly that spacing to match.
                val split =
                    lines[i].replace(jitterPrefix.toRegex(), "").split("\\s+".toRegex()).toTypedArray()
                val min = split[1].toDouble()
                val avg = split[2].toDouble()
                val max = split[3].toDouble()
                val last = split[4].toDouble()
                val deviation = split[5].toDouble()

                when {
                    rxMode -> {
                        currentStats?.rxMinJitter = min
                        currentStats?.rxAvgJitter = avg
                        currentStats?.rxMaxJitter = max
                        currentStats?.rxLastJitter = last
                        currentStats?.rxDevJitter = deviation
                    }
                    txMode -> {
                        currentStats?.txMinJitter = min
                        currentStats?.txAvgJitter = avg
                        currentStats?.txMaxJitter = max
                        currentStats?.txLastJitter = last
                        currentStats?.txDevJitter = deviation
                    }
                }
            } else if (lines[i].contains(tx)) {

                // From here on, per-direction values go to tx fields until parseRxStats meets an
                // RX line.
                txMode = true
                rxMode = false
                // only headerLess part of the strings are used for processing
                val headerLessIndex = lines[i].indexOf(tx)
                val headerLess = lines[i].substring(headerLessIndex)
                // TX becomes a space and pt= is removed, e.g. "TX pt=0" gives "0" after trimming.
                // Unlike the RX side, the payload type is kept as text.
                val pt = headerLess.replace(tx.toRegex(), " ")
                val txText = pt.replace(ptPrefix.toRegex(), "")
                MLog.logInfoIfAllowed(TAG, "TX_PT_TEXT=  " + txText.trim())
                currentStats?.txPayloadType = txText.trim()

            } else if (lines[i].contains(rttPrefix)) {
                parseRttLine(lines[i])
            }
        }
    }

    /**
     * The line minus the ptime= marker is kept, trimmed, and only in TX mode.
     */
    private fun parsePtime(ptimeLine: String) {

        if (ptimeLine.contains(ptimePrefix)) {
            val numberPart = ptimeLine.replace(ptimePrefix.toRegex(), "")
            MLog.logInfoIfAllowed(TAG, "ptime=$numberPart")
            if (txMode) {
                currentStats?.txPtime = numberPart.trim()
            }
        }
    }

    /**
     * Handles address, SRTP and RX lines. The RX check is last, so a line holding peer= or SRTP
     * status: is never read as a direction switch.
     */
    private fun parseRxStats(stats: String) {

        val msgparts: Array<String> = stats.split("\n").toTypedArray()

        for (i in msgparts.indices) {

            if (msgparts[i].contains(peerPrefix)) {

                // Everything on the line except the peer= marker becomes localAddress.
                val localAddress = msgparts[i].replace(peerPrefix.toRegex(), " ").trim()
                currentStats?.localAddress = localAddress
                MLog.logInfoIfAllowed(TAG, "peer=$stats")

            } else if (msgparts[i].contains(srtpStatusPrefix)) {

                val remoteAddresSRTP = msgparts[i].replace(srtpStatusPrefix.toRegex(), " ")
                // The text between SRTP status: and Crypto-suite: is stored as remoteAddress, so
                // this step needs Crypto-suite: on the same line.
                val remoteAddress =
                    remoteAddresSRTP.substring(0, remoteAddresSRTP.indexOf(cryptoSuitePrefix))
                currentStats?.remoteAddress = remoteAddress.trim()
                MLog.logInfoIfAllowed(TAG, "SRTP status:$remoteAddress")

                if (msgparts[i].contains(cryptoSuitePrefix)) {
                    // only headerLess part of the strings are used for processing
                    val headerLessIndex = msgparts[i].indexOf(cryptoSuitePrefix)
                    val headerLess = msgparts[i].substring(headerLessIndex)
                    // The text from Crypto-suite: onward, with the marker replaced and the result
                    // trimmed, becomes protocol.
                    val protocol = headerLess.replace(cryptoSuitePrefix.toRegex(), " ");
                    currentStats?.protocol = protocol.trim()
                    MLog.logInfoIfAllowed(TAG, "Crypto-suite:$protocol")
                }
            } else if (msgparts[i].contains(rx)) {
                // Switches per-direction parsing to rx fields until a TX line appears.
                rxMode = true
                txMode = false
                // only headerLess part of the strings are used for processing
                val headerLessIndex = msgparts[i].indexOf(rx)
                val headerLess = msgparts[i].substring(headerLessIndex)
                val pt = headerLess.replace(rx.toRegex(), " ");
                val rxText = pt.replace(ptPrefix.toRegex(), " ");
                MLog.logInfoIfAllowed(TAG, "RX_PT_TEXT=  " + rxText.trim())
                // What remains after stripping RX and pt= must be a plain integer, e.g. "RX pt=8"
                // gives 8. Any other leftover text makes toInt throw out of parseDump.
                currentStats?.rxPayloadType = rxText.trim().toInt()

            }
        }
    }

    /**
     * RTT belongs to the whole call, so its values are stored whatever rxMode and txMode are. The
     * layout follows the loss-period line: whitespace after the marker, then five numbers after an
     * empty first element.
     */
    private fun parseRttLine(rtt: String) {

        // ignore the first part of the line RTT msec      : 
        val numberPart = rtt.replace(rttPrefix.toRegex(), "")
        val numbers =
            numberPart.split("\\s+".toRegex()).toTypedArray()

        val min = numbers[1].toDouble()
        val avg = numbers[2].toDouble()
        val max = numbers[3].toDouble()
        val last = numbers[4].toDouble()
        val deviation = numbers[5].toDouble()

        currentStats?.rttMin = min
        currentStats?.rttAvg = avg
        currentStats?.rttMax = max
        currentStats?.rttLast = last
        currentStats?.rttDev = deviation
    }

    companion object {
        /**
         * Shared by every instance and null until the first parseDump. parseDump assigns it before
         * any private parser runs.
         */
        private var currentStats: CallStatistics? = null
        private const val NEVER = "never"
        private const val ONE = 1
        private const val TWO = 2
        private const val THREE = 3
        private const val FOUR = 4
        private const val FIVE = 5
        private const val TAG = "MosCalculator"
        /**
         * Markers are found with contains and indexOf and removed with replace(toRegex()). A
         * marker used in a replace is treated as a regular expression, so it is removed literally
         * only if it has no metacharacters.
         */
        private const val rttPrefix = "RTT msec      : "
        private const val peerPrefix = "peer="
        private const val srtpStatusPrefix = "SRTP status:"
        private const val cryptoSuitePrefix = "Crypto-suite:"
        private const val rx = "RX"
        private const val ptPrefix = "pt="
        private const val lastUpdatePrefix = "last update:"
        private const val ago = "ago"
        private const val total = "total"
        private const val pkt = "pkt"
        private const val pktLossPrefix = "pkt loss="
        private const val discardPrefix = "discrd="
        private const val dupPrefix = "dup="
        private const val reorderPrefix = "reord="
        private const val lossPeriodPrefix = "loss period:"
        private const val jitterPrefix = "jitter     :"
        private const val tx = "TX"
        private const val ptimePrefix = "ptime="
        /**
         * Together with sip:, these two state labels mark a SIP header token in parseDump, and
         * their spelling must match the dump text exactly.
         */
        private const val disconnectedTo = "[DISCONNCTD] To:"
        private const val confirmedTo = "[CONFIRMED] To:"
        private const val callTimePrefix = "Call time:"
        private const val sipPrefix = "sip:"
        private const val tagPrefix = "tag="


        private const val openParen = "("
        private const val msecSuffix = "(msec)"
        /**
         * Holds the last R-factor computed by computeMos and is shared across instances. It is
         * -1.0 until the first computation and is not reset when calculateMos later returns -1.0
         * for other input.
         */
        private var rFactor = -1.0

        /**
         * Paired by index with unitMultipliers: K is 10^3, M 10^6, B 10^9 and T 10^12. Both arrays
         * must keep the same length and order.
         */
        private val unitSuffixes = charArrayOf('K', 'M', 'B', 'T')
        private val unitMultipliers = longArrayOf(
            1000,
            1000000,
            1000000000,
            1000000000000
        )

        /**
         * Returns -1.0 when stats is null, any input is empty or still -1.0, a count fails to
         * parse, no packets were received or lost, or an exception occurs. Exceptions are
         * printed, not thrown.
         */
        fun calculateMos(stats: CallStatistics?): Double {
            // Absent inputs show up as empty strings or as -1.0 in the averages; any of them
            // leaves the score at -1.0.
            var mosScore = -1.0
            try {
                if (stats != null) {
                    if (!TextUtils.isEmpty(stats.rxPacketLoss)
                        && !TextUtils.isEmpty(stats.rxTotal)
                        && stats.rxAvgJitter != -1.0
                        && stats.rttAvg != -1.0
                    ) {
                        // Counts may carry a unit letter, e.g. "1.5K" becomes 1500.0. A count that
                        // fails to parse comes back as -1.0 and stops the calculation below.
                        val rxPktLoss = parseNumberWithUnit(stats.rxPacketLoss)
                        val rxTotal = parseNumberWithUnit(stats.rxTotal)
                        val rxAvgJitter = stats.rxAvgJitter
                        val rttAvg = stats.rttAvg

                        // The sum check keeps computeMos from dividing by zero when nothing was
                        // received or lost.
                        if (rxPktLoss != -1.0 && rxTotal != -1.0 && rxTotal + rxPktLoss > 0) {
                            mosScore = computeMos(
                                rxPktLoss, rxTotal, rxAvgJitter, rttAvg
                            )
                            MLog.logInfoIfAllowed(
                                TAG,
                                "CallDumpAnalysis - current  MosScore  at this time :   $mosScore"
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return mosScore;
        }

        // R-factor from delay and packet loss, mapped to a MOS score
        private fun computeMos(
            rxPktLoss: Double,
            rxTotal: Double,
            rxAvgJitter: Double,
            rttAvg: Double
        ): Double {
            MLog.logInfo(
                TAG,
                "CallDumpAnalysis -getMOSCalculation - lp: " + rxPktLoss + " rxcount: "
                    + rxTotal + " rxjitter: " + rxAvgJitter + " average_rtt: "
                    + rttAvg
            )

            // The loss percentage is scaled by 2.5. For 10 lost and 990 received: 10 / 1000 * 100
            // * 2.5 = 2.5.
            val pktLoss: Double = rxPktLoss / (rxTotal + rxPktLoss) * 100 * 2.5
            // Delay is round-trip time plus twice the jitter plus 10 ms, then divided by 60. With
            // rttAvg 40 and jitter 5: (40 + 10 + 10) / 60 = 1.0.
            val avgDelayMs = rttAvg + rxAvgJitter * 2.0 + 10.0
            val bcc: Double = avgDelayMs / 60.0


            val mos: Double

            try {
                // Continuing the example, R = 93.2 - 1.0 - 2.5 = 89.7; it is stored in rFactor
                // before the mapping below.
                val rFactorDub =
                    93.2 - bcc - pktLoss
                setRFactor(rFactorDub)

                MLog.logInfo(
                    TAG,
                    "CallDumpAnalysis -getMOSCalculation - RFactor: $rFactorDub"
                )
                // R below 0 clamps to 1.0 and R above 100 to 4.5. The cubic also gives 1.0 at R =
                // 0 and 4.5 at R = 100, so the result is continuous. For R = 89.7: 1 + 3.1395 +
                // 0.192 ≈ 4.33.
                mos = when {
                    rFactorDub < 0 -> 1.0
                    rFactorDub > 100 -> 4.5
                    else -> 1 + 0.035 * rFactorDub + (7.0 / 1000000) * rFactorDub * (rFactorDub - 60) * (100 - rFactorDub)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                return -1.0
            }
            return mos;
        }

        /**
         * Checks every suffix in order, and the last one found wins, multiplying the number before
         * it, e.g. "2.5M" gives 2500000.0. With no suffix the whole string is parsed, so "750"
         * gives 750.0. Empty input returns -1.0. A parse failure is printed and returns whatever
         * num held, which is -1.0 unless an earlier suffix had already parsed.
         */
        fun parseNumberWithUnit(s: String): Double {
            var num = -1.0
            var multiplier = 1.0
            try {
                if (!TextUtils.isEmpty(s)) {
                    for (i in unitSuffixes.indices) {
                        val unitSuffix = unitSuffixes[i].toString()
                        if (s.contains(unitSuffix)) {
                            val numStr = s.substring(0, s.indexOf(unitSuffix))
                            multiplier = unitMultipliers[i].toDouble()
                            num = numStr.toDouble() * multiplier
                        }
                    }
                    if (multiplier == 1.0) {
                        num = s.toDouble()
                    }
                }

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return num
        }

        /**
         * Logs a header row and a comma-separated value row whose columns follow the same order,
         * so adding or moving a field means editing both strings together. Only report's fields,
         * mos and rfactor are printed.
         */
        private fun logReport(
            currentStats: CallStatistics, report: CallStatistics,
            mos: Double, rfactor: Double
        ) {
            MLog.logInfoIfAllowed(
                TAG, "CallDumpAnalysis - Headers"
            )
            MLog.logInfoIfAllowed(
                TAG, "CallDumpAnalysis " +
                    " ----------------------------------------------------------"
            )
            MLog.logInfoIfAllowed(
                TAG,
                "CallDumpAnalysis - "
                    + "Call_time,RX_pt, RX_last_update, RX_total, RX_pkt_loss, RX_discrd, RX_dup, RX_reord, RX_MinLossPeriod, RX_AvgLossPeriod, RX_MaxLossPeriod, RX_LastLossPeriod, RX_DevLossPeriod, RX_MinJitter, RX_AvgJitter, RX_MaxJitter, RX_LastJitter, RX_DevJitter, TX_pt, TX_Ptime, TX_last_update, TX_total, TX_pkt_loss, TX_dup, TX_reorder, TX_MinLossPeriod, TX_AvgLossPeriod, TX_MaxLossPeriod, TX_LastLossPeriod, TX_DevLossPeriod, TX_MinJitter, TX_AvgJitter, TX_MaxJitter, TX_LastJitter, TX_DevJitter, "
                    + "Rtt_MsecMin, Rtt_MsecAvg, Rtt_MsecMax,  Rtt_MsecLast, Rtt_MsecDev, "
                    + "Mos_Score, RFactor"
            )

            MLog.logInfoIfAllowed(
                TAG, "CallDumpAnalysis " +
                    " ----------------------------------------------------------"
            )
            MLog.logInfoIfAllowed(
                TAG,
                "excel CallDumpAnalysis, " + report.callTime + ", " + report.rxPayloadType + ", " + report.rxLastUpdate + ", " + report.rxTotal + ", " + report.rxPacketLoss + ", " + report.rxDiscarded + ", " + report.rxDuplicates + ", " + report.rxReordered + ", " + report.rxMinLossPeriod + ", " + report.rxAvgLossPeriod + ", " + report.rxMaxLossPeriod + ", " + report.rxLastLossPeriod + ", " + report.rxDevLossPeriod + ", " + report.rxMinJitter + ", " + report.rxAvgJitter + ", " + report.rxMaxJitter + ", " + report.rxLastJitter + ", " + report.rxDevJitter + ", " + report.txPayloadType + ", " + report.txPtime + ", " + report.txLastUpdate + ", " + report.txTotal + ", " + report.txPacketLoss + ", " + report.txDuplicates + ", " + report.txReordered + ", " + report.txMinLossPeriod + ", " + report.txAvgLossPeriod + ", " + report.txMaxLossPeriod + ", " + report.txLastLossPeriod + ", " + report.txDevLossPeriod + ", " + report.txMinJitter + ", " + report.txAvgJitter + ", " + report.txMaxJitter + ", " + report.txLastJitter + ", " + report.txDevJitter + ", " + report.rttMin + ", " + report.rttAvg + ", " + report.rttMax + ", " + report.rttLast + ", " + report.rttDev + ", " + mos + ", " + rfactor
            )
            MLog.logInfoIfAllowed(
                TAG, "CallDumpAnalysis " +
                    " ----------------------------------------------------------"
            )
        }

        /**
         * Returns the value from the most recent computeMos call made through any instance, or
         * -1.0 if none has run.
         */
        fun getRFactor(): Double {
            return rFactor;
        }

        fun setRFactor(rFactor: Double) {
            MosCalculator.rFactor = rFactor;
        }
    }
}
