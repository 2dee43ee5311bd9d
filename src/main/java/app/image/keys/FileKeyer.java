/*
 * Builds an image cache key from a file's path, optionally suffixed with its last-modified time so
 * an edited file yields a different key.
 */
package app.image.keys;

import type.annotation.NonNull;

import coil.request.Options;

import java.io.File;

public final class FileKeyer implements Keyer<File> {
    private final boolean includeModifiedTime;

    public FileKeyer(boolean includeModifiedTime) {
        this.includeModifiedTime = includeModifiedTime;
    }

    @NonNull
    @Override
    public String key(@NonNull File data, @NonNull Options options) {
        if (includeModifiedTime) {
            // Example: path a.png with lastModified 1000 gives the key "a.png:1000".
            return data.getPath() + ':' + data.lastModified();
        }
        return data.getPath();
    }
}
