/*
 * Callbacks for an auth flow: token on success, cancel, account-status success, or failure text.
 */
package com.norrizo.android.common.utils;

import type.annotation.NonNull;

public interface MsalAuthCallback {
    void onSuccess(@NonNull String authToken);

    void onCancel();

    void registeredAccountStatusSuccess();

    void onFail(@NonNull String exception);
}
