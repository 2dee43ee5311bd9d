package com.sydera.myids.network.e911LastCalled;

import S7.l_2;
import S7.m_2;

import com.sydera.myids.network.ApiResult;

import kotlin.coroutines.Continuation;

public interface E911LastCalledApi
{

    /**
     * Takes no inputs; the result comes back only through the continuation.
     */
    @m_2
    Object fetchLastCalled(@l_2 Continuation<? super ApiResult<GetE911LastCalledResponse>> callback);

}
