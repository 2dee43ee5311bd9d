/*
 * Value wrapping an optional Integer product id: b() creates it and a() reads the id back.
 */
package com.google.android.datatransport;

import androidx.annotation.Nullable;
import com.google.auto.value.AutoValue;

@AutoValue
public abstract class i_2 {

    public static i_2 b(@Nullable Integer productId) {
        return new c_2(productId);
    }

    @Nullable
    public abstract Integer a();
}
