/*
 * Declares one suspending call that passes an auth header with country, national number and state
 * codes and resolves to an ApiResult of a ResponseBody subtype.
 */
package com.sydera.myids.network.addE911Subscriber;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.sydera.myids.network.ApiResult;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

public interface AddE911SubscriberApi {
    @Nullable
    Object addE911Susbcriber(
        @Nullable String authHeader,
        @Nullable String countryCode,
        @Nullable String nationalNumber,
        @Nullable String stateCode,
        @NotNull Continuation<? super ApiResult<? extends ResponseBody>> continuation
    );
}
