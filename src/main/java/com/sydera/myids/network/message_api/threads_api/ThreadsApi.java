/*
 * Declares one suspending call that takes a GetThreadsRequest and yields an ApiResult wrapping a
 * SynchThread.
 */
package com.sydera.myids.network.message_api.threads_api;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.sydera.myids.messaging.manage.datalayer.model.SynchThread;
import com.sydera.myids.network.ApiResult;

import kotlin.coroutines.Continuation;

public interface ThreadsApi
{

    /**
     * Kotlin suspend shape from Java: the Object returned is either the finished ApiResult or the
     * suspension marker.
     */
    @Nullable
    Object getThreads(@NotNull GetThreadsRequest getThreadsRequest,
                        @NotNull Continuation<? super ApiResult<SynchThread>> callback);

}
