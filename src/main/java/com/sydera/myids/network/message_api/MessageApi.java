/*
 * Declares one suspending call that takes a GetMessagesRequest and yields an ApiResult wrapping a
 * MessageList.
 */
package com.sydera.myids.network.message_api;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.sydera.myids.messaging.manage.datalayer.model.MessageList;
import com.sydera.myids.network.ApiResult;

import kotlin.coroutines.Continuation;

public interface MessageApi
{

    /**
     * Kotlin suspend shape from Java: the Object returned is either the finished ApiResult or the
     * suspension marker.
     */
    @Nullable
    Object fetchMessages(@NotNull GetMessagesRequest getMessagesRequest,
                         @NotNull Continuation<? super ApiResult<MessageList>> continuation);

}
