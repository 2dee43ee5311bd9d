package com.sydera.myids.network.message_api.threads_api;

import S7.l_2;
import S7.m_2;

import com.sydera.myids.messaging.manage.datalayer.model.SynchThread;
import com.sydera.myids.network.ApiResult;

import kotlin.coroutines.Continuation;

public interface ThreadsApi
{

    /**
     * Suspend call: a SynchThread wrapped in ApiResult is delivered through the continuation.
     */
    @m_2
    Object fetchThreads(@l_2 GetThreadsRequest getThreadsRequest,
                        @l_2 Continuation<? super ApiResult<SynchThread>> callback);

}
