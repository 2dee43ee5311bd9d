/*
 * Builds SatelliteNetworkViewModel instances for the dependency graph. get() constructs one
 * through newInstance with a StatusRepository, then hands a VerifyInfoUseCase and a
 * VerifyInfoADKHelper to VerifyInfoViewModelMembersInjector for that same instance. Every get()
 * asks each of the three providers again and calls new, so each call returns a separate view
 * model.
 */
package com.sydera.myids.onboarding.presentation.viewmodels;

import com.sydera.myids.home.repo.StatusRepository;
import com.sydera.myids.onboarding.datalayer.VerifyInfoADKHelper;
import com.sydera.myids.onboarding.domainlayer.VerifyInfoUseCase;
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
public final class DashboardViewModel_Factory implements Factory<SatelliteNetworkViewModel> {
  private final Provider<StatusRepository> repoProvider;

  private final Provider<VerifyInfoUseCase> useCaseProvider;

  private final Provider<VerifyInfoADKHelper> repositoryProvider;

  public DashboardViewModel_Factory(Provider<StatusRepository> repoProvider,
      Provider<VerifyInfoUseCase> useCaseProvider,
      Provider<VerifyInfoADKHelper> repositoryProvider) {
    this.repoProvider = repoProvider;
    this.useCaseProvider = useCaseProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SatelliteNetworkViewModel get() {
    // Construction comes first and the two injector calls follow, so code run by the constructor
    // cannot yet use the use case or helper; only the StatusRepository is available to it.
    SatelliteNetworkViewModel instance = newInstance(repoProvider.get());
    VerifyInfoViewModelMembersInjector.injectVerifyInfoUseCase(instance, useCaseProvider.get());
    VerifyInfoViewModelMembersInjector.injectVerifyInfoADKHelper(instance, repositoryProvider.get());
    return instance;
  }

  public static DashboardViewModel_Factory create(Provider<StatusRepository> repoProvider,
      Provider<VerifyInfoUseCase> useCaseProvider,
      Provider<VerifyInfoADKHelper> repositoryProvider) {
    return new DashboardViewModel_Factory(repoProvider, useCaseProvider, repositoryProvider);
  }

  // Static so the graph can construct directly when it already holds a StatusRepository; it only
  // constructs and does no member injection.
  public static SatelliteNetworkViewModel newInstance(StatusRepository repo) {
    return new SatelliteNetworkViewModel(repo);
  }
}
