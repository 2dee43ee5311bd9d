/*
 * Declares one suspending call that takes a LogCdrRequest and yields an ApiResult wrapping a
 * LogCdrApiResponse.
 */
package com.sydera.myids.network.log_cdr;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.sydera.myids.network.ApiResult;

import kotlin.coroutines.Continuation;

public interface LogCdrApi {
    /**
     * Returns the ApiResult directly or the coroutine suspension marker.
     */
    @Nullable
    Object fetchLogCdr(@NotNull LogCdrRequest request,
                       @NotNull Continuation<? super ApiResult<LogCdrApiResponse>> continuation);
}
