/*
 * Declares the allow-ANI call, which takes SIP credentials and a number and, as a suspend
 * function, resumes with an ApiResult of SetAllowAniResponse.
 */
package com.sydera.myids.network.setAllowANI;

import type.annotation.NonNull;
import type.annotation.Nullable;

import com.sydera.myids.network.ApiResult;

import kotlin.coroutines.Continuation;

public interface SetAllowAniApi {

    @Nullable
    Object setAllowAni(@NonNull String sipAdk, @NonNull String sipPassword, @NonNull String number, @NonNull Continuation<? super ApiResult<SetAllowAniResponse>> continuation);

}
