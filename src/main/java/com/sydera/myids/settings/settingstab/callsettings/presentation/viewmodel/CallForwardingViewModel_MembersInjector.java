/*
 * Fills the two injectable fields of CallForwardingViewModel, its call-forwarding use case and its
 * ADK helper, from Dagger providers. create builds an injector that holds both providers.
 * injectMembers then takes one value from each provider and passes it to the matching static
 * setter, which writes the field directly. The static setters can also be called alone with values
 * already at hand.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel;

import com.sydera.myids.settings.settingstab.callsettings.datalayer.CallForwardingADKHelper;
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.CallForwardingUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class CallForwardingViewModel_MembersInjector implements MembersInjector<CallForwardingViewModel> {
  private final Provider<CallForwardingUseCase> callForwardingUseCaseProvider;

  private final Provider<CallForwardingADKHelper> callForwardingADKHelperProvider;

  public CallForwardingViewModel_MembersInjector(
      Provider<CallForwardingUseCase> callForwardingUseCaseProvider,
      Provider<CallForwardingADKHelper> callForwardingADKHelperProvider) {
    this.callForwardingUseCaseProvider = callForwardingUseCaseProvider;
    this.callForwardingADKHelperProvider = callForwardingADKHelperProvider;
  }

  public static MembersInjector<CallForwardingViewModel> create(
      Provider<CallForwardingUseCase> callForwardingUseCaseProvider,
      Provider<CallForwardingADKHelper> callForwardingADKHelperProvider) {
    return new CallForwardingViewModel_MembersInjector(callForwardingUseCaseProvider, callForwardingADKHelperProvider);
  }

  /**
   * Fields are set in a fixed order, use case first and helper second. Each call asks its provider
   * again, so whether an instance is reused depends on how that provider is scoped.
   */
  @Override
  public void injectMembers(CallForwardingViewModel instance) {
    injectCallForwardingUseCase(instance, callForwardingUseCaseProvider.get());
    injectCallForwardingADKHelper(instance, callForwardingADKHelperProvider.get());
  }

  /**
   * The annotation names the exact field this setter writes.
   */
  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.CallForwardingViewModel.callForwardingUseCase")
  public static void injectCallForwardingUseCase(CallForwardingViewModel instance,
      CallForwardingUseCase callForwardingUseCase) {
    instance.callForwardingUseCase = callForwardingUseCase;
  }

  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.CallForwardingViewModel.callForwardingADKHelper")
  public static void injectCallForwardingADKHelper(CallForwardingViewModel instance,
      CallForwardingADKHelper callForwardingADKHelper) {
    instance.callForwardingADKHelper = callForwardingADKHelper;
  }
}
