/*
 * Checks NetworkInterceptor and ApiResult against small JDK HttpServer instances on the loopback
 * address. Each server answers every path with a fixed code and a body that echoes the request
 * path, so a response body shows which server answered and for which path. The failover test
 * points the shared RetrofitInstance.baseUrl at one server and restores it afterwards. The TLS
 * test drives a handshake that must fail, then reads the settings flag the interceptor leaves
 * behind. The last test feeds built responses and exceptions straight to ApiResult.error.
 */
package com.sydera.myids.network

import com.sun.net.httpserver.HttpServer
import com.sydera.myids.util.AppPreferences
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response
import java.net.InetSocketAddress
import java.net.SocketTimeoutException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.X509TrustManager

/** How requests fail over and how failures reach the callers (ApiResult), against servers on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class NetworkRulesTest {
    private fun server(code: Int, body: String): HttpServer =
        HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                val bytes = "$body ${ex.requestURI.path}".toByteArray()
                ex.sendResponseHeaders(code, bytes.size.toLong()); ex.responseBody.use { it.write(bytes) }
            }
            start()
        }

    @Test
    fun aMissingOrUnavailableServerFailsOverToTheBaseUrlWhileUnauthorisedIsReturnedAsIs() {
        val primary = server(404, "gone")
        val base = server(200, "base")
        val unauthorised = server(401, "denied")
        val previous = RetrofitInstance.baseUrl
        try {
            RetrofitInstance.baseUrl = "http://127.0.0.1:${base.address.port}"
            val client = OkHttpClient.Builder().addInterceptor(NetworkInterceptor()).build()
            val failedOver = client.newCall(Request.Builder().url("http://127.0.0.1:${primary.address.port}/adk/services/x").build()).execute()
            // The base server's body with the original path shows the 404 was retried against
            // baseUrl with the path kept.
            assertEquals("base /adk/services/x", failedOver.body!!.string())
            val denied = client.newCall(Request.Builder().url("http://127.0.0.1:${unauthorised.address.port}/y").build()).execute()
            // A 401 must come back to the caller as it is, not be retried on another server.
            assertEquals(401, denied.code)
        } finally {
            RetrofitInstance.baseUrl = previous
            listOf(primary, base, unauthorised).forEach { it.stop(0) }
        }
    }

    @Test
    fun aRefusedCertificateFlagsTheSettingsForThePopup() {
        val settings = AppPreferences.getGlobalSettings()
        // Cleared first so that only this request can set the flag.
        settings.isCertificateNotValid = false
        val tls = server.adk.LocalTls.httpsServer(0, { it.sendResponseHeaders(204, -1) }, "tls")
        // Rejecting every certificate makes the handshake fail whatever the server presents.
        val trustNothing = object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) = throw java.security.cert.CertificateException()
            override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) = throw java.security.cert.CertificateException()
            override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
        }
        val context = SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustNothing), null) }
        try {
            val client = OkHttpClient.Builder().sslSocketFactory(context.socketFactory, trustNothing)
                .addInterceptor(NetworkInterceptor()).build()
            // The call is expected to throw, and runCatching keeps that exception from ending the
            // test before the flag is read.
            runCatching { client.newCall(Request.Builder().url("https://localhost:${tls.address.port}/z").build()).execute() }
            assertTrue(settings.isCertificateNotValid)
        } finally {
            tls.stop(0)
        }
    }

    @Test
    fun failuresReachTheCallersAsTheServersErrorCodeTheSslMessageOrTheExceptionsName() {
        val body = """{"error":{"error_code":"21002","error_message":"bad password"}}"""
        // Under 401 the error_code from the JSON body becomes the message, while the same body
        // under 500 gives no message.
        assertEquals("21002", ApiResult.error<Any>("x", Response.error(401, body.toResponseBody())).message)
        assertNull(ApiResult.error<Any>("x", Response.error(500, body.toResponseBody())).message)
        // For an SSL handshake failure the status is ERROR and the message is the exception's own
        // text.
        val ssl = ApiResult.error<Any>("x", null, SSLHandshakeException("untrusted"))
        assertEquals(ApiResult.Status.ERROR, ssl.status)
        assertEquals("untrusted", ssl.message)
        // Other exceptions give their simple class name, and with neither a response nor an
        // exception the given text is used.
        assertEquals("SocketTimeoutException", ApiResult.error<Any>("x", null, SocketTimeoutException("t")).message)
        assertEquals("x", ApiResult.error<Any>("x").message)
        assertTrue(ApiResult.success(1).isSuccess)
    }
}
