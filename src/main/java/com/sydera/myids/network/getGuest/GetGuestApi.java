package com.sydera.myids.network.getGuest;

import app.guest.model.GetGuestResponse;

import S7.l_2;
import S7.m_2;

import com.sydera.myids.network.ApiResult;

import kotlin.coroutines.Continuation;

public interface GetGuestApi {
    /**
     * Takes the same secret, token and own-number strings as createCall, without the call numbers.
     */
    @m_2
    Object fetchGuest(@m_2 String secret, @m_2 String token, @m_2 String myNumber,
                      @l_2 Continuation<?super ApiResult<GetGuestResponse>> callback);
}
