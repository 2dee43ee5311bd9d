/*
 * Declares a suspending getAvailability and setAvailability pair over UserAvailabilityRequest,
 * each resuming with an ApiResult of UserAvailabilityResponse.
 */
package com.sydera.myids.network.userAvailability;

import type.annotation.NonNull;
import type.annotation.Nullable;

import com.sydera.myids.model.Identity;
import com.sydera.myids.network.ApiResult;

import kotlin.coroutines.Continuation;

public interface UserAvailabilityApi {
    @Nullable
    Object getAvailability(@NonNull UserAvailabilityRequest userAvailabilityRequest, @NonNull Continuation<? super ApiResult<UserAvailabilityResponse>> continuation);

    /**
     * Needs an Identity besides the request, which getAvailability does not take.
     */
    @Nullable
    Object setAvailability(@NonNull UserAvailabilityRequest userAvailabilityRequest, @NonNull Identity identity, @NonNull Continuation<? super ApiResult<UserAvailabilityResponse>> continuation);
}
