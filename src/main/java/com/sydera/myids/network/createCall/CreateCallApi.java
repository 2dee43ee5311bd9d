/*
 * Declares one suspending call that sends credentials and three numbers and yields an ApiResult
 * wrapping an RDCreateCallsResponse.
 */
package com.sydera.myids.network.createCall;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.callmodel.RDCreateCallsResponse;

import com.sydera.myids.network.ApiResult;

import kotlin.coroutines.Continuation;

public interface CreateCallApi {
    /**
     * All five string arguments may be null; only the continuation must be given, and the Object
     * returned is the result or the suspension marker.
     */
    @Nullable
    Object runDiagnosticsCreateCall(@Nullable String secret,
                      @Nullable String token,
                      @Nullable String myNumber,
                      @Nullable String displayNumber,
                      @Nullable String dialedNumber,
                      @NotNull Continuation<? super ApiResult<RDCreateCallsResponse>> continuation);
}
