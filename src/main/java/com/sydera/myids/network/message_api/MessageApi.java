package com.sydera.myids.network.message_api;

import S7.l_2;
import S7.m_2;

import com.sydera.myids.messaging.manage.datalayer.model.MessageList;
import com.sydera.myids.network.ApiResult;

import kotlin.coroutines.Continuation;

public interface MessageApi
{

    /**
     * Suspend call: a MessageList wrapped in ApiResult is delivered through the continuation.
     */
    @m_2
    Object fetchMessages(@l_2 GetMessagesRequest getMessagesRequest,
                         @l_2 Continuation<? super ApiResult<MessageList>> continuation);

}
