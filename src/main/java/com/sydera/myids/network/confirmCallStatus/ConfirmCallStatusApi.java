/*
 * Declares one suspending call that sends identity, password and device number and yields an
 * ApiResult wrapping a StatusResponse.
 */
package com.sydera.myids.network.confirmCallStatus;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.sydera.myids.network.ApiResult;
import com.sydera.myids.network.StatusResponse;

import kotlin.coroutines.Continuation;

public interface ConfirmCallStatusApi
{

    /**
     * Suspend shape from Java: the Object returned is either the ApiResult or the coroutine
     * suspension marker.
     */
    @Nullable
    Object confirmCallStatus(@NotNull String identity,
                             @NotNull String password,
                             @NotNull String deviceNumber,
                             @NotNull Continuation<? super ApiResult<StatusResponse>> continuation);

}
