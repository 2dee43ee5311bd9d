/*
 * Declares the SMS status call, keyed by a long smsId, resuming with an ApiResult of
 * SetSmsStatusApiResponse.
 */
package com.sydera.myids.network.sms_read_status;

import type.annotation.NonNull;
import type.annotation.Nullable;

import com.sydera.myids.network.ApiResult;

import kotlin.coroutines.Continuation;

public interface SmsReadStatusApi {

    @Nullable
    Object setSMSStatusAPI(long smsId, @NonNull Continuation<? super ApiResult<SetSmsStatusApiResponse>> continuation);

}
