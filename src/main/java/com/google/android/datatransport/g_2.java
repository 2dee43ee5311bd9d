/*
 * Value with two optional byte arrays and an optional string, built through the nested builder
 * that a() returns: set the parts with b, c and d, then call a() on the builder to get the value.
 */
package com.google.android.datatransport;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.auto.value.AutoValue;

@AutoValue
public abstract class g_2 {

  public static a_2 a() {
    return new b_2.b_3();
  }

  @Nullable
  public abstract byte[] b();

  @Nullable
  public abstract byte[] c();

  @Nullable
  public abstract String d();

  /** The builder used to construct {@link g_2}. */
  @AutoValue.Builder
  public abstract static class a_2 {

    @NonNull
    public abstract g_2 a();

    @NonNull
    public abstract a_2 b(byte[] bytes);

    @NonNull
    public abstract a_2 c(byte[] bytes);

    @NonNull
    public abstract a_2 d(String value);
  }
}
