/*
 * Makes GET and POST calls through one shared client and wraps each outcome in Result2: the
 * response body text on success, or an ErrorCodeMapper code for any throwable. getData joins
 * ApiEndpoints.baseUrl with the given path and returns an error while no base URL is set. postData
 * uses its path as the full URL and sends the body as JSON built with Gson. Both methods add the
 * caller's headers but skip empty values.
 */
package com.norrizo.android.featureflag.repos

import com.google.gson.Gson
import com.norrizo.android.common.utils.MLog
import com.norrizo.android.featureflag.network.ApiEndpoints
import com.norrizo.android.featureflag.network.ErrorCodeMapper
import com.norrizo.android.featureflag.network.FeatureFlagApiService
import com.norrizo.android.featureflag.network.Result2
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType

object FeatureFlagRepositories {
    private const val TAG = "UnleashRepositories"
    /**
     * Created once with the object, so every call shares the same client and its plugins.
     */
    private val apiService = FeatureFlagApiService()
    private val errorMapper = ErrorCodeMapper()

    suspend fun getData(
        path: String,
        headers: HashMap<String, String>? = null
    ): Result2<Any> {
        if (ApiEndpoints.baseUrl.isEmpty()) {
            // This is the same -2 the mapper gives for unclassified errors, so callers cannot tell
            // a missing base URL apart from those errors.
            return Result2.Error(-2)
        }

        Result2.Start("Retrieving Data....")
        return try {
            val client: HttpClient = apiService.client
            val response: HttpResponse = client.get {
                url("${ApiEndpoints.baseUrl}$path")
                // Only non-empty header values are sent
                headers?.forEach { (key, value) ->
                    if (value.isNotEmpty()) {
                        this.headers.append(key, value)
                    }
                }
            }
            // Any response that does not throw counts as a success and carries its raw body text.
            return Result2.Success(response.bodyAsText())
        } catch (e: Throwable) {
            Result2.Error(errorMapper.mapErrorToCode(e))
        }
    }

    suspend fun postData(
        path: String,
        body: Any,
        headers: HashMap<String, String>? = null
    ): Result2<Any> {
        return try {
            val client: HttpClient = apiService.client
            val response: HttpResponse = client.post {
                url(path)
                contentType(ContentType.Application.Json)
                val json = Gson().toJson(body)
                setBody(json)
                // Only non-empty header values are sent
                headers?.forEach { (key, value) ->
                    if (value.isNotEmpty()) {
                        this.headers.append(key, value)
                    }
                }
            }
            return Result2.Success(response.bodyAsText())
        } catch (e: Throwable) {
            MLog.i(TAG, "error = ${e.message}")
            val code = errorMapper.mapErrorToCode(e)
            Result2.Error(code)
        }
    }
}
