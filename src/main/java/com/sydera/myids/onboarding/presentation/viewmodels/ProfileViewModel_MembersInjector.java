/*
 * Sets the use case and helper on an existing OnboardingStateViewModel. It forwards fresh provider
 * values to VerifyInfoViewModelMembersInjector's static methods, the same ones that
 * DashboardViewModel_Factory and SessionViewModel_Factory call for their own view models.
 */
package com.sydera.myids.onboarding.presentation.viewmodels;

import com.sydera.myids.onboarding.datalayer.VerifyInfoADKHelper;
import com.sydera.myids.onboarding.domainlayer.VerifyInfoUseCase;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProfileViewModel_MembersInjector implements MembersInjector<OnboardingStateViewModel> {
  private final Provider<VerifyInfoUseCase> useCase;

  // Supplies the VerifyInfoADKHelper that is passed to injectVerifyInfoADKHelper.
  private final Provider<VerifyInfoADKHelper> repository;

  public ProfileViewModel_MembersInjector(Provider<VerifyInfoUseCase> useCase,
      Provider<VerifyInfoADKHelper> repository) {
    this.useCase = useCase;
    this.repository = repository;
  }

  @Override
  public void injectMembers(OnboardingStateViewModel instance) {
    // Use case first, helper second; each call fetches anew from both providers, so repeated
    // injection replaces both values.
    VerifyInfoViewModelMembersInjector.injectVerifyInfoUseCase(instance, useCase.get());
    VerifyInfoViewModelMembersInjector.injectVerifyInfoADKHelper(instance, repository.get());
  }

  public static MembersInjector<OnboardingStateViewModel> create(
      Provider<VerifyInfoUseCase> useCase, Provider<VerifyInfoADKHelper> repository) {
    return new ProfileViewModel_MembersInjector(useCase, repository);
  }
}
