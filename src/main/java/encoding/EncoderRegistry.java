package encoding;

import androidx.annotation.O_2;

import com.google.firebase.encoders.e_2;
import com.google.firebase.encoders.g_2;

/**
 * T is the implementing type itself, so each register call returns it and calls can be chained.
 */
public interface EncoderRegistry<T extends EncoderRegistry<T>> {
    @O_2
    public <U> T registerEncoder(@O_2 Class<U> clazz, @O_2 e_2<? super U> encoder);

    @O_2
    public <U> T registerEncoder(@O_2 Class<U> clazz, @O_2 g_2<? super U> encoder);
}
