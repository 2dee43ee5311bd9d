/*
 * Declares one suspending call that sends a LeaveConversationRequest and resumes with an ApiResult
 * holding a LeaveConversationResponse.
 */
package com.sydera.myids.network.whatsapp.leaveConversation;

import type.annotation.NonNull;
import type.annotation.Nullable;

import com.sydera.myids.network.ApiResult;

import kotlin.coroutines.Continuation;

public interface LeaveConversationApi {
    @Nullable
    Object leaveConversation(@NonNull LeaveConversationRequest leaveConversationRequest, @NonNull Continuation<? super ApiResult<LeaveConversationResponse>> continuation);
}
