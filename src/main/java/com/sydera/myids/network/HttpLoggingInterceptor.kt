/*
 * OkHttp interceptor that writes each request and response to MLog at a level chosen through
 * setLevel. intercept reads the level once and logs the request line, headers and readable body as
 * that level allows. It then passes the request on with proceed, logs the response status, timing,
 * headers and body, and returns the response. Bodies are printed only when they are not
 * content-encoded and their first bytes pass isPlaintext. The response body is peeked in its
 * source buffer rather than consumed, and failures from proceed are logged and rethrown.
 */
package com.sydera.myids.network

import androidx.compose.runtime.internal.StabilityInferred
import com.norrizo.android.common.utils.MLog
import java.io.EOFException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.charset.Charset
import java.nio.charset.UnsupportedCharsetException
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.http.promisesBody
import com.sydera.myids.network.HttpLoggingInterceptor.Level
import okio.Buffer

@StabilityInferred(parameters = 0)
class HttpLoggingInterceptor : Interceptor {
    companion object {
        private val UTF8 = Charset.forName("UTF-8")
        private const val TAG = "AcmeHttpLogging"

        /**
         * Any Content-Encoding other than identity, such as gzip, means the bytes are compressed,
         * so bodies carrying it are never printed.
         */
        fun isBodyEncoded(headers: Headers): Boolean {
            val contentEncoding = headers["Content-Encoding"]
            return contentEncoding != null && !contentEncoding.equals("identity", ignoreCase = true)
        }

        /** Returns the request URL's last path segment. */
        fun lastPathSegment(url: HttpUrl): String {
            val segmentList = url.pathSegments
            return if (segmentList.size > 0) segmentList[segmentList.size - 1] else url.toString()
        }

        /**
         * Returns `true` if the start of the buffer looks like readable text.
         *
         * @param buffer the source body buffer
         * @return `true` if the payload is readable; false otherwise
         */
        @Suppress("SpellCheckingInspection")
        fun isPlaintext(buffer: Buffer): Boolean {
            try {
                val prefix = Buffer()
                // Only the first 64 bytes are copied into prefix, leaving the caller's buffer
                // unread, and at most 16 code points are checked. A tab or newline passes, while
                // any other control character such as NUL marks the body as binary.
                val byteCount = if (buffer.size < 64L) buffer.size else 64L
                buffer.copyTo(prefix, 0, byteCount)
                for (i in 0..15) {
                    if (prefix.exhausted()) {
                        break
                    }
                    val codePoint = prefix.readUtf8CodePoint()
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                }
                return true
            } catch (e: EOFException) {
                return false // Truncated UTF-8 sequence.
            }
        }
    }

    /** How much of each exchange is logged, from nothing to readable bodies. */
    enum class Level {
        NONE,
        /**
         * BASIC logs one line per direction with the body size, HEADERS adds all headers, and BODY
         * adds readable bodies too.
         */
        BASIC,
        HEADERS,
        BODY
    }

    /**
     * Volatile so a level set through setLevel on one thread is seen by requests intercepted on
     * others; the private setter forces every change through setLevel.
     */
    @Volatile
    var level: Level = Level.NONE
        private set

    /** Change the level at which this interceptor logs. */
    fun setLevel(level: Level?): HttpLoggingInterceptor {
        // Rejects null with NullPointerException rather than falling back to NONE, and returns
        // this so calls can be chained.
        if (level == null) throw NullPointerException("level == null. Use Level.NONE instead.")
        this.level = level
        return this
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // The level is read once so a concurrent setLevel cannot change it partway through one
        // exchange. NONE skips all logging and timing.
        val level = this.level
        val logging_request: Request = chain.request()
        if (level === Level.NONE) {
            return chain.proceed(logging_request)
        }
        // BODY implies headers, so logHeaders is true for HEADERS and BODY and false for BASIC.
        val logBody = level === Level.BODY
        val logHeaders = logBody || level === Level.HEADERS
        val requestBody = logging_request.body
        val hasRequestBody = requestBody != null
        val connection = chain.connection()
        val protocol = connection?.protocol() ?: Protocol.HTTP_1_1
        val requestBodyMethod = logging_request.method
        var requestStartMessage = ("--> *****ADK Request ***** " + requestBodyMethod + ' ' + (if (level === Level.BASIC) lastPathSegment(logging_request.url) else logging_request.url.toString()) + ' ' + protocol)
        // Without headers the size goes on the first line instead; an unknown length shows as
        // "(-1-byte body)".
        if (!logHeaders && hasRequestBody) {
            requestStartMessage += " (${requestBody!!.contentLength()}-byte body)"
        }
        MLog.i(TAG, requestStartMessage)
        if (logHeaders) {
            if (hasRequestBody) {
                if (requestBody?.contentType() != null) {
                    MLog.i(TAG, "Content-Type: ${requestBody.contentType()}")
                }
                if (requestBody?.contentLength() != -1L) {
                    MLog.i(TAG, "Content-Length: ${requestBody?.contentLength()}")
                }
            }
            val headers: Headers = logging_request.headers
            for (i in 0 until headers.size) {
                val name = headers.name(i)
                // Skip headers from the request body as they are explicitly logged above.
                if (!"Content-Type".equals(name, ignoreCase = true) && !"Content-Length".equals(name, ignoreCase = true)) {
                    MLog.i(TAG, "$name: ${headers.value(i)}")
                }
            }
            // The request body is printed only at BODY level, when a body exists and it is not
            // content-encoded.
            if (!logBody || !hasRequestBody) {
                MLog.i(TAG, "--> END ${logging_request.method}")
            } else if (isBodyEncoded(logging_request.headers)) {
                MLog.i(TAG, "--> END ${logging_request.method} (encoded body omitted)")
            } else {
                val buffer = Buffer()
                // The body is serialised into a local buffer just for logging; proceed later sends
                // requestBody itself.
                requestBody?.writeTo(buffer)
                var charset: Charset? = UTF8
                val contentType = requestBody?.contentType()
                if (contentType != null) {
                    // The charset comes from the Content-Type parameter, else UTF-8. For example,
                    // application/json; charset=ISO-8859-1 gives ISO-8859-1, and plain
                    // application/json gives UTF-8.
                    charset = contentType.charset(UTF8)
                }
                MLog.i(TAG, "")
                if (isPlaintext(buffer)) {
                    MLog.i(TAG, buffer.readString(charset!!))
                    val requestMessage = "--> END ${logging_request.method} (${requestBody?.contentLength()}-byte body)"
                    MLog.i(TAG, requestMessage)
                } else {
                    val requestMessage = "--> END ${logging_request.method} (binary ${requestBody?.contentLength()}-byte body omitted)"
                    MLog.i(TAG, requestMessage)
                }
            }
        }
        // Timing covers only proceed, meaning the rest of the chain and the network, not the
        // request logging above.
        val startNs = System.nanoTime()
        val response: Response
        try {
            // Each failure is logged with its type and rethrown unchanged, so the caller still
            // gets the original exception and no response lines are logged.
            response = chain.proceed(logging_request)
        } catch (e: ConnectException) {
            MLog.e(TAG, "<-- HTTP FAILED: ConnectException")
            throw e
        } catch (e: UnknownHostException) {
            MLog.e(TAG, "<-- HTTP FAILED: UnknownHostException")
            throw e
        } catch (e: SocketTimeoutException) {
            MLog.e(TAG, "<-- HTTP FAILED: SocketTimeoutException, ")
            throw e
        } catch (e: Exception) {
            MLog.e(TAG, "<-- HTTP FAILED: $e")
            throw e
        }
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)
        val responseBody: ResponseBody = response.body!!
        val contentLength = responseBody.contentLength()
        // A length of -1, as for a chunked response, is shown as unknown-length.
        val bodySize = if (contentLength != -1L) {
            "$contentLength-byte"
        } else {
            "unknown-length"
        }
        // At BASIC this reads like "<-- ... 200 OK login (120ms, 512-byte body)". When headers are
        // logged, the body size is left for the END line.
        val responseMessage = ("<-- *****ADK Response Code ***** " + response.code + ' ' + response.message + ' ' + (
                if (level === Level.BASIC
                ) lastPathSegment(response.request.url) else response.request.url.toString()
                ) +
                " (" + tookMs + "ms" + (if (!logHeaders) ", $bodySize body" else "") + ')')
        MLog.i(TAG, responseMessage)
        if (logHeaders) {
            val headers: Headers = response.headers
            for (i in 0 until headers.size) {
                MLog.i(TAG, headers.name(i) + ": " + headers.value(i))
            }
            // promisesBody is false for responses that carry no body, such as the reply to a HEAD
            // request, so only the END marker is logged.
            if (!logBody || !response.promisesBody()) {
                MLog.i(TAG, "<-- END HTTP")
            } else if (isBodyEncoded(response.headers)) {
                MLog.i(TAG, "<-- END HTTP (encoded body omitted)")
            } else {
                val source = responseBody.source()
                // Buffer the entire body.
                source.request(Long.MAX_VALUE)
                // request(Long.MAX_VALUE) has pulled the whole body into the source's buffer
                // without consuming it, so the caller can still read every byte from the returned
                // response.
                val buffer = source.buffer
                var charset: Charset? = UTF8
                val contentType = responseBody.contentType()
                if (contentType != null) {
                    // A malformed charset parameter ends body logging early and returns the
                    // response untouched.
                    try {
                        charset = contentType.charset(UTF8)
                    } catch (e: UnsupportedCharsetException) {
                        MLog.i(TAG, "")
                        MLog.i(TAG, "Couldn't decode the response body; charset is likely malformed.")
                        MLog.i(TAG, "<-- END HTTP")
                        return response
                    }
                }
                // The binary check looks at the same first 64 bytes as for requests; only the
                // buffered size is logged.
                if (!isPlaintext(buffer)) {
                    MLog.i(TAG, "")
                    val plainLength = "<-- END HTTP (binary ${buffer.size}-byte body omitted)"
                    MLog.i(TAG, plainLength)
                    return response
                }
                // An empty body skips the blank separator and text line but still logs the END
                // line with its size.
                if (contentLength != 0L) {
                    MLog.i(TAG, "")
                    // Reading from a clone leaves the shared buffer intact; reading buffer
                    // directly would drain the body before the app gets it.
                    val bufferCopy = buffer.clone()
                    MLog.i(TAG, bufferCopy.readString(charset!!))
                }
                val logLength = "<-- END HTTP (${buffer.size}-byte body)"
                MLog.i(TAG, logLength)
            }
        }
        return response
    }
}
