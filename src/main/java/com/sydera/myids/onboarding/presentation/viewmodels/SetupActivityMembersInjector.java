/*
 * Fills two fields of a SatelliteNetworkViewModel: a verify-info use case and a verify-info
 * helper. Each value is taken from its provider when injectMembers() runs and written through
 * VerifyInfoViewModelMembersInjector's static setters. create() only wraps the two providers in a
 * new injector.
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
public final class SetupActivityMembersInjector implements MembersInjector<SatelliteNetworkViewModel> {
  private final Provider<VerifyInfoUseCase> onboardingStatusUseCaseProvider;

  private final Provider<VerifyInfoADKHelper> onboardingDataHelperProvider;

  public SetupActivityMembersInjector(
      Provider<VerifyInfoUseCase> onboardingStatusUseCaseProvider,
      Provider<VerifyInfoADKHelper> onboardingDataHelperProvider) {
    this.onboardingStatusUseCaseProvider = onboardingStatusUseCaseProvider;
    this.onboardingDataHelperProvider = onboardingDataHelperProvider;
  }

  public static MembersInjector<SatelliteNetworkViewModel> create(
      Provider<VerifyInfoUseCase> onboardingStatusUseCaseProvider,
      Provider<VerifyInfoADKHelper> onboardingDataHelperProvider) {
    return new SetupActivityMembersInjector(onboardingStatusUseCaseProvider, onboardingDataHelperProvider);
  }

  /**
   * The use case is written before the helper. Each provider's get() runs just before its setter,
   * so if the second provider fails, the first field has already been assigned.
   */
  @Override
  public void injectMembers(SatelliteNetworkViewModel instance) {
    VerifyInfoViewModelMembersInjector.injectVerifyInfoUseCase(instance, onboardingStatusUseCaseProvider.get());
    VerifyInfoViewModelMembersInjector.injectVerifyInfoADKHelper(instance, onboardingDataHelperProvider.get());
  }
}
