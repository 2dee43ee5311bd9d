/*
 * Builds the value of a SIP P-Access-Network-Info header from the device's current network state.
 * refresh() fills the public fields through one of two paths. The Wi-Fi path derives an 802.11 PHY
 * letter from frequency and link speed and uses the wlan0 MAC as the node id. The cellular path
 * picks a cell from the telephony cell list and encodes its identity behind an access-type prefix.
 * buildHeaderValue() and toString() only format those fields, so refresh() must run first, and
 * connectivity is checked again at format time.
 */
package com.sydera.myids.coreapplication.corevoip.sip

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoWcdma
import android.telephony.TelephonyManager
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import java.net.NetworkInterface
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date

class PANIHeader {
    companion object {
        private const val TAG = "PANIHeader"
        private const val HEADER_NAME = "P-Access-Network-Info"
        private const val WIFI_FORMAT = " IEEE-802.%s;country=%s;i-wlan-node-id=%s;local-time-zone=UTC%s"
        private const val CELLULAR_FORMAT = " %s%s;local-time-zone=UTC%s"
        private const val GERAN_CGI_PREFIX = "3GPP-GERAN;cgi-3gpp="
        private const val EUTRAN_PREFIX = "3GPP-EUTRAN; utran-cellid-3gpp="
        private const val UTRAN_PREFIX = "3GPP-UTRAN-FDD; utran-cellid-3gpp="
    }

    /**
     * Access-type text that goes before the cell or node id: the 3GPP prefixes on cellular, or the
     * PHY suffix such as "11g" on Wi-Fi.
     */
    var networkInfo: String? = null
    var countryIso: String? = null
    /**
     * Cellular cell identity string, or the Wi-Fi MAC address; an empty string if the MAC can't be
     * read.
     */
    var cellId: String? = null
    var timeZoneOffset: String? = null
    var flags = 0

    val headerName: String
        get() = HEADER_NAME


    private fun setCdmaCellId(
        networkId: Int, basestationId: Int,
        latitude: Int, longitude: Int, systemId: Int
    ) {
        // Always writes the same fixed string; none of the CDMA parameters are used.
        cellId = "00000000000000000000"
    }

    @SuppressLint("HardwareIds")
    private fun loadCountryIso(context: Context) {
        // Cleared before the lookup so a value from an earlier refresh is not left behind.
        countryIso = null
        val manager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        countryIso = manager.networkCountryIso
    }

    private fun buildGsmCellId(mcc: Int, mnc: Int, lac: Int, cid: Int) {
        // Decimal MCC and MNC, then hex area code and cell id with no padding. For example, mcc
        // 310, mnc 260, lac 1000 and cid 4660 give "310260" + "3e8" + "1234". A two-digit MNC such
        // as 01 loses its leading zero.
        cellId =
            mcc.toString() + mnc.toString() + Integer.toHexString(lac) + Integer.toHexString(cid)
    }

    private fun buildLteCellId(mcc: Int, mnc: Int, tac: Int, ci: Int) {
        cellId =
            mcc.toString() + mnc.toString() + Integer.toHexString(tac) + Integer.toHexString(ci)
    }

    private fun loadCellInfo(context: Context): Boolean {
        val manager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        var result = false
        try { // can be successful only if allCellInfo is not null
            val infos = manager.allCellInfo
            if (infos != null) {
                for (info in infos) {
                    // Unregistered cells are skipped unless the list holds only one entry. The
                    // loop never breaks, so the last accepted cell overwrites the fields of any
                    // earlier one.
                    if (!info.isRegistered && infos.size != 1) {
                        continue
                    }
                    if (info is CellInfoLte) {
                        networkInfo = EUTRAN_PREFIX
                        val identityLte = info.cellIdentity
                        buildLteCellId(
                            identityLte.mcc,
                            identityLte.mnc,
                            identityLte.tac,
                            identityLte.ci
                        )
                    } else if (info is CellInfoCdma) {
                        networkInfo = GERAN_CGI_PREFIX
                        val identityCdma = info.cellIdentity
                        setCdmaCellId(
                            identityCdma.networkId,
                            identityCdma.basestationId,
                            identityCdma.latitude,
                            identityCdma.longitude,
                            identityCdma.systemId
                        )
                    } else if (info is CellInfoWcdma) {
                        networkInfo = UTRAN_PREFIX
                        val identityWcdma = info.cellIdentity
                        buildGsmCellId(
                            identityWcdma.mcc,
                            identityWcdma.mnc,
                            identityWcdma.lac,
                            identityWcdma.cid
                        )
                    } else if (info is CellInfoGsm) {
                        networkInfo = GERAN_CGI_PREFIX
                        val identityGsm = info.cellIdentity
                        buildGsmCellId(
                            identityGsm.mcc,
                            identityGsm.mnc,
                            identityGsm.lac,
                            identityGsm.cid
                        )
                    } else continue
                    // Set only for the four known cell types; other types hit continue above and
                    // do not count.
                    result = true
                }
            }
        } catch (e: SecurityException) {
            // On a permission failure the error is logged and false is returned, and any fields
            // set by an earlier refresh stay as they were.
            MLog.e(TAG, e.message)
        }

        return result
    }

    val wlanMacAddress: String
        get() {
            try {
                @SuppressLint("DiscouragedPrivateApi") val all: List<NetworkInterface> =
                    Collections.list(
                        NetworkInterface.getNetworkInterfaces()
                    )
                for (nif in all) {
                    if (!nif.name.equals("wlan0", ignoreCase = true)) continue
                    // If wlan0 reports no hardware address, the result is an empty string and no
                    // other interface is tried.
                    val macBytes = nif.hardwareAddress ?: return ""
                    val macAddress = StringBuilder()
                    for (b in macBytes) {
                        // Masking with 0xff turns the signed byte into 0..255, so -1 gives "ff",
                        // and 10 gives "a", which is padded to "0a" below.
                        var hex = Integer.toHexString(b.toInt() and 0xff)
                        if (hex.length == 1) hex = "0$hex"
                        macAddress.append("$hex:")
                    }
                    if (macAddress.length > 0) {
                        // Removes the colon left after the last byte.
                        macAddress.deleteCharAt(macAddress.length - 1)
                    }
                    return macAddress.toString()
                }
            } catch (ignored: Exception) {
            }
            // Reached when there is no wlan0 interface or when listing the interfaces throws.
            return ""
        }

    private fun loadWifiInfo(context: Context): Boolean {
        val manager = context
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = manager.connectionInfo
        // Frequency is cut to hundreds of MHz for buildWifiPhyType. For example, 2437 MHz at 54
        // Mbps gives 24 and then "11g".
        networkInfo = buildWifiPhyType(wifiInfo.frequency / 100, wifiInfo.linkSpeed)
        cellId = wlanMacAddress
        return true
    }

    @SuppressLint("SimpleDateFormat")
    private fun updateTimeZoneOffset() {
        val date = Date(System.currentTimeMillis())
        val dateForm = SimpleDateFormat("Z")
        timeZoneOffset = dateForm.format(date)
        timeZoneOffset?.let {
            // "+hhmm" becomes "+hh:mm"
            if (it.length > 3) {
                // For example "-0800" becomes "-08:00", which then appears as "UTC-08:00" in the
                // header.
                timeZoneOffset = (timeZoneOffset!!.substring(
                    0,
                    timeZoneOffset!!.length - 2
                )
                        + ":"
                        + timeZoneOffset!!.substring(timeZoneOffset!!.length - 2))
            }
        }
    }

    /**
     * Fill header params according to network type (WiFi/Cellular).
     */
    fun refresh(): Boolean {
        var isFilled = false
        val applicationContext = MyIDsApplication.appContext()
        // Without an application context the country is never loaded, and neither network branch
        // below can run.
        applicationContext?.let {
            loadCountryIso(it)
        }
        updateTimeZoneOffset()
        // Wi-Fi is tested first, so the Wi-Fi path wins when both links are up. If neither is
        // connected, false is returned and the fields keep their earlier values.
        if (NetworkChangeCallback.isWifiConnected(applicationContext)) {
            isFilled = loadWifiInfo(applicationContext!!)
        } else if (NetworkChangeCallback.isMobileConnected(applicationContext)) {
            isFilled = loadCellInfo(applicationContext!!)
        }
        return isFilled
    }

    /**
     * Header name and the value built from the params filled by [refresh].
     */
    override fun toString(): String {
        // When buildHeaderValue() returns null, Kotlin's string template puts the text "null"
        // after the colon.
        return "$headerName:${buildHeaderValue()}"
    }

    fun buildHeaderValue(): String? {
        // Every field used must be non-null. The Wi-Fi branch also needs countryIso, and if it is
        // missing the method falls through to null without trying the cellular format.
        if (networkInfo != null && cellId != null && timeZoneOffset != null) {
            // The link type is read again here, so a network change since refresh() can pick a
            // format that doesn't match the stored fields.
            if (NetworkChangeCallback.isWifiConnected(MyIDsApplication.appContext())) {
                val country = countryIso
                if (country != null) {
                    return String.format(
                        WIFI_FORMAT,
                        networkInfo,
                        country,
                        cellId,
                        timeZoneOffset
                    )
                }
            } else if (NetworkChangeCallback.isMobileConnected(MyIDsApplication.appContext())) {
                // The prefix is followed directly by the cell id, and the cellular form carries no
                // country parameter.
                return String.format(CELLULAR_FORMAT, networkInfo, cellId, timeZoneOffset)
            }
        }
        return null
    }

    fun buildWifiPhyType(freqMHz: Int, linkSpeedMbs: Int): String {
        val builder = StringBuilder()
        // Every result starts with "11"; the frequency and speed can only add one letter after it.
        builder.append("11")
        when (freqMHz) {
            // 2.4 GHz: 1, 2, 5 and 11 Mbps mean b, the listed OFDM rates mean g, and anything
            // above 54 means n. Any other speed, such as 7, leaves just "11".
            24 -> if (linkSpeedMbs == 1 || linkSpeedMbs == 2 || linkSpeedMbs == 5 || linkSpeedMbs == 11) {
                builder.append("b")
            } else if (
                linkSpeedMbs == 6 || linkSpeedMbs == 9 || linkSpeedMbs == 12 || linkSpeedMbs == 18 || linkSpeedMbs == 24 || linkSpeedMbs == 36 || linkSpeedMbs == 48 || linkSpeedMbs == 54
            ) {
                builder.append("g")
            } else if (linkSpeedMbs > 54) {
                builder.append("n")
            }
            // 37 gives "a" whatever the link speed.
            37 -> builder.append("a")
            // 50 gives "a" for the listed OFDM rates and "n" for 55 to 150 Mbps. Frequencies in
            // any other hundred-MHz band add no letter.
            50 -> if (linkSpeedMbs == 6 || linkSpeedMbs == 9 || linkSpeedMbs == 12 || linkSpeedMbs == 18 || linkSpeedMbs == 24 || linkSpeedMbs == 36 || linkSpeedMbs == 48 || linkSpeedMbs == 54) {
                builder.append("a")
            } else if (linkSpeedMbs > 54 && linkSpeedMbs <= 150) {
                builder.append("n")
            }
        }
        return builder.toString()
    }

}
