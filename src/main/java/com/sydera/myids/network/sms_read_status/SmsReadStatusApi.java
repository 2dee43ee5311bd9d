package com.sydera.myids.network.sms_read_status;

import annotations.NonNull;
import annotations.Nullable;

import com.sydera.myids.network.ApiResult;

import kotlin.coroutines.Continuation;

public interface SmsReadStatusApi {

    /**
     * smsId is a primitive long, so a null id cannot be passed.
     */
    @Nullable
    Object getSmsReadStatus(long smsId, @NonNull Continuation<? super ApiResult<SetSmsStatusApiResponse>> continuation);

}
