/*
 * Declares a coroutine-style network call taking an action, a number and a voicemail string; the
 * Continuation receives an ApiResult wrapping RegisterVVMResponse.
 */
package app.vvm2;

import type.annotation.NonNull;
import type.annotation.Nullable;

import com.sydera.myids.network.ApiResult;

import kotlin.coroutines.Continuation;

public interface RemoteService {
    /**
     * Makes a network request.
     */
    @Nullable
    Object submit(@NonNull String action, @NonNull String number, @NonNull String voicemail,
                  @NonNull Continuation<? super ApiResult<RegisterVVMResponse>> continuation);
}
