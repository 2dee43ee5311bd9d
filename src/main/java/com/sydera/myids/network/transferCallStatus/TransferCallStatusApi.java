/*
 * Declares one suspending call that sends a status string for a call id and resumes with an
 * ApiResult of StatusResponse.
 */
package com.sydera.myids.network.transferCallStatus;

import type.annotation.NonNull;
import type.annotation.Nullable;

import com.sydera.myids.network.ApiResult;
import com.sydera.myids.network.StatusResponse;

import kotlin.coroutines.Continuation;

public interface TransferCallStatusApi {
    @Nullable
    Object transferCallStatus(@NonNull String callId, @NonNull String status, @NonNull Continuation<? super ApiResult<StatusResponse>> continuation);
}
