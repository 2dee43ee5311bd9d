/*
 * Dagger factory that creates OtpAdkHelper through its no-argument constructor, yielding a new
 * helper on each get or newInstance call.
 */
package com.sydera.myids.onboarding.datalayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SessionFactory implements Factory<OtpAdkHelper> {
  @Override
  public OtpAdkHelper get() {
    return newInstance();
  }

  public static SessionFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OtpAdkHelper newInstance() {
    return new OtpAdkHelper();
  }

  // Holds the lone factory returned by create, built lazily when this holder class first loads.
  private static final class InstanceHolder {
    @SuppressWarnings("InlineMeInliner")
    static final SessionFactory INSTANCE = new SessionFactory();
  }
}
