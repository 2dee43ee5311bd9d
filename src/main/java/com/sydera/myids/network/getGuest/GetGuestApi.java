/*
 * Declares one suspending call that takes secret, token and own number and yields an ApiResult
 * wrapping a GetGuestResponse.
 */
package com.sydera.myids.network.getGuest;

import app.guest.model.GetGuestResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.sydera.myids.network.ApiResult;

import kotlin.coroutines.Continuation;

public interface GetGuestApi {
    /**
     * All three strings may be null; the Object returned is the result or the suspension marker.
     */
    @Nullable
    Object getGuest(@Nullable String secret, @Nullable String token, @Nullable String myNumber,
                      @NotNull Continuation<?super ApiResult<GetGuestResponse>> callback);
}
