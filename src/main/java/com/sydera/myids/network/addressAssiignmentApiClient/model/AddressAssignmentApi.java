/*
 * Declares one suspending call that sends an AddressAssignmentRequest and resolves, through the
 * trailing Continuation, to an ApiResult of AddressAssignmentResponse.
 */
package com.sydera.myids.network.addressAssiignmentApiClient.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.sydera.myids.network.ApiResult;

import kotlin.coroutines.Continuation;

public interface AddressAssignmentApi {
    @Nullable
    Object requestAddressAssignment(
        @NotNull AddressAssignmentRequest request,
        @NotNull Continuation<? super ApiResult<AddressAssignmentResponse>> continuation
    );
}
