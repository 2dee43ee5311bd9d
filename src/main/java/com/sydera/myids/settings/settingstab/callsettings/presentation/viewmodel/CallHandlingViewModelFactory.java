/*
 * Builds CallHandlingViewModel for Dagger by field injection rather than constructor injection.
 * get() creates the object with the no-argument constructor through newInstance(). It then sets
 * the three fields through the static setters of CallHandlingViewModelMembersInjector, pulling one
 * value from each stored provider. The view model is complete only after those three calls, so its
 * constructor cannot rely on the injected fields.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel;

import com.sydera.myids.settings.settingstab.callsettings.datalayer.CallForwardingADKHelper;
import com.sydera.myids.settings.settingstab.callsettings.datalayer.CallHandlingADKHelper;
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.CallHandlingUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CallHandlingViewModelFactory implements Factory<CallHandlingViewModel> {
  private final Provider<CallHandlingUseCase> callHandlingUseCaseProvider;

  private final Provider<CallHandlingADKHelper> callHandlingHelperProvider;

  private final Provider<CallForwardingADKHelper> callForwardingHelperProvider;

  public CallHandlingViewModelFactory(
      Provider<CallHandlingUseCase> callHandlingUseCaseProvider,
      Provider<CallHandlingADKHelper> callHandlingHelperProvider,
      Provider<CallForwardingADKHelper> callForwardingHelperProvider) {
    this.callHandlingUseCaseProvider = callHandlingUseCaseProvider;
    this.callHandlingHelperProvider = callHandlingHelperProvider;
    this.callForwardingHelperProvider = callForwardingHelperProvider;
  }

  @Override
  public CallHandlingViewModel get() {
    CallHandlingViewModel instance = newInstance();
    // Fields are set in the order use case, call-handling helper, call-forwarding helper, and each
    // provider is asked once per get().
    CallHandlingViewModelMembersInjector.injectCallHandlingUseCase(instance, callHandlingUseCaseProvider.get());
    CallHandlingViewModelMembersInjector.injectCallHandlingHelper(instance, callHandlingHelperProvider.get());
    CallHandlingViewModelMembersInjector.injectCallForwardingHelper(instance, callForwardingHelperProvider.get());
    return instance;
  }

  public static CallHandlingViewModelFactory create(
      Provider<CallHandlingUseCase> callHandlingUseCaseProvider,
      Provider<CallHandlingADKHelper> callHandlingHelperProvider,
      Provider<CallForwardingADKHelper> callForwardingHelperProvider) {
    return new CallHandlingViewModelFactory(callHandlingUseCaseProvider, callHandlingHelperProvider, callForwardingHelperProvider);
  }

  // Returns a bare instance whose three injected fields stay null until the injector setters run.
  public static CallHandlingViewModel newInstance() {
    return new CallHandlingViewModel();
  }
}
