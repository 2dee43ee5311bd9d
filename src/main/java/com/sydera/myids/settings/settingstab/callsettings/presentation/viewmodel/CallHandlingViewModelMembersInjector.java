/*
 * Sets the three injectable fields of an existing CallHandlingViewModel. injectMembers() takes one
 * value from each stored provider and writes it through the matching static setter.
 * CallHandlingViewModelFactory calls the same static setters directly after building the object.
 * Each setter assigns a field directly on the instance, so those fields must be reachable from
 * this package, and a null instance fails with a NullPointerException.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel;

import com.sydera.myids.settings.settingstab.callsettings.datalayer.CallForwardingADKHelper;
import com.sydera.myids.settings.settingstab.callsettings.datalayer.CallHandlingADKHelper;
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.CallHandlingUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CallHandlingViewModelMembersInjector implements MembersInjector<CallHandlingViewModel> {
  private final Provider<CallHandlingUseCase> callHandlingUseCaseProvider;

  private final Provider<CallHandlingADKHelper> callHandlingHelperProvider;

  private final Provider<CallForwardingADKHelper> callForwardingHelperProvider;

  public CallHandlingViewModelMembersInjector(
      Provider<CallHandlingUseCase> callHandlingUseCaseProvider,
      Provider<CallHandlingADKHelper> callHandlingHelperProvider,
      Provider<CallForwardingADKHelper> callForwardingHelperProvider) {
    this.callHandlingUseCaseProvider = callHandlingUseCaseProvider;
    this.callHandlingHelperProvider = callHandlingHelperProvider;
    this.callForwardingHelperProvider = callForwardingHelperProvider;
  }

  // Returns the interface type, so callers see only injectMembers(); the static setters stay
  // reachable through the class itself.
  public static MembersInjector<CallHandlingViewModel> create(
      Provider<CallHandlingUseCase> callHandlingUseCaseProvider,
      Provider<CallHandlingADKHelper> callHandlingHelperProvider,
      Provider<CallForwardingADKHelper> callForwardingHelperProvider) {
    return new CallHandlingViewModelMembersInjector(callHandlingUseCaseProvider, callHandlingHelperProvider, callForwardingHelperProvider);
  }

  // Calling this again replaces all three fields with fresh provider values; nothing checks
  // whether they were already set.
  @Override
  public void injectMembers(CallHandlingViewModel instance) {
    injectCallHandlingUseCase(instance, callHandlingUseCaseProvider.get());
    injectCallHandlingHelper(instance, callHandlingHelperProvider.get());
    injectCallForwardingHelper(instance, callForwardingHelperProvider.get());
  }

  // The annotation names the target field in full and must stay in step with the field the body
  // assigns.
  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.CallHandlingViewModel.callHandlingUseCase")
  public static void injectCallHandlingUseCase(CallHandlingViewModel instance,
      CallHandlingUseCase callHandlingUseCase) {
    instance.callHandlingUseCase = callHandlingUseCase;
  }

  // A null argument is stored as it is; no check is made.
  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.CallHandlingViewModel.callHandlingADKHelper")
  public static void injectCallHandlingHelper(CallHandlingViewModel instance,
      CallHandlingADKHelper callHandlingADKHelper) {
    instance.callHandlingADKHelper = callHandlingADKHelper;
  }

  // Writes callForwardingADKHelper; like the other setters it can be called any number of times,
  // and the last value wins.
  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.CallHandlingViewModel.callForwardingADKHelper")
  public static void injectCallForwardingHelper(CallHandlingViewModel instance,
      CallForwardingADKHelper callForwardingADKHelper) {
    instance.callForwardingADKHelper = callForwardingADKHelper;
  }
}
