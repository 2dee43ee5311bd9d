/*
 * Hands Dagger a new DeviceNumberScreenUseCase on each get(), built around whatever PwdRepo the
 * stored provider returns at that moment.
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
public final class DataSourceFactory implements Factory<DeviceNumberScreenUseCase> {
  private final Provider<PwdRepo> repoProvider;

  public DataSourceFactory(Provider<PwdRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public DeviceNumberScreenUseCase get() {
    return newInstance(repoProvider.get());
  }

  public static DataSourceFactory create(Provider<PwdRepo> repoProvider) {
    return new DataSourceFactory(repoProvider);
  }

  // get() creates its use case through this static method. Callers that already hold a repository
  // can use it to get the same construction without a provider.
  public static DeviceNumberScreenUseCase newInstance(PwdRepo repo) {
    return new DeviceNumberScreenUseCase(repo);
  }
}
