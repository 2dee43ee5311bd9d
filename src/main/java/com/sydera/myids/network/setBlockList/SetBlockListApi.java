/*
 * Declares the block-list call. Only number and organization must be non-null; the credentials,
 * changed and the list may be null, and version is a plain long.
 */
package com.sydera.myids.network.setBlockList;

import type.annotation.NonNull;
import type.annotation.Nullable;

import com.sydera.myids.network.ApiResult;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

public interface SetBlockListApi {

    @Nullable
    Object setBlockListAPI(@Nullable String sipAdk, @Nullable String password, @NonNull String number, @NonNull String organization, @Nullable String changed, long version, @Nullable ArrayList<String> blockList, @NonNull Continuation<? super ApiResult<SetBlockApiResponse>> continuation);


}
