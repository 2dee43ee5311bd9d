package com.sydera.myids.network.addE911Subscriber;

import S7.l_2;
import S7.m_2;

import com.sydera.myids.network.ApiResult;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

public interface AddE911SubscriberApi {
    /**
     * The number arrives as country code plus national number; the result is an untyped
     * ResponseBody.
     */
    @m_2
    Object addSubscriber(
        @m_2 String authHeader,
        @m_2 String countryCode,
        @m_2 String nationalNumber,
        @m_2 String stateCode,
        @l_2 Continuation<? super ApiResult<? extends ResponseBody>> continuation
    );
}
