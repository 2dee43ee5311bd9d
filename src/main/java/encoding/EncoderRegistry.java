/*
 * Registry of Firebase encoders keyed by class; the self-bounded type T lets both object and value
 * overloads return the concrete registry for chaining.
 */
package encoding;

import androidx.annotation.NonNull;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;

public interface EncoderRegistry<T extends EncoderRegistry<T>> {
    @NonNull
    public <U> T registerEncoder(@NonNull Class<U> clazz, @NonNull ObjectEncoder<? super U> encoder);

    @NonNull
    public <U> T registerEncoder(@NonNull Class<U> clazz, @NonNull ValueEncoder<? super U> encoder);
}
