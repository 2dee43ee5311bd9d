package com.sydera.myids.network;

import S7.l_2;
import S7.m_2;

import X7.s_2;

import com.sydera.myids.home.repo.LookUpNumberRequest;
import com.sydera.myids.home.repo.LookUpResponse;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

public interface UserLookupApi {

    /**
     * The id fills the eid/{id} path segment; each lookup also sends the device id and a request
     * id as headers next to the request body.
     */
    @X7.k_2("Content-Type: application/json; charset=utf-8")
    @XmlOrJsonConverterFactory.GsonBody
    @X7.o_2("/api/v1/user/lookup/eid/{id}")
    @m_2
    Object lookUpUser(
        @m_2 @s_2("id") String id,
        @l_2 @X7.a_2 LookUpNumberRequest body,
        @m_2 @X7.i_2("Authorization") String auth,
        @m_2 @X7.i_2("x-device-id") String deviceId,
        @l_2 @X7.i_2("X-Request-ID") String requestId,
        @l_2 Continuation<? super Response<LookUpResponse>> continuation
    );

}
