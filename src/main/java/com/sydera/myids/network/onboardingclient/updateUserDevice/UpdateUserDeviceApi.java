/*
 * Declares the token update call, seen from Kotlin as a suspend function resuming with an
 * ApiResult of UpdateUserDeviceResponse.
 */
package com.sydera.myids.network.onboardingclient.updateUserDevice;

import type.annotation.NonNull;
import type.annotation.Nullable;

import com.sydera.myids.network.ApiResult;

import device.update.UpdateUserDeviceResponse;

import kotlin.coroutines.Continuation;

public interface UpdateUserDeviceApi {
    @Nullable
    Object updateToken(@NonNull Continuation<? super ApiResult<UpdateUserDeviceResponse>> continuation);

}
