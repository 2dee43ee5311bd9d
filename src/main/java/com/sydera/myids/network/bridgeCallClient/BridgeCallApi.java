/*
 * Declares one suspending call that sends a BridgeCallRequest and resolves, through the trailing
 * Continuation, to an ApiResult of BridgeCallResponse.
 */
package com.sydera.myids.network.bridgeCallClient;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import bridgecall.BridgeCallRequest;
import bridgecall.BridgeCallResponse;

import com.sydera.myids.network.ApiResult;

import kotlin.coroutines.Continuation;

public interface BridgeCallApi {
    @Nullable
    Object bridgeCall(
        @NotNull BridgeCallRequest request,
        @NotNull Continuation<? super ApiResult<BridgeCallResponse>> continuation
    );
}
