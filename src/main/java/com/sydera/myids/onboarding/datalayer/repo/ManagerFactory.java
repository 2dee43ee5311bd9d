/*
 * Dagger factory for GetCallSyncUseCase, which depends on a GetCallSyncRepo. Unlike the
 * holder-based factories, create makes a new factory on each call, wrapping the given provider.
 */
package com.sydera.myids.onboarding.datalayer.repo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ManagerFactory implements Factory<GetCallSyncUseCase> {
  private final Provider<GetCallSyncRepo> provider;

  public ManagerFactory(Provider<GetCallSyncRepo> provider) {
    this.provider = provider;
  }

  @Override
  public GetCallSyncUseCase get() {
    // Asks the provider for a repo on every call, so whether use cases share one repo depends on
    // what that provider hands out.
    return newInstance(provider.get());
  }

  public static ManagerFactory create(Provider<GetCallSyncRepo> provider) {
    return new ManagerFactory(provider);
  }

  public static GetCallSyncUseCase newInstance(GetCallSyncRepo cacheRepo) {
    return new GetCallSyncUseCase(cacheRepo);
  }
}
