/*
 * Builds GetAllowAniUseCase objects for injection, passing each one a GetAllowAniRepo drawn from
 * the stored provider. There is no singleton holder here: create makes a new factory, and each get
 * makes a new use case.
 */
package com.sydera.myids.settings.settingstab.callsettings.domainlayer;

import com.sydera.myids.settings.settingstab.callsettings.datalayer.repo.GetAllowAniRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DomainResultUseCaseFactory implements Factory<GetAllowAniUseCase> {
  private final Provider<GetAllowAniRepo> repoProvider;

  public DomainResultUseCaseFactory(Provider<GetAllowAniRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public GetAllowAniUseCase get() {
    return newInstance(repoProvider.get());
  }

  public static DomainResultUseCaseFactory create(Provider<GetAllowAniRepo> repoProvider) {
    return new DomainResultUseCaseFactory(repoProvider);
  }

  /**
   * Accepts a ready repo, so a use case can be built without any provider.
   */
  public static GetAllowAniUseCase newInstance(GetAllowAniRepo repo) {
    return new GetAllowAniUseCase(repo);
  }
}
