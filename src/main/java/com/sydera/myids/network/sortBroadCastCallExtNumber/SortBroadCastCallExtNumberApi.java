/*
 * Declares one call that sends a SortBroadExtRequest and resumes its Continuation with an
 * ApiResult of SortBroadExtApiResponse.
 */
package com.sydera.myids.network.sortBroadCastCallExtNumber;

import type.annotation.NonNull;
import type.annotation.Nullable;

import com.sydera.myids.network.ApiResult;

import kotlin.coroutines.Continuation;

public interface SortBroadCastCallExtNumberApi {
    @Nullable
    Object sortBroadCastCallExtNumber(@NonNull SortBroadExtRequest sortBroadExtRequest, @NonNull Continuation<? super ApiResult<SortBroadExtApiResponse>> continuation);


}
