package com.sydera.myids.network.addressAssiignmentApiClient.model;

import S7.l_2;
import S7.m_2;

import com.sydera.myids.network.ApiResult;

import kotlin.coroutines.Continuation;

public interface AddressAssignmentApi {
    /**
     * Takes a single request object; the outcome arrives wrapped in ApiResult.
     */
    @m_2
    Object assignAddress(
        @l_2 AddressAssignmentRequest request,
        @l_2 Continuation<? super ApiResult<AddressAssignmentResponse>> continuation
    );
}
