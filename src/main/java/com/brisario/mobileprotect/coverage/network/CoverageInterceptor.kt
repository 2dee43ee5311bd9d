/*
 * Records each OkHttp call as its query-stripped URL, method and response content type, then
 * reports it to UrlAccessTracker.
 */
package com.brisario.mobileprotect.coverage.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * @suppress
 */
class CoverageInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestData = request.fromRequest()
        try {
            val response = chain.proceed(request)
            requestData.contentType = response.body?.contentType()?.toString() ?: ""
            return response
        } finally {
            // This runs even when proceed throws, so a failed call is still tracked, with an empty
            // content type.
            UrlAccessTracker.trackRequest(requestData)
        }
    }
}
