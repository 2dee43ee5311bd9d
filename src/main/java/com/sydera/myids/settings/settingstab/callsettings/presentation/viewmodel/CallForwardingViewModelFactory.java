/*
 * Builds CallHandlingNewViewModel for Dagger by constructor injection. The three providers are
 * stored when the factory is constructed. Each get() pulls one value from every provider, in the
 * order use case, call-handling helper, call-forwarding helper, and passes them to newInstance,
 * which calls the view model constructor. create() is a static shortcut for the constructor, and
 * newInstance() can be used on its own when the dependencies are already in hand.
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
public final class CallForwardingViewModelFactory implements Factory<CallHandlingNewViewModel> {
  private final Provider<CallHandlingUseCase> callHandlingUseCaseProvider;

  private final Provider<CallHandlingADKHelper> callHandlingHelperProvider;

  private final Provider<CallForwardingADKHelper> callForwardingHelperProvider;

  public CallForwardingViewModelFactory(
      Provider<CallHandlingUseCase> callHandlingUseCaseProvider,
      Provider<CallHandlingADKHelper> callHandlingHelperProvider,
      Provider<CallForwardingADKHelper> callForwardingHelperProvider) {
    this.callHandlingUseCaseProvider = callHandlingUseCaseProvider;
    this.callHandlingHelperProvider = callHandlingHelperProvider;
    this.callForwardingHelperProvider = callForwardingHelperProvider;
  }

  @Override
  public CallHandlingNewViewModel get() {
    // Providers are queried on every call rather than in the constructor, so each new view model
    // receives whatever the providers yield at request time.
    return newInstance(callHandlingUseCaseProvider.get(), callHandlingHelperProvider.get(), callForwardingHelperProvider.get());
  }

  public static CallForwardingViewModelFactory create(
      Provider<CallHandlingUseCase> callHandlingUseCaseProvider,
      Provider<CallHandlingADKHelper> callHandlingHelperProvider,
      Provider<CallForwardingADKHelper> callForwardingHelperProvider) {
    return new CallForwardingViewModelFactory(callHandlingUseCaseProvider, callHandlingHelperProvider, callForwardingHelperProvider);
  }

  // Argument order must match the CallHandlingNewViewModel constructor; the three dependencies
  // have distinct types, so a swap fails to compile.
  public static CallHandlingNewViewModel newInstance(CallHandlingUseCase callHandlingUseCase,
      CallHandlingADKHelper callHandlingHelper, CallForwardingADKHelper callForwardingHelper) {
    return new CallHandlingNewViewModel(callHandlingUseCase, callHandlingHelper, callForwardingHelper);
  }
}
