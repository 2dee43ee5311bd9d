package com.sydera.myids.network.getBlockList;

import S7.l_2;
import S7.m_2;

import com.sydera.myids.network.ApiResult;

import kotlin.coroutines.Continuation;

public interface GetBlockListApi
{

    /**
     * The request object carries every parameter, and the result is wrapped in ApiResult.
     */
    @m_2
    Object fetchBlockList(@l_2 GetBlockCallerRequest request,
                          @l_2 Continuation<? super ApiResult<GetBlockCallerApiResponse>> callback);

}
