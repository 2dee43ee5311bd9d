package com.brisario.mobileprotect.coverage.network

import android.net.Uri
import java.net.HttpURLConnection
import okhttp3.Request

/**
 * HTTP method names mapped to their corresponding integer codes.
 * Note: code -1 is deprecated and used for either GET or POST.
 */
val httpMethodNames: Map<Int, String> = mapOf(
    -1 to "DEPRECATED_GET_OR_POST",
    0 to "GET",
    1 to "POST",
    2 to "PUT",
    3 to "DELETE",
    4 to "HEAD",
    5 to "OPTIONS",
    6 to "TRACE",
    7 to "PATCH"
)

/**
 * Strips query parameters from a URL string.
 *
 * @receiver The full URL string to strip.
 * @return The cleaned URL string without query parameters (e.g., "https://example.com/path").
 */

fun String.stripQuery(): String {
    return Uri.parse(this).buildUpon()
        .clearQuery()
        .build()
        .toString()
}

/**
 * Creates a [RequestData] instance from an [HttpURLConnection].
 * Strips query parameters from the URL and includes the request method and content type.
 *
 * @receiver The [HttpURLConnection] instance.
 * @return A new [RequestData] instance representing the connection's request details.
 */
internal fun HttpURLConnection.fromConnection(): RequestData =
    RequestData(
        url = this.url.toString().stripQuery(),
        method = this.requestMethod,
        contentType = this.contentType ?: ""
    )

/**
 * Creates a [RequestData] instance from an OkHttp [Request].
 * Strips query parameters from the URL and includes the request method.
 *
 * @receiver The OkHttp [Request] instance.
 * @return A new [RequestData] instance representing the request details.
 */
internal fun Request.fromRequest(): RequestData =
    RequestData(
        url = this.url.toString().stripQuery(),
        method = this.method
    )
