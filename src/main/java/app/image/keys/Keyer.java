package app.image.keys;

import type.annotation.NonNull;
import type.annotation.Nullable;

import coil.request.Options;

/**
 * Converts data into a string key.
 */
public interface Keyer<T> {
    /**
     * The result may be null, so callers must handle a missing key.
     */
    @Nullable
    String key(@NonNull T data, @NonNull Options options);
}
