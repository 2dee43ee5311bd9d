/*
 * Produces GetSLSNumberUseCase objects for Dagger. Each get() takes an SlsNumberRepo from the
 * stored provider and wraps it in a new use case through newInstance.
 */
package com.sydera.myids.onboarding.domainlayer;

import com.sydera.myids.onboarding.datalayer.repo.SlsNumberRepo;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RepoAdapterFactory implements Factory<GetSLSNumberUseCase> {
  // A provider is stored rather than a resolved repository, so the repository is looked up only
  // when get() runs.
  private final Provider<SlsNumberRepo> repoProvider;

  public RepoAdapterFactory(Provider<SlsNumberRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public GetSLSNumberUseCase get() {
    return newInstance(repoProvider.get());
  }

  public static RepoAdapterFactory create(Provider<SlsNumberRepo> repoProvider) {
    return new RepoAdapterFactory(repoProvider);
  }

  public static GetSLSNumberUseCase newInstance(SlsNumberRepo repo) {
    return new GetSLSNumberUseCase(repo);
  }
}
