/*
 * Declares one suspending call that sends a RemoveParticipantRequest and resumes with an ApiResult
 * holding a RemoveUserResponse.
 */
package com.sydera.myids.network.whatsapp.removeuser;

import type.annotation.NonNull;
import type.annotation.Nullable;

import com.sydera.myids.network.ApiResult;

import kotlin.coroutines.Continuation;

public interface RemoveUserApi {
    @Nullable
    Object removeParticipants(@NonNull RemoveParticipantRequest removeParticipantRequest, @NonNull Continuation<? super ApiResult<RemoveUserResponse>> continuation);
}
