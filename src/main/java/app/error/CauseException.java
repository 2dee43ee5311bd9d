package app.error;

import org.jetbrains.annotations.Nullable;

/**
 * An {@link Exception} wrapping an optional {@link Throwable} cause.
 */
public final class CauseException extends Exception {
    /**
     * Creates a new instance of {@code CauseException} without a cause.
     */
    public CauseException() {
        this(null);
    }
    
    /**
     * Creates a new instance of {@code CauseException}.
     *
     * @param cause The exception's cause, which may be null.
     */
    public CauseException(@Nullable final Throwable cause) {
        // Exception(Throwable) sets the message to cause.toString(), or leaves it null when the
        // cause is null.
        super(cause);
    }
}
