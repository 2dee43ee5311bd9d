/*
 * Builds AppUsageUseCase objects for Dagger from a Provider of GetAppDataUsageRepo. Each get call
 * pulls a repository from that provider and passes it to the use case constructor through
 * newInstance.
 */
package com.sydera.myids.settings.settingstab.appusage.domainlayer;

import com.sydera.myids.settings.settingstab.appusage.datalayer.repo.GetAppDataUsageRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class AppUsageUseCaseFactory implements Factory<AppUsageUseCase> {
  /**
   * Read on every get, not at construction, so a repository is obtained only when a use case is
   * actually built.
   */
  private final Provider<GetAppDataUsageRepo> repositoryProvider;

  public AppUsageUseCaseFactory(Provider<GetAppDataUsageRepo> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AppUsageUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static AppUsageUseCaseFactory create(Provider<GetAppDataUsageRepo> repositoryProvider) {
    // Unlike the dependency-free factories, this makes a new factory on each call because each one
    // wraps its own provider.
    return new AppUsageUseCaseFactory(repositoryProvider);
  }

  public static AppUsageUseCase newInstance(GetAppDataUsageRepo repository) {
    return new AppUsageUseCase(repository);
  }
}
