/*
 * Creates a CallForwardingViewModel through its no-argument constructor. It then fills a
 * CallForwardingUseCase and a CallForwardingADKHelper through the static setters of
 * CallForwardingViewModel_MembersInjector. Both providers are held from construction and asked
 * again on each get, so each call returns a new view model.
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
public final class CallForwardingViewModel2Factory implements Factory<CallForwardingViewModel> {
  private final Provider<CallForwardingUseCase> domainUseCaseProvider;

  private final Provider<CallForwardingADKHelper> dataHelperProvider;

  public CallForwardingViewModel2Factory(Provider<CallForwardingUseCase> domainUseCaseProvider,
      Provider<CallForwardingADKHelper> dataHelperProvider) {
    this.domainUseCaseProvider = domainUseCaseProvider;
    this.dataHelperProvider = dataHelperProvider;
  }

  @Override
  public CallForwardingViewModel get() {
    // Every dependency arrives by field injection, so the instance holds none of them until both
    // setters below have run.
    CallForwardingViewModel instance = newInstance();
    CallForwardingViewModel_MembersInjector.injectCallForwardingUseCase(instance, domainUseCaseProvider.get());
    CallForwardingViewModel_MembersInjector.injectCallForwardingADKHelper(instance, dataHelperProvider.get());
    return instance;
  }

  public static CallForwardingViewModel2Factory create(Provider<CallForwardingUseCase> domainUseCaseProvider,
      Provider<CallForwardingADKHelper> dataHelperProvider) {
    return new CallForwardingViewModel2Factory(domainUseCaseProvider, dataHelperProvider);
  }

  /**
   * Calls only the constructor; used alone, it leaves both injected fields unset.
   */
  public static CallForwardingViewModel newInstance() {
    return new CallForwardingViewModel();
  }
}
