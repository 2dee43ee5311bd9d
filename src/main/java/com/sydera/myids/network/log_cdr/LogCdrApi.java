package com.sydera.myids.network.log_cdr;

import S7.l_2;
import S7.m_2;

import com.sydera.myids.network.ApiResult;

import kotlin.coroutines.Continuation;

public interface LogCdrApi {
    /**
     * The request object carries all inputs, and the result is wrapped in ApiResult.
     */
    @m_2
    Object fetchLogCdr(@l_2 LogCdrRequest request,
                       @l_2 Continuation<? super ApiResult<LogCdrApiResponse>> continuation);
}
