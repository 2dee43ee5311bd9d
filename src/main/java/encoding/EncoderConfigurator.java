package encoding;

import androidx.annotation.NonNull;

/**
 * EncoderConfigurator facilitates configuration of {@link EncoderRegistry}.
 */
public interface EncoderConfigurator {
    /** Configures the passed {@link EncoderRegistry}. */
    public void configure(@NonNull EncoderRegistry<?> service);
}
