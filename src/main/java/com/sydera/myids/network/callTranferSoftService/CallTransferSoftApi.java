/*
 * Declares one suspending call that sends an identity, password and device number and yields an
 * ApiResult wrapping a CallTransferSoftResponse.
 */
package com.sydera.myids.network.callTranferSoftService;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.sydera.myids.network.ApiResult;

import kotlin.coroutines.Continuation;

public interface CallTransferSoftApi
{

    /**
     * Kotlin suspend shape seen from Java: the returned Object is the ApiResult itself or the
     * coroutine suspension marker.
     */
    @Nullable
    Object transferCallSoft(@NotNull String identity,
                            @NotNull String password,
                            @NotNull String deviceNumber,
                            @NotNull Continuation<? super ApiResult<CallTransferSoftResponse>> continuation);

}
