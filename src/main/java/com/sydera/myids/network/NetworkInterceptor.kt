/*
 * Sends each request on and, when it fails, tries one fallback route. A successful reply or a 401
 * is returned unchanged, and a 404 or 503 is sent again to RetrofitInstance.baseUrl after
 * geoRedundancyManager.failOver runs. Any other error code is returned as is after its body is
 * logged. A connect, timeout or SSL exception goes through retryCount, which with a maxRetries of
 * 1 leads to that same rewrite, while other exceptions send the original request once more.
 * RetrofitInstance.buildClient adds a new instance to each client it builds, so retryCount is kept
 * per client and changed under synchronized.
 */
package com.sydera.myids.network

import android.net.Uri
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import okio.BufferedSource
import java.io.IOException
import java.net.ConnectException
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.charset.Charset
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLProtocolException

/**
 * Retry and failover request just one time
 *
 */
class NetworkInterceptor : Interceptor {
    /**
     * Shared by every call through this instance; within this class it is read and changed only
     * inside the synchronized block in intercept.
     */
    var retryCount = 0
    private val logTag = "NetworkInterceptor"
    private val maxRetries = 1

    /**
     * Only the path of the failed request is kept. The new URL is RetrofitInstance.baseUrl
     * followed by that path, read after failOver has run.
     */
    private fun rewriteToBaseUrl(request: Request, chain: Interceptor.Chain): Response {
        // If the application has no manager, failOver is skipped and the current baseUrl is used
        // unchanged.
        val geoRedundancyManager = MyIDsApplication.geoRedundancyManager;
        val mFailOver = geoRedundancyManager?.failOver(logTag)
        MLog.logError(logTag, "On NetworkInterceptor mFailOver $mFailOver")

        val requestBuilder = request.newBuilder()
        val originalUrl = request.url.toString()
        val uri = Uri.parse(originalUrl)
        val path = uri.path
        MLog.logInfoIfAllowed(logTag, "BASE_URL ${RetrofitInstance.baseUrl} ,,, path: $path")
        requestBuilder.url(RetrofitInstance.baseUrl + path
        )

        // proceed hands the new request to the rest of the chain rather than back to intercept, so
        // its result is returned without another status check.
        return chain.proceed(requestBuilder.build())
    }

    /**
     * log error body
     *
     * @param clonedResponse
     * @param request
     */
    private fun logErrorBody(
        clonedResponse: Response?,
        request: Request
    ) {
        // Log Error body

        try {
            val isBodyEncoded = HttpLoggingInterceptor.isBodyEncoded(clonedResponse?.headers ?: request.headers)
            val source: BufferedSource? = clonedResponse?.body?.source()
            // Asking for up to Long.MAX_VALUE bytes pulls the whole body into the source's buffer,
            // and reading a clone of it leaves those bytes in place for whoever reads the response
            // later.
            source?.request(Long.MAX_VALUE) // Buffer the entire body.
            var buffer: Buffer? = source?.buffer
            buffer = buffer?.clone()

            var requestCharset: Charset? = Charset.forName("UTF-8")

            // With no response the buffer is null and this throws, which lands in the catch below
            // and only logs the message.
            val stringBody = requestCharset?.let { buffer!!.readString(it) }
            MLog.logInfo(
                logTag,
                "NetworkInterceptor printBodyOnError at **** $isBodyEncoded **ADK**** and we got **:  $stringBody"
            )
        } catch (e: Exception) {
            MLog.logError(logTag, "NetworkInterceptor printBodyOnError ${e.message}")
        }

    }


    @Throws(
        IOException::class,
        MalformedURLException::class,
        ConnectException::class,
        SSLException::class,
        SSLProtocolException::class,
        SSLHandshakeException::class,
        Exception::class,
        UnknownHostException::class
    )
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        var response: Response? = null
        try {
            response = chain.proceed(request)

            // LEVEL 1, NO RETRY, response is successful and not error.
            if (response.isSuccessful) {
                return response
            }
            //If error occurred but the error is 401, do not retry.
            logErrorBody(response, request)
            // Only 401, 404 and 503 are singled out; every other error code falls through and the
            // response is returned unchanged.
            when (response.code) {
                401 -> return response
                // An exception thrown by the rewritten request is caught below and handled like
                // one from the first attempt.
                404, 503 -> return rewriteToBaseUrl(request, chain)
            }

            return response
        } catch (e: Exception) {
            MLog.logError(logTag, "NetworkInterceptor exception at Level-2 ${e.message}")
            // Only connect failures, timeouts and SSL errors reach the retry decision below; any
            // other exception leaves through the else branch.
            when (e) {
                is ConnectException, is SocketTimeoutException -> {
                    MLog.logError(
                        logTag,
                        "NetworkInterceptor exception at Level-3 ${e.message}"
                    )
                }
                is SSLException -> {
                    MLog.logError(logTag, "NetworkInterceptor exception at Level-4 ")
                    if (e is SSLHandshakeException) {
                        MLog.logError(
                            logTag,
                            "NetworkInterceptor exception at Level-5 and setting SSLHandshakeException show POPUP will be shown on UI"
                        )
                        // Sets a flag on the remote config's globalSettings for other code to
                        // read; the call still goes on to the retry decision.
                        MyIDsApplication.remoteConfig?.globalSettings?.isCertificateNotValid = true
                    } else {
                        MLog.logError(logTag, "NetworkInterceptor exception at Level-5 ")
                    }
                }
                else -> {
                    MLog.logError(logTag, "NetworkInterceptor exception at Level-6 ")
                    // When the first proceed threw, response is still null and the request is sent
                    // once more; when the exception came from the 404/503 rewrite, that first
                    // response is returned.
                    return response ?: chain.proceed(request)
                }
            }

            var failOver = false
            var repeat = false
            // Trace: retryCount 0 becomes 1, which equals maxRetries, so it is reset to 0 and
            // failOver is set; the next failure starts again from 0.
            synchronized(this) {
                if (retryCount < 2) {
                    retryCount += 1
                    if (retryCount == maxRetries) {
                        retryCount = 0
                        failOver = true
                    } else {
                        repeat = true
                    }
                }
            }
            if (failOver) {
                return rewriteToBaseUrl(request, chain)
            }
            if (repeat) {
                response?.close()
                return chain.call().clone().execute()
            }
        }
        // Reached after a handled exception only when neither flag was set, which needs retryCount
        // to be 2 or more on entry.
        return response ?: chain.proceed(request)
    }
}
