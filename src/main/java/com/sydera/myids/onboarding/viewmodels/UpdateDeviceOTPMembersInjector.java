/*
 * Sets the oTPScreenUseCase field on an UpdateDeviceOTPViewModel that already exists, taking the
 * value from a provider each time injectMembers runs. The static injectOTPScreenUseCase does the
 * single assignment and UpdateDeviceOTPViewModelFactory also calls it directly, so both paths set
 * the field the same way.
 */
package com.sydera.myids.onboarding.viewmodels;

import com.sydera.myids.onboarding.domainlayer.OTPScreenUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class UpdateDeviceOTPMembersInjector implements MembersInjector<UpdateDeviceOTPViewModel> {
  private final Provider<OTPScreenUseCase> oTPScreenUseCaseProvider;

  public UpdateDeviceOTPMembersInjector(Provider<OTPScreenUseCase> oTPScreenUseCaseProvider) {
    this.oTPScreenUseCaseProvider = oTPScreenUseCaseProvider;
  }

  public static MembersInjector<UpdateDeviceOTPViewModel> create(
      Provider<OTPScreenUseCase> oTPScreenUseCaseProvider) {
    return new UpdateDeviceOTPMembersInjector(oTPScreenUseCaseProvider);
  }

  @Override
  public void injectMembers(UpdateDeviceOTPViewModel instance) {
    injectOTPScreenUseCase(instance, oTPScreenUseCaseProvider.get());
  }

  @InjectedFieldSignature("com.sydera.myids.onboarding.viewmodels.UpdateDeviceOTPViewModel.oTPScreenUseCase")
  public static void injectOTPScreenUseCase(UpdateDeviceOTPViewModel instance,
      OTPScreenUseCase oTPScreenUseCase) {
    // The field is written directly, so it must stay non-private for this class to reach it.
    instance.oTPScreenUseCase = oTPScreenUseCase;
  }
}
