/*
 * Builds a SatelliteStateViewModel from a StatusRepository. get asks the provider for a repository
 * on each call and passes it to newInstance, which just calls the constructor. Nothing is cached,
 * so every get returns a new view model.
 */
package com.sydera.myids.onboarding.presentation.viewmodels;

import com.sydera.myids.home.repo.StatusRepository;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HomeRepoViewModelFactory implements Factory<SatelliteStateViewModel> {
  private final Provider<StatusRepository> homeRepositoryProvider;

  public HomeRepoViewModelFactory(Provider<StatusRepository> homeRepositoryProvider) {
    // The provider is only stored. No repository is obtained until get runs.
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  @Override
  public SatelliteStateViewModel get() {
    return newInstance(homeRepositoryProvider.get());
  }

  public static HomeRepoViewModelFactory create(Provider<StatusRepository> homeRepositoryProvider) {
    return new HomeRepoViewModelFactory(homeRepositoryProvider);
  }

  /**
   * A static entry point that builds the object without going through a provider.
   */
  public static SatelliteStateViewModel newInstance(StatusRepository homeRepository) {
    return new SatelliteStateViewModel(homeRepository);
  }
}
