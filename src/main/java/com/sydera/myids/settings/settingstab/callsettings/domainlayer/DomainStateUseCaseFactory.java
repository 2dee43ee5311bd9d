/*
 * Dagger factory that pairs each new GetDataChannelUseCase with a GetDataChannelRepo fetched from
 * its provider on every get call; create wraps the provider in a new factory instead of returning
 * a shared one.
 */
package com.sydera.myids.settings.settingstab.callsettings.domainlayer;

import com.sydera.myids.settings.settingstab.callsettings.datalayer.repo.GetDataChannelRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DomainStateUseCaseFactory implements Factory<GetDataChannelUseCase> {
  private final Provider<GetDataChannelRepo> repoProvider;

  public DomainStateUseCaseFactory(Provider<GetDataChannelRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public GetDataChannelUseCase get() {
    // The provider is consulted here and not in the constructor, so no repo exists until a use
    // case is requested.
    return newInstance(repoProvider.get());
  }

  public static DomainStateUseCaseFactory create(Provider<GetDataChannelRepo> repoProvider) {
    return new DomainStateUseCaseFactory(repoProvider);
  }

  public static GetDataChannelUseCase newInstance(GetDataChannelRepo repo) {
    return new GetDataChannelUseCase(repo);
  }
}
