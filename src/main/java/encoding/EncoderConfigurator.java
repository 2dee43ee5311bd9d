package encoding;

import androidx.annotation.O_2;

/**
 * EncoderConfigurator facilitates configuration of {@link EncoderRegistry}.
 */
public interface EncoderConfigurator {
    /** Configures the passed {@link EncoderRegistry}. */
    public void configure(@O_2 EncoderRegistry<?> service);
}
