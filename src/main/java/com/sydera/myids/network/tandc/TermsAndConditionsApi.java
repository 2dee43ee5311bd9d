/*
 * Declares the terms-and-conditions fetch, which yields the raw ResponseBody inside ApiResult
 * rather than a parsed model, so callers read the body themselves.
 */
package com.sydera.myids.network.tandc;

import type.annotation.NonNull;
import type.annotation.Nullable;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import com.sydera.myids.network.ApiResult;

public interface TermsAndConditionsApi {

    @Nullable
    Object getTermsAndConditions(@NonNull TermsAndConditionRequest termsAndConditionRequest, @NonNull Continuation<? super ApiResult<? extends ResponseBody>> continuation);

}
