/*
 * Supplies VerifyInfoUseCase objects to Dagger, creating a new one on each get() around the
 * VerifyInfoRepo that the stored provider returns.
 */
package com.sydera.myids.onboarding.domainlayer;

import com.sydera.myids.onboarding.datalayer.repo.VerifyInfoRepo;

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
public final class SessionUseCaseFactory implements Factory<VerifyInfoUseCase> {
  private final Provider<VerifyInfoRepo> repoProvider;

  public SessionUseCaseFactory(Provider<VerifyInfoRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public VerifyInfoUseCase get() {
    // The repository lookup runs first and its result goes straight into newInstance, so a
    // provider that throws stops the use case from being built.
    return newInstance(repoProvider.get());
  }

  public static SessionUseCaseFactory create(Provider<VerifyInfoRepo> repoProvider) {
    return new SessionUseCaseFactory(repoProvider);
  }

  public static VerifyInfoUseCase newInstance(VerifyInfoRepo repo) {
    return new VerifyInfoUseCase(repo);
  }
}
