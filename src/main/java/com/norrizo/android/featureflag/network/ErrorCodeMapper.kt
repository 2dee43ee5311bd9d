/*
 * Turns a failure thrown by an HTTP call into one integer code, so a caller can carry that code in
 * a Result2 error instead of the exception.
 */
package com.norrizo.android.featureflag.network

import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ServerResponseException
import java.nio.channels.UnresolvedAddressException

class ErrorCodeMapper {
    // HTTP status for response errors, -1 for an unresolved host, -2 for anything else
    fun mapErrorToCode(e: Throwable): Int {
        // For example, a 404 response gives 404, and any other throwable gives -2.
        return when (e) {
            is ClientRequestException -> e.response.status.value
            is ServerResponseException -> e.response.status.value
            is RedirectResponseException -> e.response.status.value
            is UnresolvedAddressException -> -1
            else -> -2
        }
    }
}
