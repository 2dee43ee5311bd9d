/*
 * Checks whether servers can be reached by opening a TLS connection and completing a handshake,
 * with a short timeout. pingSipServer picks a host (the one given, or the active server auth
 * address), reduces it to host form and runs tlsConnectCheck against port 5061 using the
 * platform's default trust. pingSipServerCoroutine runs sslConnectCombined on the IO dispatcher.
 * That method checks the SIP host and the ADK host in parallel, the ADK check through TrustKit's
 * factory, and posts the AND of both results to the main thread. The connection checks report
 * failures as false instead of throwing, and each closes its socket in a finally block.
 */
package com.sydera.myids.networkframework.service.network

import com.datatheorem.android.trustkit.TrustKit
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.network.NetAddressUtil
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.util.StringUtils
import java.net.InetSocketAddress
import java.net.Socket
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NetworkPingHandler {
    companion object {
        private var instance: NetworkPingHandler? = null
        /**
         * Creates the shared instance on the first call and returns that same object on every
         * later call.
         */
        fun getInstance(): NetworkPingHandler? {
            if (instance == null) {
                instance = NetworkPingHandler()
            }
            return instance
        }

        /**
         * Used both as the connect timeout and as the socket read timeout, so a stalled connect or
         * handshake fails after about 2.5 seconds instead of blocking.
         */
        const val SOCKET_TIMEOUT_MS = 2500
    }

    /**
     * Returns false without any network access when NetworkChangeCallback reports no connection,
     * and otherwise returns the result of tlsConnectCheck; tagfrom is used only in the log.
     */
    fun pingSipServer(tagfrom: String, address: String? = null): Boolean {
        MLog.logInfo(tag, "--- pingSipServer --- called from $tagfrom")
        var returnValue = false
        MLog.logInfo(tag, "--- pingSipServer --- called from $address")

        if (NetworkChangeCallback.isConnected()) {
            val start = System.currentTimeMillis()      //keep this to check the time taken for SIP SSL Handshake
            // This local shadows the parameter so the fallback address can replace it.
            var address = address
            val port = 5061
            // A null or empty address falls back to the active auth address; the !! throws
            // NullPointerException if the manager is absent, which pingSipSafely catches but
            // direct callers do not.
            if (StringUtils.isNullOrEmpty(address)) {
                address = MyIDsApplication.getGeoRedundancyManager()!!.activeServerAuthAddress
            }


            MLog.logInfo(tag, "--- before  stripProtocolAndPort --- called from   $address")
            // The address is reduced to host form here so it can be paired with the fixed port in
            // InetSocketAddress.
            address = NetAddressUtil.extractHostAddress(address)
            MLog.logInfo(tag, "--- after  stripProtocolAndPort --- called from  $address")

            returnValue = tlsConnectCheck(address, port)


            val end = System.currentTimeMillis()
            MLog.logInfo(tag, "pingSipServer(milliseconds to call: ${end - start} )")
        }

        MLog.logInfo(tag, "pingSipServer : $returnValue")
        return returnValue
    }
    fun pingSipServerCoroutine(callback: (Boolean) -> Unit) {

        CoroutineScope(Dispatchers.IO).launch {
            val result = sslConnectCombined()
            withContext(Dispatchers.Main) {
                callback(result)
            }
        }
    }

    /**
     * Returns true only if both checks pass; if either address is missing, it returns false before
     * opening any socket.
     */
    private suspend fun sslConnectCombined(): Boolean = coroutineScope {

    val sipServer = MyIDsApplication.getGeoRedundancyManager()?.activeServerAuthAddress
    val adkServer = MyIDsApplication.getGeoRedundancyManager()?.activeServerAddress

        //Test for SSL handhsake with different port and hostname over separate channel
        MLog.logInfo(tag,"sipAddress :: $sipServer")
        MLog.logInfo(tag,"adkAddress :: $adkServer")

        if (sipServer == null || adkServer == null) {
            MLog.logError(tag, "GeoRedundancyManager addresses not available")
            return@coroutineScope false
        }

    // Both workers start before either await, so the two checks run concurrently and the total
    // time is roughly that of the slower one.
    val sipWorker = async(Dispatchers.IO) { pingSipSafely(sipServer, sipPort, "SIP") }
    val adkWorker = async(Dispatchers.IO) { checkSslSafely(adkServer, adkPort, "ADK") }

        val sip = sipWorker.await()
        val adk = adkWorker.await()

        MLog.logInfo(tag, "SIP: $sip | ADK: $adk")
        sip && adk
    }
    /**
     * Turns any exception escaping checkSslConnection into false and logs it with the label.
     */
    private fun checkSslSafely(host: String, port: Int, label: String): Boolean {
        return try {
            checkSslConnection(host, port)
        } catch (e: Exception) {
            MLog.logError(tag, "$label connection failed: ${e.message}", e)
            false
        }
    }
    /**
     * Catches exceptions such as the NullPointerException from the !! in pingSipServer, and passes
     * this class's tag as tagfrom.
     */
    private fun pingSipSafely(host: String, port: Int, label: String): Boolean {
        return try {
            pingSipServer(tag, host)
        } catch (e: Exception) {
            MLog.logError(tag, "$label connection failed: ${e.message}", e)
            false
        }
    }

    /**
     * The factory comes from TrustKit for this host, so the handshake follows TrustKit's pinning
     * configuration for it. Returns true only when startHandshake completes, and the finally block
     * closes the socket on success as well as on failure.
     */
    private fun checkSslConnection(host: String, port: Int): Boolean {
        var socket: SSLSocket? = null
        try {
            MLog.logInfoIfAllowed(tag, "Checking SSL connection to $host:$port")
            // Create socket using TrustKit-provided SSL factory with certificate pinning
            val sslSocketFactory: SSLSocketFactory = TrustKit.getInstance().getSSLSocketFactory(host)
            socket = sslSocketFactory.createSocket() as SSLSocket

            val enabledProtocols = ArrayList<String>()
            // Keeps only protocol names containing TLS; for example, supported [SSLv3, TLSv1.2,
            // TLSv1.3] becomes enabled [TLSv1.2, TLSv1.3].
            for (protocol in socket.supportedProtocols) {
                if (protocol.contains("TLS")) {
                    enabledProtocols.add(protocol)
                }
            }
            socket.enabledProtocols = enabledProtocols.toTypedArray<String?>()


            socket.soTimeout = SOCKET_TIMEOUT_MS

            // Open connection and perform handshake
            val socketAddr = InetSocketAddress(host, port)
            socket.connect(socketAddr, SOCKET_TIMEOUT_MS)
            // The handshake is run explicitly so a certificate or protocol failure surfaces here,
            // inside the try, rather than on a later read.
            socket.startHandshake()

            MLog.logDebug(tag, "SSL handshake successful for $host:$port")
            return true
        } catch (e: Exception) {
            MLog.logError(tag, "SSL connection failed for $host:$port", e)
            return false
        } finally {
            closeSocket(socket, "Error closing SSL socket")
        }
    }

    private fun tlsConnectCheck(address: String?, port: Int): Boolean {
        if (address.isNullOrBlank()) {
            MLog.logError(tag, "Address is null or blank in connectCheck. Cannot connect.")
            return false
        }
        var tlsSocket: SSLSocket? = null
        try {
            // Create SSL context with the platform's default trust managers, which validate the
            // certificate chain
            val sslContext = SSLContext.getInstance("TLS")
            // Passing null key and trust managers makes the context use the platform defaults, so
            // the server chain is validated normally.
            sslContext.init(null, null, SecureRandom())
            // Open a socket using the SSL socket factory
            tlsSocket = sslContext.socketFactory.createSocket() as SSLSocket
            tlsSocket.soTimeout = SOCKET_TIMEOUT_MS
            val socketAddress = InetSocketAddress(address, port)

            tlsSocket.connect(socketAddress, SOCKET_TIMEOUT_MS)
            // Ensure only TLS protocols are enabled (e.g., TLSv1.2, TLSv1.3)

            val enabledProtocols = ArrayList<String>()
            // Filtering after connect still takes effect, because the handshake has not started
            // yet.
            for (protocol in tlsSocket.supportedProtocols) {
                if (protocol.contains("TLS")) {
                    enabledProtocols.add(protocol)
                }
            }
            tlsSocket.enabledProtocols = enabledProtocols.toTypedArray<String?>()
            tlsSocket.startHandshake()
            return true
        } catch (exception: java.lang.Exception) {
            MLog.logError(tag, "socket close exception-1", exception)
        } finally {
            closeSocket(tlsSocket, "socket close exception-2")
        }
        // Reached only when an exception was caught, including a failure to create the socket.
        return false
    }
    /**
     * A null socket, as when creation failed, is skipped; close errors are logged and swallowed so
     * they cannot replace the result being returned from the caller's finally block.
     */
    private fun closeSocket(socket: Socket?, message: String) {
        try {
            socket?.close()
        } catch (e: Exception) {
            MLog.logError(tag, message, e)
        }
    }

    // Trust manager that accepts all certificates
    private class TrustAllManager : X509TrustManager {
        override fun checkClientTrusted(
            chain: Array<X509Certificate>,
            authType: String
        ) {
            // Trust all client certificates
        }

        override fun checkServerTrusted(
            chain: Array<X509Certificate>,
            authType: String
        ) {
            // Trust all server certificates
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
    }

    /**
     * Log tag shared by every message in this class.
     */
    private val tag = "NetworkPingHandler"
    private val sipPort = 5601
    /**
     * Port for the ADK check, which sslConnectCombined passes to checkSslSafely.
     */
    private val adkPort = 8021


}
