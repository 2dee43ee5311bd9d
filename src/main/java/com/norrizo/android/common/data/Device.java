/*
 * One method contract: sendData takes a Context and a DataProviderModel and reports a Boolean back
 * through callback.
 */
package com.norrizo.android.common.data;

import kotlin.jvm.functions.Function1;

import type.annotation.NonNull;

import android.content.Context;

import kotlin.Unit;

public interface Device {
    void sendData(@NonNull Context context, @NonNull DataProviderModel data, @NonNull Function1<? super Boolean, Unit> callback);
}
