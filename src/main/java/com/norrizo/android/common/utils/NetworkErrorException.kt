/*
 * Wraps an HTTP failure as an exception whose message and localizedMessage both return
 * errorMessage. parseException takes the code from the HttpException and the text from the
 * "message" field of its JSON error body.
 */
package com.norrizo.android.common.utils

import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Response

open class NetworkErrorException(
    val errorCode: Int = -1,
    val errorMessage: String,
    val response: String = ""
) : Exception() {

    override fun getLocalizedMessage(): String = errorMessage

    override val message: String
        get() = localizedMessage

    companion object {
        fun parseException(response: HttpException): NetworkErrorException {
            val errorResponse: Response<*>? = response.response()
            // A missing body becomes the text "null", which fails JSON parsing and yields the
            // fallback message; response stays "".
            val errorBody = errorResponse?.errorBody()?.string().toString()
            return try {
                val msg = JSONObject(errorBody).getString("message")
                NetworkErrorException(response.code(), msg)
            } catch (e: Exception) {
                NetworkErrorException(response.code(), "unexpected error!!\u064b")
            }
        }
    }
}
