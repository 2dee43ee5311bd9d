/*
 * Declares one argument-free suspending call yielding an ApiResult wrapping a
 * GetE911LastCalledResponse.
 */
package com.sydera.myids.network.e911LastCalled;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.sydera.myids.network.ApiResult;

import kotlin.coroutines.Continuation;

public interface E911LastCalledApi
{

    /**
     * Only the continuation is passed, so no request data travels through this call.
     */
    @Nullable
    Object e911LastedCalled(@NotNull Continuation<? super ApiResult<GetE911LastCalledResponse>> callback);

}
