/*
 * Static helpers for rejected buffer position and limit changes. Each builds an
 * IllegalStateException message and throws it, so despite the Void return type none of them
 * returns normally.
 */
package app.buffer;

import type.annotation.NonNull;

import kotlin.PublishedApi;

public final class BufferErrorsKt {

    @PublishedApi
    @NonNull
    public static final Void throwPositionOutOfRange(
            int pos,
            int size
    ) {
        // For example, pos 12 and size 8 produce "Wrong buffer position change: 12. Position
        // should be moved forward only by at most size bytes (size = 8)".
        throw new IllegalStateException(
                "Wrong buffer position change: " + pos +
                        ". Position should be moved forward only by at most size bytes (size = " + size + ")"
        );
    }


    @PublishedApi
    @NonNull
    public static final Void throwNegativeShift(int shift) {
        throw new IllegalStateException(
                "Wrong buffer position change: negative shift " + shift
        );
    }

    @PublishedApi
    @NonNull
    public static final Void throwLimitChangeNotAllowed() {
        throw new IllegalStateException("Limit change is now allowed");
    }
}
