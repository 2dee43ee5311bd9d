/*
 * Dagger factory for GetCallSyncRepo with no dependencies; get returns a new repo per call through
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
public final class CacheFactory implements Factory<GetCallSyncRepo> {
  @Override
  public GetCallSyncRepo get() {
    return newInstance();
  }

  // Returns the shared factory; the holder class delays its creation until this method first runs.
  public static CacheFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetCallSyncRepo newInstance() {
    return new GetCallSyncRepo();
  }

  private static final class InstanceHolder {
    @SuppressWarnings("InlineMeInliner")
    static final CacheFactory INSTANCE = new CacheFactory();
  }
}
