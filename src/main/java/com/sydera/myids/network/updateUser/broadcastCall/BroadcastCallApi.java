/*
 * Declares one suspending call that takes four strings and resumes with an ApiResult holding a
 * BroadcastCallResponse.
 */
package com.sydera.myids.network.updateUser.broadcastCall;

import type.annotation.NonNull;
import type.annotation.Nullable;

import com.sydera.myids.network.ApiResult;

import kotlin.coroutines.Continuation;

import ringpattern.BroadcastCallResponse;

public interface BroadcastCallApi {
    /**
     * Each of the four strings is nullable; only the continuation must be non-null.
     */
    @Nullable
    Object updateBroadcastCallExtension(@Nullable String first, @Nullable String second, @Nullable String third, @Nullable String fourth, @NonNull Continuation<? super ApiResult<BroadcastCallResponse>> continuation);
}
