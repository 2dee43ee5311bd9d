package com.sydera.myids.network.abortCallTransfer;

import S7.l_2;
import S7.m_2;

import calltransfer.AbortCallTransferResponse;

import com.sydera.myids.network.ApiResult;

import kotlin.coroutines.Continuation;

public interface AbortCallTransferApi {
    /**
     * Account id, username and password come in with every call, ahead of the number.
     */
    @m_2
    public abstract Object abortCallTransfer(@m_2 String accountId , @m_2 String username , @m_2 String password , @l_2 String number , @l_2 Continuation<? super ApiResult<AbortCallTransferResponse>> continuation);
}
