/*
 * Retrofit endpoints that POST call statistics as JSON to /stat and raw log text to /log. Each
 * call also sends the headers from the caller's map alongside the fixed Content-Type.
 */
package com.sydera.myids.network.callFeedback;

import org.jetbrains.annotations.NotNull;

import com.sydera.myids.network.XmlOrJsonConverterFactory.LogBody;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface FeedbackService {
    /**
     * The leading slash makes Retrofit resolve the path against the host root of the base URL,
     * dropping any path segment the base URL carries.
     */
    @Headers("Content-Type: application/json")
    @POST("/stat")
    @LogBody
    Object postStat(@HeaderMap @NotNull Map<String, String> map, @Body @NotNull CallFeedbackRequest callFeedbackRequest, @NotNull kotlin.coroutines.Continuation<? super Response<ResponseBody>> continuation);

    @Headers("Content-Type: text/plain")
    @POST("/log")
    @LogBody
    Object postLog(@HeaderMap @NotNull Map<String,String> map, @Body @NotNull RequestBody body, @NotNull kotlin.coroutines.Continuation<? super Response<ResponseBody>> continuation);

}
