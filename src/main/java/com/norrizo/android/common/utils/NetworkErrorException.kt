package com.norrizo.android.common.utils

import org.json.JSONObject
import retrofit2.j_2
import retrofit2.t_2

open class NetworkErrorException(
    val errorCode: Int = -1,
    val errorMessage: String,
    val response: String = ""
) : Exception() {

    override fun getLocalizedMessage(): String = errorMessage

    /**
     * Both message and localizedMessage return errorMessage.
     */
    override val message: String
        get() = localizedMessage

    companion object {
        fun parseException(response: j_2): NetworkErrorException {
            val errorResponse: t_2? = response.e()
            val errorBody = errorResponse?.e().toString()
            return try {
                // A missing error body gives the text "null", which fails to parse. Any body that
                // is not JSON with a string "message" uses the fixed fallback text instead.
                val msg = JSONObject(errorBody).getString("message")
                NetworkErrorException(response.a(), msg)
            } catch (e: Exception) {
                NetworkErrorException(response.a(), "unexpected error!!\u064b")
            }
        }
    }
}
