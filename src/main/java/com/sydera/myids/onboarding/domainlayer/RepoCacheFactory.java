/*
 * Supplies GetIdentityUseCase objects to Dagger, building each one from the GetIdentityInfoRepo
 * that the stored provider returns when get() runs.
 */
package com.sydera.myids.onboarding.domainlayer;

import com.sydera.myids.onboarding.datalayer.repo.GetIdentityInfoRepo;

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
public final class RepoCacheFactory implements Factory<GetIdentityUseCase> {
  private final Provider<GetIdentityInfoRepo> repoProvider;

  public RepoCacheFactory(Provider<GetIdentityInfoRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public GetIdentityUseCase get() {
    // No instance is kept between calls, so two get() calls give two distinct use cases even if
    // the provider returns one shared repository.
    return newInstance(repoProvider.get());
  }

  public static RepoCacheFactory create(Provider<GetIdentityInfoRepo> repoProvider) {
    return new RepoCacheFactory(repoProvider);
  }

  public static GetIdentityUseCase newInstance(GetIdentityInfoRepo repo) {
    return new GetIdentityUseCase(repo);
  }
}
