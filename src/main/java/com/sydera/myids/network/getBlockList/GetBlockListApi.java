/*
 * Declares one suspending call that takes a GetBlockCallerRequest and yields an ApiResult wrapping
 * a GetBlockCallerApiResponse.
 */
package com.sydera.myids.network.getBlockList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.sydera.myids.network.ApiResult;

import kotlin.coroutines.Continuation;

public interface GetBlockListApi
{

    /**
     * Returns the ApiResult directly or the coroutine suspension marker.
     */
    @Nullable
    Object getBlockCallerAPI(@NotNull GetBlockCallerRequest request,
                          @NotNull Continuation<? super ApiResult<GetBlockCallerApiResponse>> callback);

}
