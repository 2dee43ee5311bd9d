/*
 * Immutable event value holding a payload, a priority, an optional integer code and two optional
 * attachments of types i_2 and g_2. Callers build it only through the 24 static factories. Each
 * factory picks a priority and which optional parts to fill, leaves the others null, and passes
 * everything to a_2 in the order code, payload, priority, i_2, g_2. Readers then use the five
 * abstract accessors, whose order differs from those constructor arguments.
 */
package com.google.android.datatransport;

import androidx.annotation.Nullable;
import com.google.auto.value.AutoValue;

/**
 * Abstract event value; the static factories pick the priority and fill in the optional parts.
 *
 * @param <T> The payload type.
 */
@AutoValue
public abstract class f_2<T> {

  /**
   * A, B and C, together with z, are the factories with no code and HIGHEST priority; for example,
   * A(p, ctx) builds the same event as z(p) but with ctx as the g_2 part.
   */
  public static <T> f_2<T> A(
      T payload, @Nullable g_2 transportContext) {
    return new a_2<>(/* code= */ null, payload, Priority.HIGHEST, null, transportContext);
  }

  public static <T> f_2<T> B(
      T payload, @Nullable i_2 productData) {
    return new a_2<>(/* code= */ null, payload, Priority.HIGHEST, productData, null);
  }

  public static <T> f_2<T> C(
      T payload, @Nullable i_2 productData,
      @Nullable g_2 transportContext) {
    return new a_2<>(/* code= */ null, payload, Priority.HIGHEST, productData, transportContext);
  }

  /**
   * f to i take a code with DEFAULT priority; n to q and v to y are the same four shapes with
   * VERY_LOW and HIGHEST. The int code is boxed, e.g. f(7, p) stores Integer 7.
   */
  public static <T> f_2<T> f(int code, T payload) {
    return new a_2<>(code, payload, Priority.DEFAULT, null, null);
  }

  public static <T> f_2<T> g(
      int code, T payload, @Nullable g_2 transportContext) {
    return new a_2<>(code, payload, Priority.DEFAULT, null, transportContext);
  }

  public static <T> f_2<T> h(
      int code, T payload, @Nullable i_2 productData) {
    return new a_2<>(code, payload, Priority.DEFAULT, productData, null);
  }

  public static <T> f_2<T> i(
      int code, T payload, @Nullable i_2 productData,
      @Nullable g_2 transportContext) {
    return new a_2<>(code, payload, Priority.DEFAULT, productData, transportContext);
  }

  /**
   * j to m, r to u, and z with A to C are the code-free counterparts, passing null as the code.
   */
  public static <T> f_2<T> j(T payload) {
    return new a_2<>(/* code= */ null, payload, Priority.DEFAULT, null, null);
  }

  public static <T> f_2<T> k(
      T payload, @Nullable g_2 transportContext) {
    return new a_2<>(/* code= */ null, payload, Priority.DEFAULT, null, transportContext);
  }

  public static <T> f_2<T> l(
      T payload, @Nullable i_2 productData) {
    return new a_2<>(/* code= */ null, payload, Priority.DEFAULT, productData, null);
  }

  public static <T> f_2<T> m(
      T payload, @Nullable i_2 productData,
      @Nullable g_2 transportContext) {
    return new a_2<>(/* code= */ null, payload, Priority.DEFAULT, productData, transportContext);
  }

  public static <T> f_2<T> n(int code, T payload) {
    return new a_2<>(code, payload, Priority.VERY_LOW, null, null);
  }

  public static <T> f_2<T> o(
      int code, T payload, @Nullable g_2 transportContext) {
    return new a_2<>(code, payload, Priority.VERY_LOW, null, transportContext);
  }

  public static <T> f_2<T> p(
      int code, T payload, @Nullable i_2 productData) {
    return new a_2<>(code, payload, Priority.VERY_LOW, productData, null);
  }

  public static <T> f_2<T> q(
      int code, T payload, @Nullable i_2 productData,
      @Nullable g_2 transportContext) {
    return new a_2<>(code, payload, Priority.VERY_LOW, productData, transportContext);
  }

  public static <T> f_2<T> r(T payload) {
    return new a_2<>(/* code= */ null, payload, Priority.VERY_LOW, null, null);
  }

  public static <T> f_2<T> s(
      T payload, @Nullable g_2 transportContext) {
    return new a_2<>(/* code= */ null, payload, Priority.VERY_LOW, null, transportContext);
  }

  public static <T> f_2<T> t(
      T payload, @Nullable i_2 productData) {
    return new a_2<>(/* code= */ null, payload, Priority.VERY_LOW, productData, null);
  }

  public static <T> f_2<T> u(
      T payload, @Nullable i_2 productData,
      @Nullable g_2 transportContext) {
    return new a_2<>(/* code= */ null, payload, Priority.VERY_LOW, productData, transportContext);
  }

  public static <T> f_2<T> v(int code, T payload) {
    return new a_2<>(code, payload, Priority.HIGHEST, null, null);
  }

  public static <T> f_2<T> w(
      int code, T payload, @Nullable g_2 transportContext) {
    return new a_2<>(code, payload, Priority.HIGHEST, null, transportContext);
  }

  public static <T> f_2<T> x(
      int code, T payload, @Nullable i_2 productData) {
    return new a_2<>(code, payload, Priority.HIGHEST, productData, null);
  }

  public static <T> f_2<T> y(
      int code, T payload, @Nullable i_2 productData,
      @Nullable g_2 transportContext) {
    return new a_2<>(code, payload, Priority.HIGHEST, productData, transportContext);
  }

  public static <T> f_2<T> z(T payload) {
    return new a_2<>(/* code= */ null, payload, Priority.HIGHEST, null, null);
  }

  /**
   * By type this is the code: null when the event came from a factory without a code parameter.
   */
  @Nullable
  public abstract Integer a();

  @Nullable
  public abstract g_2 b();

  /**
   * The payload, the only part that every factory takes.
   */
  public abstract T c();

  /**
   * One of HIGHEST, DEFAULT or VERY_LOW, fixed by which factory built the event.
   */
  public abstract Priority d();

  @Nullable
  public abstract i_2 e();
}
