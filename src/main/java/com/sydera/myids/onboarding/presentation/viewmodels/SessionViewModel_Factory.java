/*
 * Builds PermissionsViewModel instances. get() constructs one from a StatusRepository through
 * newInstance, then passes a VerifyInfoUseCase and a VerifyInfoADKHelper to
 * VerifyInfoViewModelMembersInjector for that instance, the same steps DashboardViewModel_Factory
 * takes. Each get() asks all three providers again and creates a new view model.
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
public final class SessionViewModel_Factory implements Factory<PermissionsViewModel> {
  private final Provider<StatusRepository> repoProvider;

  private final Provider<VerifyInfoUseCase> useCaseProvider;

  private final Provider<VerifyInfoADKHelper> repositoryProvider;

  public SessionViewModel_Factory(Provider<StatusRepository> repoProvider,
      Provider<VerifyInfoUseCase> useCaseProvider,
      Provider<VerifyInfoADKHelper> repositoryProvider) {
    this.repoProvider = repoProvider;
    this.useCaseProvider = useCaseProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PermissionsViewModel get() {
    // Constructor before injection: the use case and helper reach the instance only after
    // construction, so code in the constructor cannot rely on them.
    PermissionsViewModel instance = newInstance(repoProvider.get());
    VerifyInfoViewModelMembersInjector.injectVerifyInfoUseCase(instance, useCaseProvider.get());
    VerifyInfoViewModelMembersInjector.injectVerifyInfoADKHelper(instance, repositoryProvider.get());
    return instance;
  }

  public static SessionViewModel_Factory create(Provider<StatusRepository> repoProvider,
      Provider<VerifyInfoUseCase> useCaseProvider,
      Provider<VerifyInfoADKHelper> repositoryProvider) {
    return new SessionViewModel_Factory(repoProvider, useCaseProvider, repositoryProvider);
  }

  // Constructs only, so a caller using this directly gets a PermissionsViewModel without the use
  // case or helper passed in.
  public static PermissionsViewModel newInstance(StatusRepository repo) {
    return new PermissionsViewModel(repo);
  }
}
