/*
 * Classifies the device's addresses and names its current link for SIP use.
 * pickFamilyTypeToRegister2 calls resolveIpFamily to find which address families are present.
 * resolveIpFamily walks the active network's link addresses and filters them with isGoodForSip and
 * the IPv6 byte checks. getCurrentNetworkTypeName reads SatelliteHelper,
 * NetworkManager.boundToCellular and NetworkChangeCallback to name the link. The remaining
 * functions split "host:port" style strings on colons, or scan the network interfaces for a local
 * IPv4 address; none of them keeps state between calls.
 */
package com.sydera.myids.coreapplication.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.SatelliteHelper
import org.pjsip.core.main.AccountFamilyType
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Locale
import java.util.regex.Pattern

object NetAddressUtil {

    private const val LOG_TAG = "NetAddressUtil"

    /**
     * Regex for IANA special-use IPv4 ranges.
     */
    private val SPECIAL_USE_PATTERN = Regex("^(192\\.0\\.0\\.\\d{1,3})|\n"
            .replace("\n","").replace(" ","") +
                "        ".replace("\n","").replace(" ","") +
                "(192\\.88\\.99\\.\\d{1,3})|\n"
                    .replace("\n","").replace(" ","") +
                "        ".replace("\n","").replace(" ","") +
                "(192\\.0\\.2\\.\\d{1,3})|\n"
                    .replace("\n","").replace(" ","") +
                "        ".replace("\n","").replace(" ","") +
                "(198\\.51\\.100\\.\\d{1,3})|\n"
                    .replace("\n","").replace(" ","") +
                "        ".replace("\n","").replace(" ","") +
                "(203\\.0\\.113\\.\\d{1,3})|\n"
                    .replace("\n","").replace(" ","") +
                "        ".replace("\n","").replace(" ","") +
                "(198\\.(18|19)\\.\\d{1,3}\\.\\d{1,3})\$"
                    .replace("\n","").replace(" ",""))


    /**
     * Picks the address family to register with; IPv4 is used when both families are available.
     */
    fun pickFamilyTypeToRegister2(
        from: String,
        supportIPv6: Boolean
    ): AccountFamilyType {
        MLog.logInfo(LOG_TAG, "pickFamilyTypeToRegister().. $from}")
        // resolveIpFamily reads the active network on every call, so the result follows the
        // current link rather than a stored value.
        val resolvedCurrentFamilyType = resolveIpFamily()
        MLog.logInfo(LOG_TAG, "pickFamilyTypeToRegister().. currentFamilyType: ${resolvedCurrentFamilyType.name}")
        return when(resolvedCurrentFamilyType){
            AccountFamilyType.IPV4 -> {
                MLog.logInfo(LOG_TAG, "pickFamilyTypeToRegister..IPV4 only")
                AccountFamilyType.IPV4
            }

            AccountFamilyType.IPV6 -> {
                MLog.logInfo(LOG_TAG, "pickFamilyTypeToRegister..IPV6 only")
                AccountFamilyType.IPV6
            }
            AccountFamilyType.IPV4_AND_IPV6 -> {
                // supportIPv6 only selects which message is logged; with both families present the
                // result is IPv4 either way, and any other family value also falls back to IPv4.
                if (supportIPv6) {
                    MLog.logInfo(LOG_TAG, "pickFamilyTypeToRegister..Return ipv4 from IPV4_AND_IPV6")
                    AccountFamilyType.IPV4
                } else {
                    MLog.logInfo(LOG_TAG, "pickFamilyTypeToRegister..IPv6 not supported, forcing IPv4")
                    AccountFamilyType.IPV4
                }
            }

            else -> {
                MLog.logInfo(LOG_TAG, "pickFamilyTypeToRegister else..${resolvedCurrentFamilyType.name}")
                AccountFamilyType.IPV4
            }
        }
    }

    /**
     * Derives the family from the active network's own link addresses, not from the interface list
     * that getLocalIpv4Address scans.
     */
    private fun resolveIpFamily(): AccountFamilyType {
        val context = MyIDsApplication.getAppContext()
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network or no link properties this returns IPV4 instead of failing, so
        // callers still get a family.
        val network = cm.activeNetwork ?: return AccountFamilyType.IPV4
        val lp: LinkProperties = cm.getLinkProperties(network) ?:  return AccountFamilyType.IPV4
        var hasIpv4 = false
        var hasIpv6 = false
        for (la in lp.linkAddresses) {
            val addr = la.address

            MLog.logInfo(LOG_TAG, "pickFamilyTypeToRegister isGoodForSip.. >>   $addr")
            if (addr is Inet4Address) {
                // On a mobile link an IPv4 address counts only if isGoodForSip accepts it; on any
                // other link every IPv4 address counts, with no filtering.
                if(NetworkChangeCallback.isMobileConnected(MyIDsApplication.getAppContext())){
                    if(isGoodForSip(addr)){
                        hasIpv4 = true
                    }
                }else{
                    hasIpv4 = true
                    MLog.logInfo(LOG_TAG, "pickFamilyTypeToRegister hasIPv4.. >> $hasIpv4")
                }
            } else if (addr is Inet6Address) {
                // An IPv6 address counts only if it passes every check, e.g. fe80::1 (link-local)
                // and fd12::1 (unique local) are skipped, while 2a00::1 would set hasIpv6.
                if (!addr.isLinkLocalAddress
                    && !addr.isLoopbackAddress
                    && !addr.isSiteLocalAddress
                    && !addr.isMulticastAddress
                    && !addr.isAnyLocalAddress
                    && !isUniqueLocal(addr)           // fc00::/7
                    && !isIpv4Mapped(addr)            // ::ffff:0:0/96
                    && !isDocumentationAddress(addr)
                    // 2001:db8::/32
                ) {
                    hasIpv6 = true
                    MLog.logInfo(LOG_TAG, "pickFamilyTypeToRegister hasIPv6.. >>  $hasIpv6")
                }
            }
        }
        // With both flags false, e.g. a link holding only an fe80:: address, the result is still
        // IPV4.
        return when {
            hasIpv4 && hasIpv6 -> AccountFamilyType.IPV4_AND_IPV6
            hasIpv4 -> AccountFamilyType.IPV4
            hasIpv6 -> AccountFamilyType.IPV6
            else -> AccountFamilyType.IPV4 // default
        }
    }

    private fun isIpv4Mapped(addr: InetAddress): Boolean {
        val b = addr.address
        // Expects the 16-byte IPv6 form: ::ffff:a.b.c.d has ten zero bytes and then two 0xFF
        // bytes, which read as -1 because Kotlin bytes are signed.
        for (i in 0..9) if (b[i].toInt() != 0) return false
        return (b[10].toInt() == -1 && b[11].toInt() == -1)
    }

    private fun isUniqueLocal(addr: Inet6Address): Boolean {
        val bytes = addr.address
        // Masking with 0xFF turns the signed byte into 0..255 so it can equal 0xfc or 0xfd; those
        // two first-byte values together make up fc00::/7.
        val firstByte = bytes[0].toInt() and 0xFF
        return (firstByte == 0xfc || firstByte == 0xfd)
    }

    private fun isDocumentationAddress(addr: InetAddress): Boolean {
        val b = addr.address
        // The first three bytes are below 0x80 and compare directly, but 0xb8 is negative as a
        // signed byte (-72), so it goes through toByte() to compare equal.
        return (b[0].toInt() == 0x20 && b[1].toInt() == 0x01 && b[2].toInt() == 0x0d && b[3].toInt() == 0xb8.toByte().toInt())
    }

    /**
     * Runs the checks in order, from the InetAddress flags to the first-octet test and last the
     * special-use regex; the first check that fails logs its reason and returns false, and an
     * exception from any check also yields false.
     */
    private fun isGoodForSip(addr: Inet4Address): Boolean {
        try {
            if (addr.isAnyLocalAddress) {
                MLog.logInfo(LOG_TAG, "isGoodForSip reject.. any-local (0.0.0.0)")
                return false
            }
            if (addr.isLoopbackAddress) {
                MLog.logInfo(LOG_TAG, "isGoodForSip reject.. loopback (127.x.x.x)")
                return false
            }
            if (addr.isLinkLocalAddress) {
                MLog.logInfo(LOG_TAG, "isGoodForSip reject.. link-local (169.254.x.x)")
                return false
            }
            if (addr.isMulticastAddress) {
                MLog.logInfo(LOG_TAG, "isGoodForSip reject.. multicast (224.0.0.0/4)")
                return false
            }
            if (addr.hostAddress == "255.255.255.255") {
                MLog.logInfo(LOG_TAG, "isGoodForSip reject.. limited broadcast")
                return false
            }

            val b = addr.address
            val first = b[0].toInt() and 0xFF
            if (first >= 240) { // reserved block 240/4
                MLog.logInfo(LOG_TAG, "isGoodForSip reject.. reserved block 240/4 ")

                return false
            }

            // IANA special-use ranges like 192.88.99/24, 192.0.0/24, TEST-NET, etc.
            if (SPECIAL_USE_PATTERN.containsMatchIn(addr.hostAddress ?: "")) {
                MLog.logInfo(LOG_TAG, "isGoodForSip reject.. IANA special-use")
                return false
            }

            MLog.logInfo(LOG_TAG, "isGoodForSip accept.. routable candidate")
            // Otherwise treat as good (including RFC1918 private ranges)

            return true
        }catch (ex2: Exception){
            MLog.logInfo(LOG_TAG, "isGoodForSip Exception must fix: ${ex2.message}")
            return false
        }
    }

    /**
     * Returns "satellite" whenever SatelliteHelper reports that link. Otherwise it returns "wifi"
     * only when the process is not bound to cellular and NetworkChangeCallback reports the Wi-Fi
     * code; the mobile and unknown states, and any cellular binding, all give "cellular".
     */
    fun getCurrentNetworkTypeName(): String {
        try {
            return if (SatelliteHelper.isConnectedToStarlink) {
                MLog.logInfo(LOG_TAG, "X-MCP-DATALINKTYPE: satellite")
                "satellite"
            } else {
                // Try to determine if it's WiFi or cellular
                if (!NetworkManager.boundToCellular) {
                    val connectivityState = NetworkChangeCallback.getConnectivityState()
                    when (connectivityState) {
                        NetworkChangeCallback.ConnectivityType.WIFI.code -> {
                            MLog.logInfo(LOG_TAG, "X-MCP-DATALINKTYPE: wifi")
                            return "wifi"
                        }
                        NetworkChangeCallback.ConnectivityType.MOBILE.code -> {
                            MLog.logInfo(LOG_TAG, "X-MCP-DATALINKTYPE: cellular")
                        }
                        else -> {
                            MLog.logInfo(LOG_TAG, "X-MCP-DATALINKTYPE: Unknown - defaulting to CELLULAR")
                        }
                    }
                }
                "cellular"
            }
        } catch (e: Exception) {
            MLog.logError(LOG_TAG, "getCurrentNetworkTypeName exception: ${e.message}")
        }
        // Reached only when a call above throws, since every branch of the try returns first.
        return "not-connected"
    }

    fun getPortPart(address: String?): String? {
        return if (address != null) {
            val strSplited: Array<String?> = address.split(":".toRegex()).toTypedArray()
            if (strSplited.size == 2) {
                strSplited[1]
            } else null
        } else null
    }

    fun getHostPart(address: String?): String? {
        return if (address != null) {
            val strSplited: Array<String?> = address.split(":".toRegex()).toTypedArray()
            if (strSplited.size == 2) {
                strSplited[0]
            } else address
        } else null
    }

    fun isIpv4Literal(hostorIp: String?): Boolean {
        val ipv4_regex = "^(?:[0-9]{1,3}\\.){3}[0-9]{1,3}$"
        val pattern = Pattern.compile(ipv4_regex)
        val matcher = pattern.matcher(hostorIp)
        return matcher.matches()
    }

    fun extractHostAddress(srtUserAgent: String?): String? {
        return if (srtUserAgent != null) {
            val strSplited: Array<String?> = srtUserAgent.split(":".toRegex()).toTypedArray()
            if (strSplited.size == 2) {
                strSplited[0]
            } else if (strSplited.size == 3 && strSplited[1]!!.length > 10) {
                strSplited[1]!!.substring(2)
            } else {
                //[fe80::a7da:d76a:5639:1c4b%rmnet_ipa0]:8888
                //fe80::a7da:d76a:5639:1c4b%rmnet_ipa0
                srtUserAgent
            }
        } else srtUserAgent
    }

    fun isUsableIpAddress(ipAddress: String): Boolean {
        val isV4 = isIpv4Literal(ipAddress)
        // An IPv4 literal always yields true; any other string is rejected only when it carries a
        // "%" zone suffix.
        return if (isV4) {
            isV4
        } else {
            !ipAddress.contains("%")
        }
    }

    /**
     * Walks every interface, keeps the addresses that pass the filter below, and returns the first
     * one in enumeration order, or null when none is found.
     */
    fun getLocalIpv4Address(): String? {
        val ips = ArrayList<String>()
        MLog.logInfoIfAllowed(LOG_TAG, "getLocalIpv4Addresses ")
        try {
            val interfaceEnum = NetworkInterface.getNetworkInterfaces()
            while (interfaceEnum != null && interfaceEnum.hasMoreElements()) {
                val networkInterface = interfaceEnum.nextElement()
                val inetAddressEnum = networkInterface.inetAddresses
                while (inetAddressEnum.hasMoreElements()) {
                    val inetAddress = inetAddressEnum.nextElement()
                    // Only IPv4 addresses that are neither loopback nor link-local are collected.
                    if (inetAddress is Inet4Address && !inetAddress.isLoopbackAddress && !inetAddress.isLinkLocalAddress) {
                        MLog.logInfoIfAllowed(
                            LOG_TAG,
                            "getLocalIpv4Addresses: " + inetAddress.hostAddress
                        )
                        ips.add(inetAddress.hostAddress.toString())
                    }
                }
            }
        } catch (e: SocketException) {
            // A SocketException ends the scan, but any addresses collected before it are still
            // used.
            MLog.logWarning(LOG_TAG, "Impossible to get ip address", e)
        }
        return if (ips.isEmpty()) {
            null
        } else ips[0]
    }

    /**
     * Case-insensitive substring test, so "tun0" or "MyTunnel" gives true and null gives false.
     */
    fun isTunnelInterface(interfaceName: String?): Boolean {
        return if (interfaceName != null) interfaceName.uppercase(Locale.getDefault())
            .contains("TUN") else false
    }

    /** The device's current IP address (see getLocalIpv4Address). */
    fun getIpAddress(): String? = getLocalIpv4Address()
}
