/*
 * A generic key-value store contract: a typed get that takes a caller-supplied default, and a put.
 */
package com.sydera.myids.vvm.datalayer.pref;

import type.annotation.NonNull;

public interface PreferenceStore {
    <T> T get(@NonNull String key, T defaultValue);

    <T> void put(@NonNull String key, T value);
}
