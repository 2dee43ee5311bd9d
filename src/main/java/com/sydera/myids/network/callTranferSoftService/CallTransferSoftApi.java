package com.sydera.myids.network.callTranferSoftService;

import S7.l_2;
import S7.m_2;

import com.sydera.myids.network.ApiResult;

import kotlin.coroutines.Continuation;

public interface CallTransferSoftApi
{

    /**
     * Kotlin suspend call: the result arrives through the continuation, and the Object return may
     * be the suspension marker instead of an ApiResult.
     */
    @m_2
    Object transferCallSoft(@l_2 String identity,
                            @l_2 String password,
                            @l_2 String deviceNumber,
                            @l_2 Continuation<? super ApiResult<CallTransferSoftResponse>> continuation);

}
