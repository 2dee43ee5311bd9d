/*
 * Builds AccountSetupViewModel instances on request. get() first builds the view model from two
 * providers, the status repository and the SavedStateHandle. It then takes eleven more
 * dependencies from their providers and writes them into the new instance through
 * AccountSetupViewModelMembersInjector's static setters. Each call to get() asks every one of the
 * thirteen providers once and returns a new view model; the providers decide whether they hand
 * back new or shared objects. The static create() and createViewModel() let wiring code build the
 * factory, or a bare view model, without an existing factory.
 */
package com.sydera.myids.onboarding.presentation.viewmodels;

import androidx.lifecycle.SavedStateHandle;
import com.sydera.myids.datacalls.recentstabs.domainlayer.usecase.BlockNumberUseCase;
import com.sydera.myids.home.repo.StatusRepository;
import com.sydera.myids.messaging.messagestab.datalayer.ActivationResponseHandler;
import com.sydera.myids.onboarding.datalayer.CreateIdentityADKHelper;
import com.sydera.myids.onboarding.datalayer.GetIdentityADKHelper;
import com.sydera.myids.onboarding.datalayer.ResponseMapper;
import com.sydera.myids.onboarding.domainlayer.CreateIdentityUseCase;
import com.sydera.myids.onboarding.domainlayer.GetE911StatusUseCase;
import com.sydera.myids.onboarding.domainlayer.GetIdentityUseCase;
import com.sydera.myids.onboarding.domainlayer.GetSLSNumberUseCase;
import com.sydera.myids.onboarding.domainlayer.RegisterVvmUseCase;
import com.sydera.myids.onboarding.domainlayer.SetTdmSmsEnableUseCase;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AccountSetupViewModelFactory implements Factory<AccountSetupViewModel> {
  /**
   * Providers are stored instead of resolved objects, so nothing is resolved until get() runs. The
   * first two feed the constructor and the remaining eleven feed field injection.
   */
  private final Provider<StatusRepository> homeRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GetIdentityUseCase> identityUseCaseProvider;

  private final Provider<SetTdmSmsEnableUseCase> setTdmSmsEnableUseCaseProvider;

  private final Provider<BlockNumberUseCase> blockNumberUseCaseProvider;

  private final Provider<GetSLSNumberUseCase> getSLSNumberUseCaseProvider;

  private final Provider<CreateIdentityUseCase> createIdentityUseCaseProvider;

  private final Provider<GetE911StatusUseCase> getE911StatusUseCaseProvider;

  private final Provider<GetIdentityADKHelper> getIdentityADKHelperProvider;

  /**
   * The declared type, ResponseMapper, is what injectGetSLSNumberADKHelper accepts, and its value
   * ends up in the view model's getSLSNumberADKHelper field.
   */
  private final Provider<ResponseMapper> getSLSNumberADKHelperProvider;

  private final Provider<CreateIdentityADKHelper> createIdentityADKHelperProvider;

  private final Provider<RegisterVvmUseCase> registerVvmUseCaseProvider;

  /**
   * The declared type, ActivationResponseHandler, is what injectRegisterVvmADKHelper accepts, and
   * its value is stored in the view model's registerVvmADKHelper field.
   */
  private final Provider<ActivationResponseHandler> registerVvmADKHelperProvider;

  /**
   * Only stores the providers and calls none of them, so building the factory never triggers
   * construction of any dependency.
   */
  public AccountSetupViewModelFactory(Provider<StatusRepository> homeRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetIdentityUseCase> identityUseCaseProvider,
      Provider<SetTdmSmsEnableUseCase> setTdmSmsEnableUseCaseProvider,
      Provider<BlockNumberUseCase> blockNumberUseCaseProvider,
      Provider<GetSLSNumberUseCase> getSLSNumberUseCaseProvider,
      Provider<CreateIdentityUseCase> createIdentityUseCaseProvider,
      Provider<GetE911StatusUseCase> getE911StatusUseCaseProvider,
      Provider<GetIdentityADKHelper> getIdentityADKHelperProvider,
      Provider<ResponseMapper> getSLSNumberADKHelperProvider,
      Provider<CreateIdentityADKHelper> createIdentityADKHelperProvider,
      Provider<RegisterVvmUseCase> registerVvmUseCaseProvider,
      Provider<ActivationResponseHandler> registerVvmADKHelperProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.identityUseCaseProvider = identityUseCaseProvider;
    this.setTdmSmsEnableUseCaseProvider = setTdmSmsEnableUseCaseProvider;
    this.blockNumberUseCaseProvider = blockNumberUseCaseProvider;
    this.getSLSNumberUseCaseProvider = getSLSNumberUseCaseProvider;
    this.createIdentityUseCaseProvider = createIdentityUseCaseProvider;
    this.getE911StatusUseCaseProvider = getE911StatusUseCaseProvider;
    this.getIdentityADKHelperProvider = getIdentityADKHelperProvider;
    this.getSLSNumberADKHelperProvider = getSLSNumberADKHelperProvider;
    this.createIdentityADKHelperProvider = createIdentityADKHelperProvider;
    this.registerVvmUseCaseProvider = registerVvmUseCaseProvider;
    this.registerVvmADKHelperProvider = registerVvmADKHelperProvider;
  }

  @Override
  public AccountSetupViewModel get() {
    // Construction must come first because the injector writes into an existing instance. The
    // eleven injected fields still hold their defaults while the constructor runs, so the
    // constructor cannot rely on them.
    AccountSetupViewModel instance = createViewModel(homeRepositoryProvider.get(), savedStateHandleProvider.get());
    // The eleven field writes run in a fixed order, and each provider's get() runs just before its
    // write. If a provider throws, get() aborts with the instance partly filled, and that instance
    // is never returned.
    AccountSetupViewModelMembersInjector.injectIdentityUseCase(instance, identityUseCaseProvider.get());
    AccountSetupViewModelMembersInjector.injectSetTdmSmsEnableUseCase(instance, setTdmSmsEnableUseCaseProvider.get());
    AccountSetupViewModelMembersInjector.injectBlockNumberUseCase(instance, blockNumberUseCaseProvider.get());
    AccountSetupViewModelMembersInjector.injectGetSLSNumberUseCase(instance, getSLSNumberUseCaseProvider.get());
    AccountSetupViewModelMembersInjector.injectCreateIdentityUseCase(instance, createIdentityUseCaseProvider.get());
    AccountSetupViewModelMembersInjector.injectGetE911StatusUseCase(instance, getE911StatusUseCaseProvider.get());
    AccountSetupViewModelMembersInjector.injectGetIdentityADKHelper(instance, getIdentityADKHelperProvider.get());
    AccountSetupViewModelMembersInjector.injectGetSLSNumberADKHelper(instance, getSLSNumberADKHelperProvider.get());
    AccountSetupViewModelMembersInjector.injectCreateIdentityADKHelper(instance, createIdentityADKHelperProvider.get());
    AccountSetupViewModelMembersInjector.injectRegisterVvmUseCase(instance, registerVvmUseCaseProvider.get());
    AccountSetupViewModelMembersInjector.injectRegisterVvmADKHelper(instance, registerVvmADKHelperProvider.get());
    return instance;
  }

  /**
   * Wraps the same thirteen providers in a new factory with no caching, so each call returns a
   * distinct factory object.
   */
  public static AccountSetupViewModelFactory create(
      Provider<StatusRepository> homeRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetIdentityUseCase> identityUseCaseProvider,
      Provider<SetTdmSmsEnableUseCase> setTdmSmsEnableUseCaseProvider,
      Provider<BlockNumberUseCase> blockNumberUseCaseProvider,
      Provider<GetSLSNumberUseCase> getSLSNumberUseCaseProvider,
      Provider<CreateIdentityUseCase> createIdentityUseCaseProvider,
      Provider<GetE911StatusUseCase> getE911StatusUseCaseProvider,
      Provider<GetIdentityADKHelper> getIdentityADKHelperProvider,
      Provider<ResponseMapper> getSLSNumberADKHelperProvider,
      Provider<CreateIdentityADKHelper> createIdentityADKHelperProvider,
      Provider<RegisterVvmUseCase> registerVvmUseCaseProvider,
      Provider<ActivationResponseHandler> registerVvmADKHelperProvider) {
    return new AccountSetupViewModelFactory(homeRepositoryProvider, savedStateHandleProvider, identityUseCaseProvider, setTdmSmsEnableUseCaseProvider, blockNumberUseCaseProvider, getSLSNumberUseCaseProvider, createIdentityUseCaseProvider, getE911StatusUseCaseProvider, getIdentityADKHelperProvider, getSLSNumberADKHelperProvider, createIdentityADKHelperProvider, registerVvmUseCaseProvider, registerVvmADKHelperProvider);
  }

  /**
   * Runs only the constructor. A caller that uses this directly gets a view model whose injected
   * fields stay unset until it applies AccountSetupViewModelMembersInjector itself.
   */
  public static AccountSetupViewModel createViewModel(StatusRepository homeRepository,
      SavedStateHandle savedStateHandle) {
    return new AccountSetupViewModel(homeRepository, savedStateHandle);
  }
}
