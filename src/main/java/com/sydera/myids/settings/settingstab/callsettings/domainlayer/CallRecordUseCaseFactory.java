/*
 * Dagger factory that builds CallHandlingUseCase objects around a CallHandlingRepo taken from an
 * injected provider. Unlike the argument-free factories, create returns a new factory on each
 * call. get asks the provider for a repo every time it builds a use case.
 */
package com.sydera.myids.settings.settingstab.callsettings.domainlayer;

import com.sydera.myids.settings.settingstab.callsettings.datalayer.repo.CallHandlingRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CallRecordUseCaseFactory implements Factory<CallHandlingUseCase> {
  private final Provider<CallHandlingRepo> repoProvider;

  public CallRecordUseCaseFactory(Provider<CallHandlingRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public CallHandlingUseCase get() {
    // Whether the repo is shared between use cases or new each time depends on the provider that
    // was passed in.
    return newInstance(repoProvider.get());
  }

  public static CallRecordUseCaseFactory create(Provider<CallHandlingRepo> repoProvider) {
    return new CallRecordUseCaseFactory(repoProvider);
  }

  public static CallHandlingUseCase newInstance(CallHandlingRepo repo) {
    return new CallHandlingUseCase(repo);
  }
}
