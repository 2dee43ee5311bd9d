/*
 * Creates SetTdmSmsEnableUseCase objects for Dagger, each wrapping the SetTdmSmsEnableRepo that
 * the stored provider returns when get() is called.
 */
package com.sydera.myids.onboarding.domainlayer;

import com.sydera.myids.onboarding.datalayer.repo.SetTdmSmsEnableRepo;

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
public final class RepoLoaderFactory implements Factory<SetTdmSmsEnableUseCase> {
  // Set once in the constructor and final, so every use case from this factory draws its
  // repository from the same provider.
  private final Provider<SetTdmSmsEnableRepo> repoProvider;

  public RepoLoaderFactory(Provider<SetTdmSmsEnableRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public SetTdmSmsEnableUseCase get() {
    return newInstance(repoProvider.get());
  }

  public static RepoLoaderFactory create(Provider<SetTdmSmsEnableRepo> repoProvider) {
    return new RepoLoaderFactory(repoProvider);
  }

  public static SetTdmSmsEnableUseCase newInstance(SetTdmSmsEnableRepo repo) {
    return new SetTdmSmsEnableUseCase(repo);
  }
}
