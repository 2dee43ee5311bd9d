/*
 * Declares three settings calls that share SIP credentials, organization and number. fetchSettings
 * and fetchSettingsSecondary send these as strings and return different response types,
 * SettingDndResponse and CallForwardResponse. updateSettings sends each value as a RequestBody
 * together with an action and a multipart image part, and resumes with DownloadImageStatus.
 */
package com.sydera.myids.network.setting_client;

import app.image.download.DownloadImageStatus;

import type.annotation.NonNull;
import type.annotation.Nullable;

import callsettings.CallForwardResponse;
import callsettings.SettingDndResponse;

import com.sydera.myids.network.ApiResult;

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface SettingApi {
    @Nullable
    Object fetchSettings(@NonNull String sipADK, @NonNull String sipPassword, @NonNull String organization, @NonNull String number, @NonNull Continuation<? super ApiResult<SettingDndResponse>> continuation);

    @Nullable
    Object fetchSettingsSecondary(@NonNull String sipADK, @NonNull String sipPassword, @NonNull String organization, @NonNull String number, @NonNull Continuation<? super ApiResult<CallForwardResponse>> continuation);

    @Nullable
    Object updateSettings(@NonNull RequestBody sipADK, @NonNull RequestBody sipPassword, @NonNull RequestBody organization, @NonNull RequestBody number, @NonNull RequestBody action, MultipartBody.@NonNull Part image, @NonNull Continuation<? super ApiResult<DownloadImageStatus>> continuation);


}
