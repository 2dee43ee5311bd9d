/*
 * Wraps a network call's outcome as a status, optional data and a message, built through the
 * companion factories. success carries data with no message, while fromError, also reachable as
 * error, always leaves data null. fromError takes its message from the HTTP response if one is
 * given, else from an SSL failure, else from another exception, else from the message argument.
 */
package com.sydera.myids.network

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.Gson
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import retrofit2.Response
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLProtocolException

@StabilityInferred(parameters = 0)
data class ApiResult<T>(
    var status: Status,
    val data: T?,
    var message: String? = ""
) {
    enum class Status {
        SUCCESS,
        ERROR
    }

    // Several callers name the three fields under these names.
    val resultStatus: Status get() = status
    val payload: T? get() = data
    val messageText: String? get() = message

    companion object {
        const val TAG = "APIResult"
        fun <T> success(data: T): ApiResult<T> {
            return ApiResult(Status.SUCCESS, data, null)
        }

        fun <T> fromError(
            message: String,
            response: Response<T>? = null,
            e: Exception? = null
        ): ApiResult<T> {
            // A response wins over any exception. For a 401 the message becomes the server's
            // error_code, so {"error":{"error_code":"E12"}} gives "E12". Any other status code
            // yields a null message, and the message argument is ignored.
            if (response != null) {
                var errorCode: String? = null
                if (response.code() == 401) {
                    val errorModel = Gson().fromJson(
                        response.errorBody()?.string(),
                        ErrorModel::class.java
                    )
                    errorCode = errorModel?.error?.error_code
                }
                return ApiResult(Status.ERROR, null, errorCode)
            } else if (e is SSLException || e is SSLHandshakeException || e is SSLProtocolException) {
                val sslException = e as SSLException
                MLog.e(TAG, "Certificate Exception : " + sslException.message)
                MyIDsApplication.settingsManager?.globalSettings?.isCertificateNotValid = true
                return ApiResult(Status.ERROR, null, sslException.message)
            } else {
                // Other exceptions report only their class name, such as "SocketTimeoutException".
                // The message argument is used just when neither a response nor an exception is
                // given.
                if (e != null) {
                    MLog.e(TAG, "exception: ", e)
                    return ApiResult(Status.ERROR, null, e.javaClass.simpleName)
                }
                return ApiResult(Status.ERROR, null, message)
            }
        }

        fun <T> error(message: String, response: Response<T>? = null, e: Exception? = null): ApiResult<T> =
            fromError(message, response, e)
    }

    /** True when the call succeeded (status SUCCESS). */
    val isSuccess: Boolean
        get() = status == Status.SUCCESS
}
