/*
 * Supplies GetE911StatusRepo for Dagger. The repo takes no constructor arguments, and a new one is
 * built on each get or newInstance call.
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
public final class LoaderFactory implements Factory<GetE911StatusRepo> {
  @Override
  public GetE911StatusRepo get() {
    return newInstance();
  }

  // Always returns the same factory instance, created lazily by InstanceHolder.
  public static LoaderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetE911StatusRepo newInstance() {
    return new GetE911StatusRepo();
  }

  private static final class InstanceHolder {
    @SuppressWarnings("InlineMeInliner")
    static final LoaderFactory INSTANCE = new LoaderFactory();
  }
}
