/*
 * Builds and caches the Retrofit service the app uses, and holds the server addresses that
 * NetworkInterceptor reads on failover. getApi first calls updateBaseUrls, which reads defaultIp
 * and accessCode2 from remote config and, through setServerUrl, writes either baseUrl (with a
 * port) or pinnedBaseUrl (without one). buildApi then wraps a client from buildClient, which
 * chains NetworkInterceptor, the logging interceptor and a TrustKit socket factory for the host of
 * baseUrl, so baseUrl must hold a parseable URL before any such client is built. The Graph,
 * user-domain and per-URL Retrofits skip NetworkInterceptor and TrustKit.
 */
package com.sydera.myids.network

import android.text.TextUtils
import com.datatheorem.android.trustkit.TrustKit
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.util.AppPreferences
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import com.sydera.myids.network.HttpLoggingInterceptor.Level
import retrofit2.Retrofit
import java.net.URL
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

object RetrofitInstance {

    private const val pinnedVersion = true

    /**
     * Cached service for the non-settings path; replaced only when it is null or getApi is asked
     * to compare the base URL.
     */
    private var retrofitApi: AdkServiceApi? = null
    /**
     * Both are written by setServerUrl: pinnedBaseUrl has no port, while baseUrl ends with :8020
     * or :8021.
     */
    var pinnedBaseUrl = ""
    var baseUrl = ""
    private val logTag = "Retrofit"

    /**
     * Values are in milliseconds; connectTimeout is also the default maxTimeout for getApi.
     */
    private const val connectTimeout: Long = 12000 //12 sec
    private const val socketTimeout: Long = 10000 //10 sec
    const val helpUrl = "https://help.vendor.example/"
    const val domainSuffix = ".vendor.example"
    private const val graphUrl = "https://graph.microsoft.com"

    /**
     * BASIC is chosen only when MLog printing is off and notifications are disabled in
     * preferences; if either is on, BODY is used. The choice is made once, when the object is
     * first used.
     */
    private val level =
        if (!MLog.isLogsAllowedToPrint() && !AppPreferences.instance.globalSettings.isNotificationsEnabled) {
            Level.BASIC
        } else {
            Level.BODY
        }
    private val loggingInterceptor: HttpLoggingInterceptor =
        HttpLoggingInterceptor().setLevel(level)


    /**
     * Shared by graphRetrofit and cacheRetrofit. It sets timeouts and the logging interceptor
     * only, with no NetworkInterceptor or custom socket factory. Each getter calls build, so every
     * access makes a new client.
     */
    private val pinnedClientBuilder: OkHttpClient.Builder =
        OkHttpClient().newBuilder()
            .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
            .readTimeout(socketTimeout, TimeUnit.MILLISECONDS)
            .writeTimeout(socketTimeout, TimeUnit.MILLISECONDS)
            .apply {
                addInterceptor(loggingInterceptor)
            }

    /**
     * Timeouts only and no interceptors; used by getRetrofitFor.
     */
    private val clientBuilder = OkHttpClient().newBuilder()
        .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
        .readTimeout(socketTimeout, TimeUnit.MILLISECONDS)
        .writeTimeout(socketTimeout, TimeUnit.MILLISECONDS)


    init {
        if (!MLog.isLogsAllowedToPrint()) {
            MLog.logInfo(
                logTag,
                "In Release client we do not want print anything related to getRetrofit ADK"
            )
        }
    }

    /**
     * Every call makes a new client, converter factory and service, so reuse only happens through
     * the cached retrofitApi.
     */
    private fun buildApi(url: String, maxTimeout: Long): AdkServiceApi {
        return Retrofit.Builder()
            .baseUrl(url)
            .client(buildClient(maxTimeout).build())
            .addConverterFactory(XmlOrJsonConverterFactory())
            .build()
            .create(AdkServiceApi::class.java)
    }

    /**
     * maxTimeout replaces only the connect timeout, while read and write stay at socketTimeout. A
     * new NetworkInterceptor goes into each client, so its retry counter is not shared between
     * clients.
     */
    private fun buildClient(maxTimeout: Long): OkHttpClient.Builder {

        return OkHttpClient().newBuilder()
            .connectTimeout(maxTimeout, TimeUnit.MILLISECONDS)
            .readTimeout(socketTimeout, TimeUnit.MILLISECONDS)
            .writeTimeout(socketTimeout, TimeUnit.MILLISECONDS)
            .addInterceptor(NetworkInterceptor())
            .apply {
                addInterceptor(loggingInterceptor)
                MLog.logInfo(logTag, "PINNED VERSION $pinnedVersion")
                // baseHost parses baseUrl at this moment, so an empty or malformed baseUrl makes
                // URL throw MalformedURLException and no client is built. TrustKit must already be
                // initialized for getInstance to succeed.
                val trustKit = TrustKit.getInstance()
                val mSSLSocketFactory: SSLSocketFactory =
                    trustKit.getSSLSocketFactory(baseHost)
                val mTrustManager: X509TrustManager =
                    TrustKit.getInstance().getTrustManager(baseHost)

                sslSocketFactory(mSSLSocketFactory, mTrustManager)

            }


    }

    private fun updateBaseUrls(forInitialSettings: Boolean) {
        try {

            val defaultIp = MyIDsApplication.remoteConfig?.globalSettings?.defaultIp
            val accessCode = MyIDsApplication.remoteConfig?.globalSettings?.accessCode2
            if (MyIDsApplication.remoteConfig?.globalSettings?.isSecureHttp() == true) {
                if (defaultIp != null && accessCode != null) {
                    setServerUrl(
                        "https",
                        defaultIp,
                        accessCode,
                        8021,
                        forInitialSettings
                    )
                }
            } else {
                if (defaultIp != null && accessCode != null) {
                    setServerUrl("http", defaultIp, accessCode, 8020, forInitialSettings)
                }
            }
        } catch (e: Exception) {
            // Errors are only logged, so the URLs set earlier stay in use.
            MLog.logInfoIfAllowed(logTag, "init Exception:" + e.message)
        }
    }

    private fun isValidBaseUrl(baseUrl: String?): Boolean {
        if (baseUrl.isNullOrEmpty()) {
            return false
        }
        return try {
            baseUrl.toHttpUrl()
            true
            //throw exception if baseUrl is blank
        } catch (e: Exception) {
            MLog.logError(logTag, "Invalid Base url: ${e.message}")
            false
        }
    }


    private fun extractMarketCode(marketCode: String?): String? {
        if (marketCode == null) {
            MLog.logInfo(logTag, "Market code is null")
            return null
        }

        var tempMarketCode = marketCode
        val items = tempMarketCode.split(".")
        if (items.size > 1)
            tempMarketCode = items[items.size - 1]

        var st = 0
        var et = tempMarketCode.length - 1
        var firstChar = false

        while (st <= et) {
            val ch = if (!firstChar) tempMarketCode[st] else tempMarketCode[et]
            val check = ch <= ' '
            if (!firstChar) {
                if (!check) {
                    firstChar = true
                } else {
                    st++
                }
            } else {
                if (!check) {
                    break
                }
                et--
            }
        }

        return tempMarketCode.subSequence(st, et + 1).toString()
    }

    private val baseHost: String
        get() {
            val url = URL(baseUrl)
            return url.host
        }


    private fun setServerUrl(
        protocol: String,
        server: String,
        accessCode: String,
        port: Int,
        forSettings: Boolean
    ): Boolean {

        val localBuilder = StringBuilder()

        if (server.isEmpty()) {
            MLog.logInfo(logTag, "mServer is empty")
        } else if (isIpAddress(server)) {
            MLog.logInfo(logTag, "mServer is a ipAddress")
        }

        // If protocol or server is empty nothing is appended, so pinnedBaseUrl becomes empty and
        // baseUrl becomes just a colon and the port.
        if (!TextUtils.isEmpty(protocol) && !TextUtils.isEmpty(server)) {
            localBuilder.append(protocol).append("://").append(server)
        }
        if (!forSettings) {
            baseUrl = localBuilder.append(":").append(port).toString()
        } else {
            pinnedBaseUrl = localBuilder.toString()
        }
        return true
    }

    fun buildHttpsUrl(): String {
        val localBuilder = StringBuilder()

        val appSettings = MyIDsApplication.remoteConfig?.globalSettings
        val protocol = "https"

        val token = ""

        val accessCode = appSettings?.accessCode2

        var server = appSettings?.defaultIp

        if (!TextUtils.isEmpty(protocol) && !TextUtils.isEmpty(server) && !server.isNullOrEmpty() && !isIpAddress(
                server
            )
        ) {
            localBuilder.append(protocol).append("://").append(server)
        } else if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(protocol)) {
            localBuilder.append(protocol).append("://").append(token)
        }
        return localBuilder.toString()
    }

    /**
     * to get api in order to make api call
     */
    fun getApi(
        forSettings: Boolean? = false,
        compareOldBaseUrl: Boolean? = false,
        maxTimeout: Long = connectTimeout
    ): AdkServiceApi {
        // The settings path is never cached: each call rereads the URLs and builds a new service
        // aimed at pinnedBaseUrl, while the client's TrustKit host still comes from baseUrl.
        if (forSettings == true) {
            updateBaseUrls(forSettings == true)
            if (baseUrl.isEmpty()) updateBaseUrls(false)   // the client's pinned host and its fail-over read baseUrl
            return buildApi(pinnedBaseUrl, maxTimeout)
        }
        // compareOldBaseUrl forces the URLs to be reread and the service rebuilt. Otherwise the
        // first service is reused and a different maxTimeout has no effect.
        if (retrofitApi == null || compareOldBaseUrl == true) {
            updateBaseUrls(false)
            retrofitApi = buildApi(baseUrl, maxTimeout)
        }

        return retrofitApi!!
    }

    /**
     * Each read builds a new client from pinnedClientBuilder and a new Retrofit.
     */
    val graphRetrofit: Retrofit
        get() {

            val client: OkHttpClient = pinnedClientBuilder.build()


            return Retrofit.Builder().baseUrl(graphUrl).client(client)
                .addConverterFactory(XmlOrJsonConverterFactory())
                .build()
        }

    //for different base url - xml converter
    fun getRetrofitFor(baseURL: String): Retrofit {

        val client: OkHttpClient = clientBuilder.build()

        return Retrofit.Builder().baseUrl(baseURL).client(client)
            .addConverterFactory(XmlOrJsonConverterFactory())
            .build()
    }

    //for different base url
    val cacheRetrofit: Retrofit
        get() {

            var mDomain = "https://"+ UserCache.instance.user.domain
            val client: OkHttpClient = pinnedClientBuilder.build()


            return Retrofit.Builder().baseUrl(mDomain).client(client)
                .addConverterFactory(XmlOrJsonConverterFactory())
                .build()
        }

     fun isIpAddress(ipAddress: String?): Boolean {
        return Pattern.compile("^(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\$")
            .matcher(ipAddress!!)
            .find()
    }


}
