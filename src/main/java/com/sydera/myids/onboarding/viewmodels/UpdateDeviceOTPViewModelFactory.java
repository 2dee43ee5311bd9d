/*
 * Builds an UpdateDeviceOTPViewModel by passing a StatusRepository to its constructor and then
 * setting its OTPScreenUseCase field through UpdateDeviceOTPMembersInjector. Each get() pulls from
 * both providers and returns a new view model, while create and newInstance are static entry
 * points for wiring the factory or building from a repository at hand.
 */
package com.sydera.myids.onboarding.viewmodels;

import com.sydera.myids.home.repo.StatusRepository;
import com.sydera.myids.onboarding.domainlayer.OTPScreenUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UpdateDeviceOTPViewModelFactory implements Factory<UpdateDeviceOTPViewModel> {
  private final Provider<StatusRepository> repoProvider;

  private final Provider<OTPScreenUseCase> oTPScreenUseCaseProvider;

  public UpdateDeviceOTPViewModelFactory(Provider<StatusRepository> repoProvider,
      Provider<OTPScreenUseCase> oTPScreenUseCaseProvider) {
    this.repoProvider = repoProvider;
    this.oTPScreenUseCaseProvider = oTPScreenUseCaseProvider;
  }

  @Override
  public UpdateDeviceOTPViewModel get() {
    UpdateDeviceOTPViewModel instance = newInstance(repoProvider.get());
    // This runs after construction, so the use case is still unset while the constructor executes.
    UpdateDeviceOTPMembersInjector.injectOTPScreenUseCase(instance, oTPScreenUseCaseProvider.get());
    return instance;
  }

  public static UpdateDeviceOTPViewModelFactory create(Provider<StatusRepository> repoProvider,
      Provider<OTPScreenUseCase> oTPScreenUseCaseProvider) {
    return new UpdateDeviceOTPViewModelFactory(repoProvider, oTPScreenUseCaseProvider);
  }

  public static UpdateDeviceOTPViewModel newInstance(StatusRepository repo) {
    return new UpdateDeviceOTPViewModel(repo);
  }
}
