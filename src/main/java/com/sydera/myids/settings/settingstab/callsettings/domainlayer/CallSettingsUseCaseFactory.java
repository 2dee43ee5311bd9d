/*
 * Creates CallForwardingUseCase objects for Dagger, each wrapping a CallForwardingRepo obtained
 * from the provider at the moment get runs, so the repo is resolved lazily for each use case.
 */
package com.sydera.myids.settings.settingstab.callsettings.domainlayer;

import com.sydera.myids.settings.settingstab.callsettings.datalayer.repo.CallForwardingRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CallSettingsUseCaseFactory implements Factory<CallForwardingUseCase> {
  /**
   * The provider is stored instead of a repo so that each get call reads it afresh; create builds
   * a new factory holding the given provider.
   */
  private final Provider<CallForwardingRepo> repoProvider;

  public CallSettingsUseCaseFactory(Provider<CallForwardingRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public CallForwardingUseCase get() {
    return newInstance(repoProvider.get());
  }

  public static CallSettingsUseCaseFactory create(Provider<CallForwardingRepo> repoProvider) {
    return new CallSettingsUseCaseFactory(repoProvider);
  }

  public static CallForwardingUseCase newInstance(CallForwardingRepo repo) {
    return new CallForwardingUseCase(repo);
  }
}
