/*
 * Wraps the native pjsua2 library for the app. It loads the native libraries, keeps one endpoint
 * and one call observer shared by every manager, and starts and tears down that endpoint. Callers
 * are expected to run initialize() to create the endpoint and setSipSettings() so the log,
 * user-agent and TLS setup have values. Then startEndpoint() creates, configures and initializes
 * the library, adds transports and starts it. Accounts made by addAccount are kept in a list that
 * removeAccount only trims. destroyEndpoint frees the native endpoint and clears the shared
 * reference, so a later initialize() builds a new one.
 */
package org.pjsip.core.main

import app.sip.observer.NullObserver
import app.sip.observer.SipAppHandler
import app.sip.observer.SipObserver
import com.norrizo.android.common.utils.MLog
import org.pjsip.pjsua2.EpConfig
import org.pjsip.pjsua2.LogConfig
import org.pjsip.pjsua2.MediaConfig
import org.pjsip.pjsua2.SWIGTYPE_p_void
import org.pjsip.pjsua2.TlsConfig
import org.pjsip.pjsua2.TransportConfig
import org.pjsip.pjsua2.UaConfig
import rtp.statistics.SipSettings
import sip.SipEndpoint
import sip.SipLogWriter

abstract class PjSipManager : SipAppHandler, SipServiceApi {

    /**
     * State in this object is static: endpoint and listener are shared by all PjSipManager
     * instances, and SipCall reads both directly.
     */
    companion object {
        private const val logTag = "PjSipLoader"

        var endpoint: SipEndpoint? = null

        var listener: SipObserver? = null

        /**
         * Runs when PjSipManager is first loaded, so the native libraries are in place before any
         * endpoint is built; c++_shared is loaded ahead of pjsua2.
         */
        init {
            System.loadLibrary("c++_shared")
            System.loadLibrary("pjsua2")
            println("Library loaded")
        }

    }

    /**
     * Creates the shared endpoint only when none exists; a repeat call keeps the current object,
     * so after destroyEndpoint this is what builds a fresh one.
     */
    override fun initialize() {
        if (PjSipManager.endpoint == null) {
            PjSipManager.endpoint = SipEndpoint()
        }
    }

    /**
     * Must be set before startEndpoint. Its log level and user agent are read there with !!, and a
     * null here throws into startEndpoint's outer catch after libCreate has already run. When
     * non-null, both transports also get a TLS config using its certFile.
     */
    var settings: SipSettings? = null
        private set
    private var logWriter: SipLogWriter? = null
    /**
     * Holds the id of whichever transport was created last; with IPv6 enabled, the IPv4 id created
     * afterwards overwrites the IPv6 one.
     */
    var transportId = 0
    var sipMgr: SWIGTYPE_p_void? = null
    var generation = 0
    var accounts: ArrayList<SipAccount>? = ArrayList()
    private var epConfig: EpConfig? = EpConfig()


    /**
     * Instance view of the companion endpoint; inside this class the plain name endpoint resolves
     * to this getter, not to the companion field.
     */
    val endpoint: SipEndpoint?
        get() = PjSipManager.endpoint

    /**
     * Returns true for any argument here, so isSupported() lets startEndpoint proceed unless a
     * subclass overrides this.
     */
    override fun checkSupported(what: String?): Boolean {
        return true

    }

    override fun canDeleteAccount(acc: SipAccount?, reason: String?): Boolean {
        return false
    }

    override fun canModifyAccount(acc: SipAccount?, reason: String?): Boolean {
        return false
    }

    override fun setSipSettings(sipSettings: SipSettings?) {
        settings = sipSettings
    }


    /**
     * Only drops the account from the in-memory list; no native call is made on it here, and
     * errors are logged, not rethrown.
     */
    fun removeAccount(acc: SipAccount) {
        try {
            accounts?.remove(acc)
        } catch (e: Exception) {
            MLog.e(logTag, "delAcc exception: " + e.message)
        }
    }

    /**
     * Builds a SipAccount and, only when it has an accountConfig, marks the request as sent and
     * registers it with pjsua2 through create. Any exception returns null and leaves the list
     * unchanged. Otherwise the account is appended, even when it had no config.
     */
    override fun addAccount(
        accountName: String?,
        numberPrefix: String?,
        dialInPrefix: Long,
        bindingDomain: String?,
        userName: String?,
        registrationPwd: String?,
        enable5GSrtp: Boolean,
        localPort: Int,
        newFamilyType: AccountFamilyType,
        ipv6SupportEnabled: Boolean,

    ): SipAccount? {
        var acc: SipAccount?
        try {
            acc = SipAccount(
                accountName,
                numberPrefix,
                dialInPrefix,
                bindingDomain,
                userName,
                registrationPwd,
                enable5GSrtp,
                localPort,
                newFamilyType,
                ipv6SupportEnabled
            )
            if (acc.accountConfig != null) {
                MLog.v(logTag, "addAcc  request created")
                acc.setSipRequestSent("addAcc()", true)
                acc.create(acc.accountConfig)
            }
        } catch (e: Exception) {
            MLog.e(logTag, "addAcc exception: " + e.message)
            return null
        }
        accounts?.add(acc!!)
        return acc
    }

    /**
     * The IPv6 and IPv4 variants differ only in the transport type number passed to
     * transportCreate. A failure is logged and the previous transportId is returned unchanged;
     * with no endpoint, nothing is created.
     */
    private fun createIpv6Transport(): Int {
        try {
            MLog.v(logTag, "entering createTransportsForIPV6()")
            val config = TransportConfig()
            if (settings != null) {
                val tlsConfig = TlsConfig()
                tlsConfig.setVerifyClient(true)
                tlsConfig.setVerifyServer(true)
                tlsConfig.setCertFile(settings!!.certFile)
                config.setTlsConfig(tlsConfig)
            }
            PjSipManager.endpoint?.let {
                transportId = it.transportCreate(131, config)
            }
        } catch (e: Exception) {
            MLog.e(logTag, "createTransports exception: " + e.message)
        }
        MLog.v(logTag, "createTransports() transportId $transportId")
        return transportId
    }

    private fun createIpv4Transport(): Int {
        try {
            MLog.v(logTag, "entering createTransportsIPV4()")
            val config = TransportConfig()
            if (settings != null) {
                val tlsConfig = TlsConfig()
                tlsConfig.setVerifyClient(true)
                tlsConfig.setVerifyServer(true)
                tlsConfig.setCertFile(settings!!.certFile)
                config.setTlsConfig(tlsConfig)
            }
            PjSipManager.endpoint?.let {
                // In startEndpoint this runs after any IPv6 transport, so on success its id is the
                // one left in transportId.
                transportId = it.transportCreate(3, config)
            }
        } catch (e: Exception) {
            MLog.e(logTag, "createTransports exception: " + e.message)
        }
        MLog.v(logTag, "createTransports() transportId $transportId")
        return transportId
    }

    /**
     * Needs initialize() first, because with no endpoint the whole method does nothing. libCreate,
     * libInit and libStart each return early on failure, so the later steps are skipped.
     */
    override fun startEndpoint(
        mainThreadOnly: Boolean,
        newFamilyType: AccountFamilyType,
        ipv6SupportEnabled: Boolean,
    ) {
        try {
            endpoint?.let {
                if (isSupported()) {
                    try {
                        it.libCreate()
                    } catch (e: Exception) {
                        MLog.e(logTag, "endpoint.libCreate exception: " + e.message)
                        return
                    }
                    if (epConfig == null) {
                        epConfig = EpConfig()
                    }

                    epConfig?.let { ep: EpConfig? ->
                        ep!!.logConfig.let { log: LogConfig? ->
                            log?.setLevel(settings!!.logLevel)
                            log?.setConsoleLevel(settings!!.logLevel)
                            logWriter = SipLogWriter()
                            log!!.setWriter(logWriter)
                            //Turn off decoration for logging
                            val decor: Long = log.getDecor() and (-0x181).toLong()
                            log.setDecor(decor)
                        }

                        ep.uaConfig.let { cfg: UaConfig? ->
                            cfg!!.setUserAgent(settings!!.userAgent)
                            // Uses one worker thread by default; the mainThreadOnly branch
                            // replaces it with zero threads and main-thread-only mode.
                            cfg.setThreadCnt(1)
                            if (mainThreadOnly) {
                                /* Optional if required to run pjsua in the main thread, normally
                                   * only needed if main application wants to deal with pjsua in
                                   * its main thread (e.g. for console apps or for uniformity
                                   * reason).
                                   */
                                cfg.setThreadCnt(0)
                                cfg.setMainThreadOnly(true)
                            }
                        }

                        // media config parameters for local audio
                        try {
                            // Echo-canceller values are logged before being changed, so the
                            // library defaults appear in the log; a failure here is logged and
                            // startup continues.
                            val mediaConfig: MediaConfig? = ep.medConfig
                            MLog.i(logTag, "endpoint.mediaConfig ecOptions :  " + mediaConfig?.getEcOptions())
                            MLog.i(logTag, "endpoint.mediaConfig ecTailLen :  " + mediaConfig?.getEcTailLen())
                            mediaConfig?.setEcOptions(12420)
                        } catch (e: Exception) {
                            MLog.e(logTag, "endpoint.mediaConfig exception: " + e.message)
                        }


                        // Init pjsua
                        try {
                            // The config edited above only takes effect through this call, so
                            // every setting must be made before it.
                            endpoint!!.libInit(epConfig)
                        } catch (e: Exception) {
                            MLog.e(logTag, "endpoint.libInit exception: " + e.message)
                            return
                        }
                        // Create transport(s)
                        MLog.i(logTag, " ipv6SupportEnabled: " + ipv6SupportEnabled)
                        // The IPv6 transport, when wanted, is created before the IPv4 one. Neither
                        // result is checked, so startup reaches libStart even if both fail.
                        if (ipv6SupportEnabled) {
                            createIpv6Transport();
                        }
                        createIpv4Transport();
                        // Start pjsua
                        try {
                            endpoint?.libStart()
                        } catch (e: Exception) {
                            MLog.e(logTag, "endpoint.libStart exception: " + e.message)
                            return
                        }
                    }
                }
            }
        } catch
            (e: Exception) {
            MLog.e(logTag, "SipApp init exception: " + e.message)
        }
    }

    /**
     * Returns 0 when there is no endpoint or enumeration throws; otherwise it returns the number
     * of transports pjsua2 reports.
     */
    fun getTransportCount(): Long {
        var count: Long = 0
        try {
            if (endpoint == null) {
                MLog.e(logTag, "No endpoint!")
            }
            endpoint?.let {
                count = it.transportEnum().size.toLong()
            }
        } catch (e: Exception) {
            MLog.e(logTag, "Could not get transports: ", e)
        }
        MLog.v(logTag, "Sip Transport Count: $count")
        return count
    }

    override fun setSipListener(listener: SipObserver?) {
        // The listener is kept in the companion as well, so SipCall callbacks reach it through
        // PjSipManager.listener without a manager instance.
        PjSipManager.listener = listener
        endpoint?.listener = listener
    }


    fun isSupported(): Boolean {
        return this.checkSupported(null)
    }



    /**
     * With skipHeavyCleanUp false, a GC is requested and libDestroy runs only when libGetState()
     * returns 4; with it true, libDestroy is skipped. Either way the native endpoint is deleted,
     * the shared reference is nulled and the listener is replaced by a NullObserver, so SipCall
     * callbacks stop reaching the old observer.
     */
    fun destroyEndpoint(skipHeavyCleanUp: Boolean) {
        try {
            if (!skipHeavyCleanUp) {
                Runtime.getRuntime().gc()
                if (PjSipManager.endpoint != null) {
                    if (PjSipManager.endpoint!!.libGetState() == 4) {
                        PjSipManager.endpoint!!.libDestroy()
                    }
                }
            } else {
                MLog.d(logTag, "Companion.endpoint!!.libDestroy() ")
            }
            if (PjSipManager.endpoint != null) {
                PjSipManager.endpoint!!.delete()
            }
            PjSipManager.endpoint = null
            PjSipManager.listener = NullObserver()
        } catch (e: Exception) {
            MLog.e(logTag, "exception during deinit of sip :" + e.message)
        }

    }

}
