/*
 * Declares the call that sets TDM SMS on or off for a number using SIP credentials, resuming with
 * an ApiResult of ResultResponse.
 */
package com.sydera.myids.network.setTDMSmsEnable;

import app.model.ResultResponse;

import type.annotation.NonNull;
import type.annotation.Nullable;

import com.sydera.myids.network.ApiResult;

import kotlin.coroutines.Continuation;

public interface SetTdmSmsEnableApi {
    @Nullable
    Object setTDMSMSEnable(@NonNull String sipAdk, @NonNull String sipPassword, @NonNull String number, boolean enabled, @NonNull Continuation<? super ApiResult<ResultResponse>> continuation);


}
