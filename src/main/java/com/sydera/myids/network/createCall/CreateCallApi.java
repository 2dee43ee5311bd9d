package com.sydera.myids.network.createCall;

import S7.l_2;
import S7.m_2;

import app.callmodel.RDCreateCallsResponse;

import com.sydera.myids.network.ApiResult;

import kotlin.coroutines.Continuation;

public interface CreateCallApi {
    /**
     * Five strings in a fixed order: secret, token, own number, display number, dialed number.
     * Swapping any two still compiles.
     */
    @m_2
    Object createCall(@m_2 String secret,
                      @m_2 String token,
                      @m_2 String myNumber,
                      @m_2 String displayNumber,
                      @m_2 String dialedNumber,
                      @l_2 Continuation<? super ApiResult<RDCreateCallsResponse>> continuation);
}
