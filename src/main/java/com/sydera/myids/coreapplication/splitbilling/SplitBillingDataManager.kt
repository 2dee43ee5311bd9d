package com.sydera.myids.coreapplication.splitbilling

import android.content.Context
import android.content.pm.PackageManager
import android.net.TrafficStats
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetAddressUtil
import com.sydera.myids.coreapplication.network.NetworkChangeCallback.ConnectivityType
import com.sydera.myids.model.GlobalSettings
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.proclets.SplitBillingCdrWriter
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * All state lives in the companion object, so this constructor only fills those shared fields;
 * getOrCreateInstance is the only way to create it.
 */
class SplitBillingDataManager private constructor(context: Context) {
    init {
        appUid = getApplicationUid(context)
        appContext = MyIDsApplication.getAppContext()
        loadCredentials()
        val remoteConfig = MyIDsApplication.getRemoteConfig()
        savedUsage = remoteConfig?.globalSettings
        val shutDownRx: Long? = savedUsage?.bytesShutdownRx
        val shutDownTx: Long? = savedUsage?.bytesShutdownTx
        MLog.g(TAG, "LastShutdown: Rx: $shutDownRx Tx: $shutDownTx")
        lastRxBytes = TrafficStats.getUidRxBytes(appUid)
        lastTxBytes = TrafficStats.getUidTxBytes(appUid)
        val savedTx: Long? = savedUsage?.getDataTx()
        MLog.g(TAG, "savedTx=$savedTx sLastUpdatedTx=$lastTxBytes")
        val savedRx: Long? = savedUsage?.getDataRx()
        MLog.g(TAG, "savedRx=$savedRx sLastUpdatedRx=$lastRxBytes")
        // A saved baseline is used only if it is below the current counter, or the counter reads
        // 0. A saved value above the counter, as after the counter restarts at boot, is dropped so
        // the elapsed amount never goes negative. Saved 5000 with counter 8000 gives baseline
        // 5000; saved 5000 with counter 2000 keeps 2000.
        if (savedTx != null && savedTx != 0L) {
            if (savedTx < lastTxBytes || lastTxBytes == 0L) {
                lastTxBytes = savedTx
            }
        }

        if (savedRx != null && savedRx != 0L) {
            if (savedRx < lastRxBytes || lastRxBytes == 0L) {
                lastRxBytes = savedRx
            }
        }
    }

    protected var reportingEnabled = false

    var unitBytes: Long = 0L
        get() = field
        set(value) {
            field = value
        }

    /*
     * This method completely ignores units. All data used in the threshold is reported.
     *
     * Threshold for all data is captured in config as percentage of lower-level threshold
     * that is used when the reporting threshold are an arbitrary kb. This is necessary to
     * avoid crazy values when the reporting threshold is small, ie: 1kb
     */
    private fun allDataUsageCheck(msg: String, bytes: Long, last: Long, lastElapsed: Long): Long {
        // Unlike dataUsageCheck, every byte is reported once at least one unit is reached, and the
        // baseline jumps to the current counter. With unitBytes 1024 and 2500 bytes, 2500 is sent
        // and nothing carries over.
        var previous = last
        // unitBytes must be non-zero here; updateData sets it, with a 1 KB fallback, just before
        // calling either check.
        val units = bytes / unitBytes
        MLog.g(TAG, "Send $units units of data?")
        if (units > 0) {
            sendLogCdr(appContext, msg, bytes) // get log cdr metrics
            MLog.g(TAG, "allDataRptDataUsageCheck - Report Usage $msg: ${formatBytes(bytes)}")
        } else {
            MLog.g(TAG, "allDataRptDataUsageCheck $msg is under the threshold to report")
            previous = lastElapsed
        }
        return previous
    }

    private fun dataUsageCheck(msg: String, bytes: Long, last: Long, lastElapsed: Long): Long {
        // Under one unit the baseline stays put, so small amounts add up across checks until they
        // reach a full unit.
        var previous = lastElapsed
        val units = bytes / unitBytes
        val remainder = bytes % unitBytes
        val capped = unitBytes * units
        MLog.g(TAG, "Send $units units of data?")
        if (units > 0) {
            // Moving the baseline to the current counter minus the remainder carries the
            // unreported bytes into the next check. With unitBytes 1024, baseline 1000 and counter
            // 3500: bytes 2500, units 2, remainder 452, 2048 reported, new baseline 3048.
            previous = last - remainder // keep the unreported remainder for the next check
            sendLogCdr(appContext, msg, capped) // get log cdr metrics
            MLog.g(TAG, "dataUsageCheck - Report Usage $msg: ${formatBytes(capped)}, remainder: $remainder")
        } else {
            MLog.g(TAG, "dataUsageCheck $msg is under the threshold to report")
        }
        return previous
    }

    /**
     * If the previous connectivity type was wifi, then add the distance from the starting wifi tx/rx to previous
     * tx/rx to the previous tx/rx. When data is used when switching networks, this will ensure that the portion
     * of any transaction occurring over mobi will be metered.
     */
    fun performUpdates(context: Context?, connectivity: Int, previousConnectivity: Int) {
        MLog.d(TAG, "performUpdates()")
        // savedUsage must already be set by the constructor; the !! throws if it is null.
        if (!savedUsage!!.isDataReporting()) return

        MLog.i(TAG, "currentConnectivity $connectivity and previousConnectivity $previousConnectivity")

        val alarmManager = SplitBillingAlarmScheduler.getInstance(context!!)

        // Wi-Fi or satellite accounting starts only when coming from mobile.
        if ((connectivity == ConnectivityType.WIFI.code || connectivity == ConnectivityType.SATELLITE.code)
                && previousConnectivity == ConnectivityType.MOBILE.code) {
            // Mobile usage up to the switch is reported against the old baseline before the Wi-Fi
            // span begins.
            updateData() // update Data before wifi accounting starts
            MLog.d(TAG, "Start wifi accounting...")
            wifiAccounting!!.reset()
            // Remote is paired with rx and local with tx; the end values and the baseline
            // adjustment rely on the same pairing.
            wifiAccounting!!.remoteStart = TrafficStats.getUidRxBytes(appUid)
            wifiAccounting!!.localStart = TrafficStats.getUidTxBytes(appUid)
        } else if (connectivity != ConnectivityType.WIFI.code && previousConnectivity == ConnectivityType.WIFI.code) {
            // Add the change in Wi-Fi down and up to the saved amount
            wifiAccounting!!.remoteEnd = TrafficStats.getUidRxBytes(appUid)
            wifiAccounting!!.localEnd = TrafficStats.getUidTxBytes(appUid)
            MLog.g(
                    TAG,
                    "Bump Data usage by wifi amount: rx: " + formatBytes(wifiAccounting!!.remoteDuration) + " tx: " + formatBytes(wifiAccounting!!.localDuration)
            )
            // Raising the baseline by the Wi-Fi span keeps bytes moved over Wi-Fi out of the next
            // elapsed count.
            lastTxBytes += wifiAccounting!!.localDuration
            lastRxBytes += wifiAccounting!!.remoteDuration
            MLog.g(
                    TAG,
                    "Last update wifi accounting - rx: " + formatBytes(lastRxBytes) + " tx: " + formatBytes(lastTxBytes)
            )
            savedUsage!!.setDataTx(lastTxBytes)
            savedUsage!!.setDataRx(lastRxBytes)
        }
        // The reporting alarm runs only while on mobile and is stopped on any other connectivity.
        if (connectivity == ConnectivityType.MOBILE.code) {
            alarmManager!!.startAlarm()
        } else {
            alarmManager!!.stopAlarm()
        }
    }

    /**
     * The saved RX and TX variables are the bytes that the system reports since boot.
     * This function sends a log cdr when the RX or TX exceeds the reporting threshold.
     */
    /** After a call the data counters are brought up to date (and reported past the threshold). */
    fun setSyncRequired(required: Boolean) {
        if (required) updateData()
    }

    fun updateData(isincludingAllData: Boolean = false) {
        // Read once: do not allow dataReportingThreshold to change during these checks or it will cause inaccuracies
        unitBytes = savedUsage!!.dataReportingThreshold.toLong()
        // A zero threshold falls back to 1 KB, which also keeps the unit division in the checks
        // from dividing by zero.
        if (unitBytes == 0L) {
            unitBytes = THRESHOLD_1KB
        }

        MLog.d(TAG, "updateData() start -----------------------------------------------------------------------------")

        // Get current bytes since boot
        val elapsedRx = TrafficStats.getUidRxBytes(appUid)
        val elapsedTx = TrafficStats.getUidTxBytes(appUid)
        MLog.g(
                TAG,
                "Bytes since boot:               rx: " + formatBytes(elapsedRx) +
                        " tx: " + formatBytes(elapsedTx)
        )

        // TrafficStats reports UNSUPPORTED when the data usage is not available
        if (elapsedRx == TrafficStats.UNSUPPORTED.toLong() || elapsedTx == TrafficStats.UNSUPPORTED.toLong()) {
            MLog.e(TAG, "getting mobile data not supported, exiting")
        }

        // Get Last update data usage
        var lastRx = lastRxBytes
        var lastTx = lastTxBytes
        var elapsedSinceLastCdrRx = elapsedRx - lastRxBytes
        var elapsedSinceLastCdrTx = elapsedTx - lastTxBytes
        MLog.g(
                TAG,
                " - Last update                  rx: " + formatBytes(lastRxBytes) +
                        " tx: " + formatBytes(lastTxBytes)
        )
        MLog.g(
                TAG,
                " = elapsed since last CDR       rx: " + formatBytes(elapsedSinceLastCdrRx) +
                        " tx: " + formatBytes(elapsedSinceLastCdrTx)
        )

        // Verify if RX and TX exceeds threshold to send a log CDR
        // If data over threshold save remainder and diff with total threshold pass to SendLogCDR
        // lastUpdated = currentSystemTraffic - overage
        if (isincludingAllData) {
            lastRx = allDataUsageCheck("data-dl", elapsedSinceLastCdrRx, elapsedRx, lastRx)
            lastTx = allDataUsageCheck("data-ul", elapsedSinceLastCdrTx, elapsedTx, lastTx)
        } else {
            lastRx = dataUsageCheck("data-dl", elapsedSinceLastCdrRx, elapsedRx, lastRx)
            lastTx = dataUsageCheck("data-ul", elapsedSinceLastCdrTx, elapsedTx, lastTx)
        }
        // Save to static and persistent storage
        lastRxBytes = lastRx
        lastTxBytes = lastTx
        MLog.g(
                TAG,
                "Last update after usage check - rx: " + formatBytes(lastRxBytes) +
                        " tx: " + formatBytes(lastTxBytes)
        )
        // The persisted baseline is what the constructor and useMobileBootBytes read back later.
        savedUsage!!.setDataTx(lastTxBytes)
        savedUsage!!.setDataRx(lastRxBytes)
    }

    fun updateMobileBootBytes() {
        //TODO: determine if there is a way to detect when wifi was down when device shutdown
        val bytesRx = TrafficStats.getUidRxBytes(appUid)
        val bytesTx = TrafficStats.getUidTxBytes(appUid)
        val wifiRx = wifiAccounting!!.remoteElapsed(bytesRx)
        val wifiTx = wifiAccounting!!.localElapsed(bytesTx)
        // Shutdown bytes exclude the Wi-Fi amount counted since the Wi-Fi span started.
        savedUsage!!.setBytesShutdownRx(bytesRx - wifiRx)
        savedUsage!!.setBytesShutdownTx(bytesTx - wifiTx)
        MLog.g(
                TAG,
                "updateMobileBootBytes rx=" + bytesRx + " wifiRx=" + wifiRx + " tx=" + bytesTx + " wifiTx=" + wifiTx
        )
        MLog.g(
                TAG,
                "updateMobileBootBytes result rx=" + savedUsage!!.bytesShutdownRx + " tx:" + savedUsage!!.bytesShutdownTx
        )
    }

    fun useMobileBootBytes() {
        // Unlike the constructor, this takes the saved baseline as is, without comparing it to the
        // current counter.
        lastTxBytes = savedUsage!!.getDataTx()
        MLog.g(TAG, "useMobileBootBytes() savedTx=$lastTxBytes")
        lastRxBytes = savedUsage!!.getDataRx()
        MLog.g(TAG, "useMobileBootBytes() savedRx=$lastRxBytes")
    }

    companion object {
        private const val TAG = "SplitBillingDataManager"

        const val THRESHOLD_1KB: Long = 1024
        const val THRESHOLD_10KB: Long = 10240
        const val THRESHOLD_100KB: Long = 102400
        const val THRESHOLD_1000KB: Long = 1024000
        const val THRESHOLD_10000KB: Long = 10240000

        private var myIdsNumber: String? = null
        private var subscriberId: String? = null
        var instance: SplitBillingDataManager? = null
        var appUid = 0
        private var appContext: Context? = null
        private var savedUsage: GlobalSettings? = null
        private var lastRxBytes: Long = 0L // persistent rx bytes as of the last update
        private var lastTxBytes: Long = 0L // persistent tx bytes as of the last update
        private var wifiAccounting: SplitTimer? = SplitTimer()

        init {
            MLog.v(TAG, "Creating SplitBillingDataManager, static init")
        }

        private fun formatBytes(bytes: Long): String {
            // Locale.US fixes the grouping separator: 1234567 formats as "1,234,567".
            val numFormat = NumberFormat.getNumberInstance(Locale.US)
            return numFormat.format(bytes)
        }

        /**
         * Load the MyIDs number and subscriber id of the current user.
         */
        private fun loadCredentials() {
            val user: Identity = UserCache.getUser()
            myIdsNumber = user.number
            subscriberId = user.getSipPassword()
            // number and sipPassword are copied out before the account is closed.
            user.close()
        }

        /**
         * Return the uid for this application, or 0 when it is not found in PackageManager.
         */
        fun getApplicationUid(context: Context?): Int {
            if (context != null) {
                try {
                    return context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).uid
                } catch (e: PackageManager.NameNotFoundException) {
                    MLog.e(TAG, "PackageManager.NameNotFoundException in getApplicationId: " + e.message)
                } catch (e: Exception) {
                    MLog.e(TAG, "Exception in getApplicationId: " + e.message)
                }
            }
            // A null context or a failed lookup yields uid 0, and TrafficStats is then read for
            // that uid.
            return 0
        }

        /**
         * Helper methods to access the static instance.
         */
        fun getInstance(context: Context): SplitBillingDataManager? = getOrCreateInstance(context)

        fun getOrCreateInstance(context: Context): SplitBillingDataManager? {
            // Only the first call's context is used; later calls return the existing instance.
            if (instance == null) {
                instance = SplitBillingDataManager(context)
            }
            return instance
        }


        /**
         * Builds the log CDR params for the specified usage type and sends the log CDR.
         */
        fun sendLogCdr(context: Context?, type: String, units: Long) {
            MLog.g(TAG, "sendLogCdr: $type, $units, start -----------------------------------------------------------------------------")
            // Credentials are reloaded on every send, so the record always carries the user cached
            // at that moment.
            loadCredentials()

            // Log error and skip reporting (these records are useless) when credentials are missing
            if (myIdsNumber == null) {
                MLog.e(TAG, "MyIDsNumber is not available\n")
                return
            }

            val MY_IDS_VERSION = "1"
            val sb = StringBuilder()
            // Uses the default locale and time zone; Z adds the numeric offset, for example
            // "+0100".
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z")
            val time = dateFormat.format(Date())
            val ipAddress = NetAddressUtil.getLocalIpv4Address()
            // Field order: version, time, IPv4 address, bytes, 30, "myids", separated by commas.
            sb.append(MY_IDS_VERSION)
            sb.append(",")
            sb.append(time)
            sb.append(",")
            sb.append(ipAddress)
            sb.append(",")
            sb.append(java.lang.Long.toString(units))
            sb.append(",")
            sb.append(Integer.toString(30))
            sb.append(",")
            sb.append("myids")

            val params = sb.toString()

            MLog.g(TAG, "send logcdr params: $params")

            val app = MyIDsApplication

            SplitBillingCdrWriter.writeLogCdr(null,
                    app.getAccountId(),
                    app.getSessionManager().getSessionToken(),
                    subscriberId,
                    "sls",
                    type,
                    myIdsNumber,
                    params
            )
            MLog.d(TAG, "sendLogCdr: end -----------------------------------------------------------------------------")
        }

    }
}
