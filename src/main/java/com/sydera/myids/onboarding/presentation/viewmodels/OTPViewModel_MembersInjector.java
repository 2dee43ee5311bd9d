/*
 * Fills the two injected fields of an existing OTPViewModel. injectMembers pulls a fresh value
 * from each provider and passes it to the static injectors, which OTPViewModel_Factory also calls
 * directly after construction. The instance must already exist; nothing here constructs one.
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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OTPViewModel_MembersInjector implements MembersInjector<OTPViewModel> {
  private final Provider<OTPScreenUseCase> useCase;

  private final Provider<OtpAdkHelper> helper;

  public OTPViewModel_MembersInjector(Provider<OTPScreenUseCase> useCase,
      Provider<OtpAdkHelper> helper) {
    this.useCase = useCase;
    this.helper = helper;
  }

  @Override
  public void injectMembers(OTPViewModel instance) {
    // Each call fetches from both providers again, so injecting twice replaces both fields with
    // whatever the providers return at that time.
    injectOTPUseCase(instance, useCase.get());
    injectOTPHelper(instance, helper.get());
  }

  public static MembersInjector<OTPViewModel> create(Provider<OTPScreenUseCase> useCase,
      Provider<OtpAdkHelper> helper) {
    return new OTPViewModel_MembersInjector(useCase, helper);
  }

  // Assigns the field directly rather than through a setter, which works only because oTPADKHelper
  // is reachable from this package; the annotation records the field's full name.
  @InjectedFieldSignature("com.sydera.myids.onboarding.presentation.viewmodels.OTPViewModel.oTPADKHelper")
  public static void injectOTPHelper(OTPViewModel instance, OtpAdkHelper oTPADKHelper) {
    instance.oTPADKHelper = oTPADKHelper;
  }

  @InjectedFieldSignature("com.sydera.myids.onboarding.presentation.viewmodels.OTPViewModel.oTPScreenUseCase")
  public static void injectOTPUseCase(OTPViewModel instance, OTPScreenUseCase oTPScreenUseCase) {
    instance.oTPScreenUseCase = oTPScreenUseCase;
  }
}
