/*
 * Assigns the two injected fields of an already constructed AssociatedUpdateOTPViewModel,
 * oTPScreenUseCase and oTPADKHelper. injectMembers takes one value from each provider and hands it
 * to a static setter. AssociatedUpdateOTPViewModelFactory also calls those setters directly with
 * its own providers, so both paths write the same fields in the same way.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel;

import com.sydera.myids.onboarding.datalayer.OtpAdkHelper;
import com.sydera.myids.onboarding.domainlayer.OTPScreenUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class AssociatedUpdateOTPViewModelMembersInjector implements MembersInjector<AssociatedUpdateOTPViewModel> {
  private final Provider<OTPScreenUseCase> oTPScreenUseCaseProvider;

  private final Provider<OtpAdkHelper> oTPADKHelperProvider;

  public AssociatedUpdateOTPViewModelMembersInjector(
      Provider<OTPScreenUseCase> oTPScreenUseCaseProvider,
      Provider<OtpAdkHelper> oTPADKHelperProvider) {
    this.oTPScreenUseCaseProvider = oTPScreenUseCaseProvider;
    this.oTPADKHelperProvider = oTPADKHelperProvider;
  }

  public static MembersInjector<AssociatedUpdateOTPViewModel> create(
      Provider<OTPScreenUseCase> oTPScreenUseCaseProvider,
      Provider<OtpAdkHelper> oTPADKHelperProvider) {
    return new AssociatedUpdateOTPViewModelMembersInjector(oTPScreenUseCaseProvider, oTPADKHelperProvider);
  }

  @Override
  public void injectMembers(AssociatedUpdateOTPViewModel instance) {
    // The use case is written before the helper, and neither setter reads the other field. A
    // provider that throws leaves the later field unset.
    injectOTPScreenUseCase(instance, oTPScreenUseCaseProvider.get());
    injectOTPADKHelper(instance, oTPADKHelperProvider.get());
  }

  /**
   * Plain field write with no null check, so a null from the provider is stored as is. The field
   * must be accessible from this package.
   */
  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.AssociatedUpdateOTPViewModel.oTPScreenUseCase")
  public static void injectOTPScreenUseCase(AssociatedUpdateOTPViewModel instance,
      OTPScreenUseCase oTPScreenUseCase) {
    instance.oTPScreenUseCase = oTPScreenUseCase;
  }

  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.AssociatedUpdateOTPViewModel.oTPADKHelper")
  public static void injectOTPADKHelper(AssociatedUpdateOTPViewModel instance,
      OtpAdkHelper oTPADKHelper) {
    instance.oTPADKHelper = oTPADKHelper;
  }
}
