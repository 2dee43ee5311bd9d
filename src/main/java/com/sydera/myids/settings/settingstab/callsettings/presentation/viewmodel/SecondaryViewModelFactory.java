/*
 * Builds a CallForwardingNewViewModel entirely through its two-argument constructor. It passes in
 * a CallForwardingUseCase and a CallForwardingADKHelper fetched from the stored providers. Unlike
 * CallForwardingViewModel2Factory, it does no field injection afterwards.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel;

import com.sydera.myids.settings.settingstab.callsettings.datalayer.CallForwardingADKHelper;
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.CallForwardingUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SecondaryViewModelFactory implements Factory<CallForwardingNewViewModel> {
  private final Provider<CallForwardingUseCase> domainUseCaseProvider;

  private final Provider<CallForwardingADKHelper> dataHelperProvider;

  public SecondaryViewModelFactory(Provider<CallForwardingUseCase> domainUseCaseProvider,
      Provider<CallForwardingADKHelper> dataHelperProvider) {
    this.domainUseCaseProvider = domainUseCaseProvider;
    this.dataHelperProvider = dataHelperProvider;
  }

  @Override
  public CallForwardingNewViewModel get() {
    // Java evaluates arguments left to right, so the use-case provider is queried before the
    // helper provider on each call.
    return newInstance(domainUseCaseProvider.get(), dataHelperProvider.get());
  }

  public static SecondaryViewModelFactory create(
      Provider<CallForwardingUseCase> domainUseCaseProvider,
      Provider<CallForwardingADKHelper> dataHelperProvider) {
    return new SecondaryViewModelFactory(domainUseCaseProvider, dataHelperProvider);
  }

  /**
   * Constructor injection means the view model receives both dependencies before any of its own
   * code runs.
   */
  public static CallForwardingNewViewModel newInstance(CallForwardingUseCase domainUseCase,
      CallForwardingADKHelper dataHelper) {
    return new CallForwardingNewViewModel(domainUseCase, dataHelper);
  }
}
