/*
 * Supplies OTPScreenUseCase objects to Dagger's object graph. The factory holds a PwdRepo
 * provider, and each get() asks that provider for a repository and passes it to the use-case
 * constructor through newInstance.
 */
package com.sydera.myids.onboarding.domainlayer;

import com.sydera.myids.onboarding.datalayer.repo.PwdRepo;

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
public final class ClientUseCaseFactory implements Factory<OTPScreenUseCase> {
  // Asked anew on every get(), so each new use case receives whatever the PwdRepo binding yields
  // at that moment.
  private final Provider<PwdRepo> repoProvider;

  public ClientUseCaseFactory(Provider<PwdRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public OTPScreenUseCase get() {
    return newInstance(repoProvider.get());
  }

  public static ClientUseCaseFactory create(Provider<PwdRepo> repoProvider) {
    return new ClientUseCaseFactory(repoProvider);
  }

  public static OTPScreenUseCase newInstance(PwdRepo repo) {
    return new OTPScreenUseCase(repo);
  }
}
