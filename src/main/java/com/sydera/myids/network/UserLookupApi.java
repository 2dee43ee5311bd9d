/*
 * Retrofit service with a single suspending POST that looks up a user by the id placed in
 * /api/v1/user/lookup/eid/{id}, sending a LookUpNumberRequest body and resolving to a Response of
 * LookUpResponse.
 */
package com.sydera.myids.network;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Path;

import com.sydera.myids.home.repo.LookUpNumberRequest;
import com.sydera.myids.home.repo.LookUpResponse;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UserLookupApi {

    /**
     * X-Request-ID is non-null, while Authorization and x-device-id may be null, in which case
     * Retrofit omits those headers.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @XmlOrJsonConverterFactory.GsonBody
    @POST("/api/v1/user/lookup/eid/{id}")
    @Nullable
    Object lookUpUser(
        @Nullable @Path("id") String id,
        @NotNull @Body LookUpNumberRequest body,
        @Nullable @Header("Authorization") String auth,
        @Nullable @Header("x-device-id") String deviceId,
        @NotNull @Header("X-Request-ID") String requestId,
        @NotNull Continuation<? super Response<LookUpResponse>> continuation
    );

}
