package com.sydera.myids.network.confirmCallStatus;

import S7.l_2;
import S7.m_2;

import com.sydera.myids.network.ApiResult;
import com.sydera.myids.network.StatusResponse;

import kotlin.coroutines.Continuation;

public interface ConfirmCallStatusApi
{

    /**
     * Suspend call taking the same three strings as the transfer calls; it yields a
     * StatusResponse.
     */
    @m_2
    Object confirmCallStatus(@l_2 String identity,
                             @l_2 String password,
                             @l_2 String deviceNumber,
                             @l_2 Continuation<? super ApiResult<StatusResponse>> continuation);

}
