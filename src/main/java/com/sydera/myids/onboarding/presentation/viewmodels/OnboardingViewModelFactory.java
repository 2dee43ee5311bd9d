/*
 * Builds TermsAndConditionViewModel with its no-argument constructor, then sets its use case
 * through TCViewModelMembersInjector. Each get() reads the provider once and returns a new view
 * model.
 */
package com.sydera.myids.onboarding.presentation.viewmodels;

import com.sydera.myids.onboarding.domainlayer.TermsAndConditionScreenUseCase;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OnboardingViewModelFactory implements Factory<TermsAndConditionViewModel> {
  private final Provider<TermsAndConditionScreenUseCase> onboardingUseCaseProvider;

  public OnboardingViewModelFactory(
      Provider<TermsAndConditionScreenUseCase> onboardingUseCaseProvider) {
    this.onboardingUseCaseProvider = onboardingUseCaseProvider;
  }

  @Override
  public TermsAndConditionViewModel get() {
    // newInstance() leaves the use case unset. A view model built through it alone lacks that
    // dependency until the injector call on the next line runs.
    TermsAndConditionViewModel instance = newInstance();
    TCViewModelMembersInjector.injectTermsAndConditionScreenUseCase(instance, onboardingUseCaseProvider.get());
    return instance;
  }

  public static OnboardingViewModelFactory create(
      Provider<TermsAndConditionScreenUseCase> onboardingUseCaseProvider) {
    return new OnboardingViewModelFactory(onboardingUseCaseProvider);
  }

  public static TermsAndConditionViewModel newInstance() {
    return new TermsAndConditionViewModel();
  }
}
