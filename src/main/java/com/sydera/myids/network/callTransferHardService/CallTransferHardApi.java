/*
 * Declares one suspending call that takes identity, password and device number and yields an
 * ApiResult wrapping a ResultResponse.
 */
package com.sydera.myids.network.callTransferHardService;

import app.model.ResultResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.sydera.myids.network.ApiResult;

import kotlin.coroutines.Continuation;

public interface CallTransferHardApi
{

    /**
     * Suspend shape from Java: the Object returned is either the finished ApiResult or the
     * coroutine suspension marker.
     */
    @Nullable
    Object transferCallHard(@NotNull String identity,
                            @NotNull String password,
                            @NotNull String deviceNumber,
                            @NotNull Continuation<? super ApiResult<ResultResponse>> continuation);

}
