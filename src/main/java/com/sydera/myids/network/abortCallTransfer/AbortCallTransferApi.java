/*
 * Declares one suspending call that takes an account id, username, password and number and
 * resolves to an ApiResult of CallInfo2.
 */
package com.sydera.myids.network.abortCallTransfer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.call.CallInfo2;

import com.sydera.myids.network.ApiResult;

import kotlin.coroutines.Continuation;

public interface AbortCallTransferApi {
    @Nullable
    public abstract Object abortCallTransfer(@Nullable String accountId , @Nullable String username , @Nullable String password , @NotNull String number , @NotNull Continuation<? super ApiResult<CallInfo2>> continuation);
}
