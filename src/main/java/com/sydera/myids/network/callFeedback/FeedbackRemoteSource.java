/*
 * Declares the two feedback uploads as Kotlin suspend functions seen from Java. Each takes a
 * trailing Continuation and returns Object, which is either the suspension marker or the finished
 * ApiResult wrapping the response body. sendStat takes a structured CallFeedbackRequest, and
 * sendLog takes a prebuilt RequestBody.
 */
package com.sydera.myids.network.callFeedback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.sydera.myids.network.ApiResult;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface FeedbackRemoteSource {
    @Nullable
    Object sendStat(@NotNull CallFeedbackRequest request, @NotNull String filter, @NotNull kotlin.coroutines.Continuation<? super ApiResult<? extends ResponseBody>> continuation);

    @Nullable
    Object sendLog(@NotNull RequestBody request, boolean flag, @NotNull String filter, @NotNull kotlin.coroutines.Continuation<? super ApiResult<? extends ResponseBody>> continuation);
}
