/*
 * Dagger factory for IdentifyUserRepo. With no inputs, both get and newInstance build a new repo
 * on every call.
 */
package com.sydera.myids.onboarding.datalayer.repo;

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
public final class ReaderFactory implements Factory<IdentifyUserRepo> {
  @Override
  public IdentifyUserRepo get() {
    return newInstance();
  }

  // Returns the shared factory held in InstanceHolder rather than allocating a new one per call.
  public static ReaderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IdentifyUserRepo newInstance() {
    return new IdentifyUserRepo();
  }

  private static final class InstanceHolder {
    @SuppressWarnings("InlineMeInliner")
    static final ReaderFactory INSTANCE = new ReaderFactory();
  }
}
