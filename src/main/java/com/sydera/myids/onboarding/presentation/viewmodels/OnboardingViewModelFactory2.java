/*
 * Builds an OnboardingStateViewModel in two steps: the StatusRepository goes in through the
 * constructor, then the VerifyInfoUseCase and VerifyInfoADKHelper are set on the new object
 * through VerifyInfoViewModelMembersInjector. Each get() asks all three providers for values and
 * returns a new view model, while create and newInstance are static entry points for wiring the
 * factory or building one directly.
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
public final class OnboardingViewModelFactory2 implements Factory<OnboardingStateViewModel> {
  private final Provider<StatusRepository> repoProvider;

  private final Provider<VerifyInfoUseCase> domainUseCaseProvider;

  private final Provider<VerifyInfoADKHelper> dataSourceProvider;

  public OnboardingViewModelFactory2(Provider<StatusRepository> repoProvider,
      Provider<VerifyInfoUseCase> domainUseCaseProvider,
      Provider<VerifyInfoADKHelper> dataSourceProvider) {
    this.repoProvider = repoProvider;
    this.domainUseCaseProvider = domainUseCaseProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public OnboardingStateViewModel get() {
    OnboardingStateViewModel instance = newInstance(repoProvider.get());
    // These two members are set only after the constructor returns, so the constructor cannot rely
    // on either of them.
    VerifyInfoViewModelMembersInjector.injectVerifyInfoUseCase(instance, domainUseCaseProvider.get());
    VerifyInfoViewModelMembersInjector.injectVerifyInfoADKHelper(instance, dataSourceProvider.get());
    return instance;
  }

  public static OnboardingViewModelFactory2 create(Provider<StatusRepository> repoProvider,
      Provider<VerifyInfoUseCase> domainUseCaseProvider,
      Provider<VerifyInfoADKHelper> dataSourceProvider) {
    return new OnboardingViewModelFactory2(repoProvider, domainUseCaseProvider, dataSourceProvider);
  }

  /**
   * Only the repository is passed, so a caller using newInstance directly must set the use case
   * and helper itself.
   */
  public static OnboardingStateViewModel newInstance(StatusRepository repo) {
    return new OnboardingStateViewModel(repo);
  }
}
