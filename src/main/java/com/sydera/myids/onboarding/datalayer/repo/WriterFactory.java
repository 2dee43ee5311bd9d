/*
 * Dagger factory for PwdRepo with no dependencies. Every get or newInstance call builds a new
 * repo, while the factory itself is shared.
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
public final class WriterFactory implements Factory<PwdRepo> {
  @Override
  public PwdRepo get() {
    return newInstance();
  }

  public static WriterFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PwdRepo newInstance() {
    return new PwdRepo();
  }

  // Holder that builds the shared factory on the first use of create.
  private static final class InstanceHolder {
    @SuppressWarnings("InlineMeInliner")
    static final WriterFactory INSTANCE = new WriterFactory();
  }
}
