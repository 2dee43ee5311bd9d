/*
 * Builds VerifyInfoADKHelper instances for Dagger. The helper has a no-argument constructor, so
 * get simply forwards to newInstance and returns a new object each time.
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
public final class ModelFactory implements Factory<VerifyInfoADKHelper> {
  @Override
  public VerifyInfoADKHelper get() {
    return newInstance();
  }

  public static ModelFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VerifyInfoADKHelper newInstance() {
    return new VerifyInfoADKHelper();
  }

  // Keeps the single factory that create returns; it is initialized lazily and only once.
  private static final class InstanceHolder {
    @SuppressWarnings("InlineMeInliner")
    static final ModelFactory INSTANCE = new ModelFactory();
  }
}
