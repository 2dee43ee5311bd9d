/*
 * Declares one suspending call that sends an UpdateUserDeviceRequest and resumes with an ApiResult
 * holding a GetRelationResponse.
 */
package com.sydera.myids.network.tdmCall.getRelation;

import type.annotation.NonNull;
import type.annotation.Nullable;

import com.sydera.myids.network.ApiResult;

import device.update.UpdateUserDeviceRequest;

import relation.GetRelationResponse;

import kotlin.coroutines.Continuation;

public interface GetRelationApi {
    /**
     * Returns Object because a suspend function hands back either its result or the coroutine
     * suspension marker.
     */
    @Nullable
    Object getRelation(@NonNull UpdateUserDeviceRequest request, @NonNull Continuation<? super ApiResult<GetRelationResponse>> continuation);
}
