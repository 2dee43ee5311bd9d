/*
 * Fills the two injectable fields of a DeviceNumberViewModel that already exists. Each field has
 * its own Provider. injectMembers asks each provider for a value and passes it to a public static
 * setter that writes the field directly. Because the setters are static, other code can set the
 * same fields on a view model without building an injector.
 */
package com.sydera.myids.onboarding.presentation.viewmodels;

import com.sydera.myids.onboarding.datalayer.OtpAdkHelper;
import com.sydera.myids.onboarding.domainlayer.OTPScreenUseCase;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class DeviceNumberViewModelMembersInjector implements MembersInjector<DeviceNumberViewModel> {
  /**
   * Asked for a value on every injectMembers call. Whether that gives a fresh or a shared helper
   * depends on the binding behind the provider.
   */
  private final Provider<OtpAdkHelper> oTPADKHelperProvider;

  private final Provider<OTPScreenUseCase> deviceNumberScreenUseCaseProvider;

  public DeviceNumberViewModelMembersInjector(Provider<OtpAdkHelper> oTPADKHelperProvider,
      Provider<OTPScreenUseCase> deviceNumberScreenUseCaseProvider) {
    this.oTPADKHelperProvider = oTPADKHelperProvider;
    this.deviceNumberScreenUseCaseProvider = deviceNumberScreenUseCaseProvider;
  }

  public static MembersInjector<DeviceNumberViewModel> create(
      Provider<OtpAdkHelper> oTPADKHelperProvider,
      Provider<OTPScreenUseCase> deviceNumberScreenUseCaseProvider) {
    return new DeviceNumberViewModelMembersInjector(oTPADKHelperProvider, deviceNumberScreenUseCaseProvider);
  }

  @Override
  public void injectMembers(DeviceNumberViewModel instance) {
    // The OTP helper is set before the use case. If the second provider throws, the helper is
    // already assigned and the use case stays unset.
    injectOTPADKHelper(instance, oTPADKHelperProvider.get());
    injectDeviceNumberScreenUseCase(instance, deviceNumberScreenUseCaseProvider.get());
  }

  @InjectedFieldSignature("com.sydera.myids.onboarding.presentation.viewmodels.DeviceNumberViewModel.oTPADKHelper")
  public static void injectOTPADKHelper(DeviceNumberViewModel instance, OtpAdkHelper oTPADKHelper) {
    // Writes the field directly, so DeviceNumberViewModel.oTPADKHelper must stay visible to this
    // package and keep the exact name recorded in the annotation.
    instance.oTPADKHelper = oTPADKHelper;
  }

  @InjectedFieldSignature("com.sydera.myids.onboarding.presentation.viewmodels.DeviceNumberViewModel.deviceNumberScreenUseCase")
  public static void injectDeviceNumberScreenUseCase(DeviceNumberViewModel instance,
      OTPScreenUseCase deviceNumberScreenUseCase) {
    instance.deviceNumberScreenUseCase = deviceNumberScreenUseCase;
  }
}
