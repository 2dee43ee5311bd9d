package com.sydera.myids.network.bridgeCallClient;

import S7.l_2;
import S7.m_2;

import bridgecall.BridgeCallRequest;
import bridgecall.BridgeCallResponse;

import com.sydera.myids.network.ApiResult;

import kotlin.coroutines.Continuation;

public interface BridgeCallApi {
    /**
     * One request object in, a BridgeCallResponse wrapped in ApiResult out.
     */
    @m_2
    Object placeCall(
        @l_2 BridgeCallRequest request,
        @l_2 Continuation<? super ApiResult<BridgeCallResponse>> continuation
    );
}
