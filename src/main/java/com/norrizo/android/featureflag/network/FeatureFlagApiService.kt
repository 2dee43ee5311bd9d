/*
 * Builds one Ktor HTTP client on the Android engine and configures it once, at construction. The
 * client initializer passes its config to configureClient, which installs four plugins and gives
 * each one its own setup method. These set default JSON headers, one timeout for the request,
 * connect and socket phases, logging, and a response observer that logs each status code. Callers
 * make requests on the public client directly.
 */
package com.norrizo.android.featureflag.network

import com.norrizo.android.common.utils.MLog
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.android.Android
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.logging.DEFAULT
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.observer.ResponseObserver
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType

class FeatureFlagApiService {

    private val tag: String = FeatureFlagApiService::class.java.simpleName
    /**
     * Declared above client, so it is already set when the client initializer runs
     * configureTimeouts; moved below client, the timeouts would read 0. Gives 60,000 ms (one
     * minute) to all three timeout kinds.
     */
    private val timeoutMillis: Long = 60_000L

    val client: HttpClient = HttpClient(Android) {
        configureClient(this)
    }

    // Configure client plugins and settings
    private fun configureClient(config: HttpClientConfig<*>) {
        config.install(DefaultRequest) {
            configureDefaultHeaders(this)
        }
        config.install(HttpTimeout) {
            configureTimeouts(this)
        }
        config.install(Logging) {
            configureLogging(this)
        }
        config.install(ResponseObserver) {
            configureResponseObserver(this)
        }
    }

    // Configure default headers
    private fun configureDefaultHeaders(builder: DefaultRequest.DefaultRequestBuilder) {
        builder.header(HttpHeaders.Accept, "application/json")
        builder.header(HttpHeaders.ContentType, "application/json")
        builder.contentType(ContentType.Application.Json)
    }

    // Configure timeouts
    private fun configureTimeouts(builder: HttpTimeout.HttpTimeoutCapabilityConfiguration) {
        builder.requestTimeoutMillis = timeoutMillis
        builder.connectTimeoutMillis = timeoutMillis
        builder.socketTimeoutMillis = timeoutMillis
    }

    // Configure logging
    private fun configureLogging(builder: Logging.Config) {
        // With level NONE the Logging plugin writes nothing, so status codes reach the log only
        // through the response observer.
        builder.level = LogLevel.NONE
        builder.logger = Logger.DEFAULT
    }

    // Configure response observer
    private fun configureResponseObserver(builder: ResponseObserver.Config) {
        builder.onResponse { response ->
            MLog.d(tag, "HTTP status: ${response.status.value}")
        }
    }
}
