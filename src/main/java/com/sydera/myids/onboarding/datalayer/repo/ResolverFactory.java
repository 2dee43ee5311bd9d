/*
 * Dagger factory supplying SlsNumberRepo without dependencies; each get yields a new repo built by
 * newInstance.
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
public final class ResolverFactory implements Factory<SlsNumberRepo> {
  @Override
  public SlsNumberRepo get() {
    return newInstance();
  }

  // Hands every caller the same factory, which InstanceHolder creates lazily on first access.
  public static ResolverFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SlsNumberRepo newInstance() {
    return new SlsNumberRepo();
  }

  private static final class InstanceHolder {
    @SuppressWarnings("InlineMeInliner")
    static final ResolverFactory INSTANCE = new ResolverFactory();
  }
}
