package com.sydera.myids.network.callTransferHardService;

import app.model.ResultResponse;

import S7.l_2;
import S7.m_2;

import com.sydera.myids.network.ApiResult;

import kotlin.coroutines.Continuation;

public interface CallTransferHardApi
{

    /**
     * Takes the same three strings as the soft transfer, but the result is a ResultResponse.
     */
    @m_2
    Object transferCallHard(@l_2 String identity,
                            @l_2 String password,
                            @l_2 String deviceNumber,
                            @l_2 Continuation<? super ApiResult<ResultResponse>> continuation);

}
