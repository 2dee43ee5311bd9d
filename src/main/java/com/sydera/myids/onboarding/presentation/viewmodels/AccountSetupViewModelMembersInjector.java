/*
 * Writes eleven dependencies into the fields of an AccountSetupViewModel that already exists.
 * injectMembers() takes each value from its stored provider and passes it to a matching static
 * setter, with one setter per field. AccountSetupViewModelFactory calls the same static setters
 * directly after construction, so both paths set the same fields in the same order. Each setter is
 * a plain field assignment, so the target fields must be visible from this package, and every call
 * overwrites the previous value.
 */
package com.sydera.myids.onboarding.presentation.viewmodels;

import com.sydera.myids.datacalls.recentstabs.domainlayer.usecase.BlockNumberUseCase;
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
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class AccountSetupViewModelMembersInjector implements MembersInjector<AccountSetupViewModel> {
  /**
   * Holds one provider per injected field. Unlike the factory, it keeps no providers for
   * constructor arguments, because this class only fills fields of an instance built elsewhere.
   */
  private final Provider<GetIdentityUseCase> identityUseCaseProvider;

  private final Provider<SetTdmSmsEnableUseCase> setTdmSmsEnableUseCaseProvider;

  private final Provider<BlockNumberUseCase> blockNumberUseCaseProvider;

  private final Provider<GetSLSNumberUseCase> getSLSNumberUseCaseProvider;

  private final Provider<CreateIdentityUseCase> createIdentityUseCaseProvider;

  private final Provider<GetE911StatusUseCase> getE911StatusUseCaseProvider;

  private final Provider<GetIdentityADKHelper> getIdentityADKHelperProvider;

  /**
   * Typed ResponseMapper to match the parameter of injectGetSLSNumberADKHelper.
   */
  private final Provider<ResponseMapper> getSLSNumberADKHelperProvider;

  private final Provider<CreateIdentityADKHelper> createIdentityADKHelperProvider;

  private final Provider<RegisterVvmUseCase> registerVvmUseCaseProvider;

  /**
   * Typed ActivationResponseHandler to match the parameter of injectRegisterVvmADKHelper.
   */
  private final Provider<ActivationResponseHandler> registerVvmADKHelperProvider;

  /**
   * Only stores the providers; none of them is called until injectMembers() runs.
   */
  public AccountSetupViewModelMembersInjector(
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

  /**
   * Returns the MembersInjector interface instead of this class, so callers depend only on
   * injectMembers(). Each call builds a new injector.
   */
  public static MembersInjector<AccountSetupViewModel> create(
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
    return new AccountSetupViewModelMembersInjector(identityUseCaseProvider, setTdmSmsEnableUseCaseProvider, blockNumberUseCaseProvider, getSLSNumberUseCaseProvider, createIdentityUseCaseProvider, getE911StatusUseCaseProvider, getIdentityADKHelperProvider, getSLSNumberADKHelperProvider, createIdentityADKHelperProvider, registerVvmUseCaseProvider, registerVvmADKHelperProvider);
  }

  /**
   * Each provider is resolved at call time, so calling this twice on the same instance replaces
   * every field with whatever the providers return on the second call. With a null instance,
   * identityUseCaseProvider.get() still runs first, because arguments are evaluated before the
   * call. The first setter then throws NullPointerException.
   */
  @Override
  public void injectMembers(AccountSetupViewModel instance) {
    injectIdentityUseCase(instance, identityUseCaseProvider.get());
    injectSetTdmSmsEnableUseCase(instance, setTdmSmsEnableUseCaseProvider.get());
    injectBlockNumberUseCase(instance, blockNumberUseCaseProvider.get());
    injectGetSLSNumberUseCase(instance, getSLSNumberUseCaseProvider.get());
    injectCreateIdentityUseCase(instance, createIdentityUseCaseProvider.get());
    injectGetE911StatusUseCase(instance, getE911StatusUseCaseProvider.get());
    injectGetIdentityADKHelper(instance, getIdentityADKHelperProvider.get());
    injectGetSLSNumberADKHelper(instance, getSLSNumberADKHelperProvider.get());
    injectCreateIdentityADKHelper(instance, createIdentityADKHelperProvider.get());
    injectRegisterVvmUseCase(instance, registerVvmUseCaseProvider.get());
    injectRegisterVvmADKHelper(instance, registerVvmADKHelperProvider.get());
  }

  @InjectedFieldSignature("com.sydera.myids.onboarding.presentation.viewmodels.AccountSetupViewModel.identityUseCase")
  public static void injectIdentityUseCase(AccountSetupViewModel instance,
      GetIdentityUseCase identityUseCase) {
    instance.identityUseCase = identityUseCase;
  }

  /**
   * Called from both injectMembers() and the factory's get(), so a change here affects both
   * injection paths.
   */
  @InjectedFieldSignature("com.sydera.myids.onboarding.presentation.viewmodels.AccountSetupViewModel.setTdmSmsEnableUseCase")
  public static void injectSetTdmSmsEnableUseCase(AccountSetupViewModel instance,
      SetTdmSmsEnableUseCase setTdmSmsEnableUseCase) {
    instance.setTdmSmsEnableUseCase = setTdmSmsEnableUseCase;
  }

  /**
   * BlockNumberUseCase is the only dependency imported from the datacalls package; the rest come
   * from the onboarding and messaging packages.
   */
  @InjectedFieldSignature("com.sydera.myids.onboarding.presentation.viewmodels.AccountSetupViewModel.blockNumberUseCase")
  public static void injectBlockNumberUseCase(AccountSetupViewModel instance,
      BlockNumberUseCase blockNumberUseCase) {
    instance.blockNumberUseCase = blockNumberUseCase;
  }

  @InjectedFieldSignature("com.sydera.myids.onboarding.presentation.viewmodels.AccountSetupViewModel.getSLSNumberUseCase")
  public static void injectGetSLSNumberUseCase(AccountSetupViewModel instance,
      GetSLSNumberUseCase getSLSNumberUseCase) {
    instance.getSLSNumberUseCase = getSLSNumberUseCase;
  }

  @InjectedFieldSignature("com.sydera.myids.onboarding.presentation.viewmodels.AccountSetupViewModel.createIdentityUseCase")
  public static void injectCreateIdentityUseCase(AccountSetupViewModel instance,
      CreateIdentityUseCase createIdentityUseCase) {
    instance.createIdentityUseCase = createIdentityUseCase;
  }

  @InjectedFieldSignature("com.sydera.myids.onboarding.presentation.viewmodels.AccountSetupViewModel.getE911StatusUseCase")
  public static void injectGetE911StatusUseCase(AccountSetupViewModel instance,
      GetE911StatusUseCase getE911StatusUseCase) {
    instance.getE911StatusUseCase = getE911StatusUseCase;
  }

  @InjectedFieldSignature("com.sydera.myids.onboarding.presentation.viewmodels.AccountSetupViewModel.getIdentityADKHelper")
  public static void injectGetIdentityADKHelper(AccountSetupViewModel instance,
      GetIdentityADKHelper getIdentityADKHelper) {
    instance.getIdentityADKHelper = getIdentityADKHelper;
  }

  /**
   * The field name refers to an SLS number helper, but the value assigned is whatever
   * ResponseMapper the caller passes in, typically from getSLSNumberADKHelperProvider.
   */
  @InjectedFieldSignature("com.sydera.myids.onboarding.presentation.viewmodels.AccountSetupViewModel.getSLSNumberADKHelper")
  public static void injectGetSLSNumberADKHelper(AccountSetupViewModel instance,
      ResponseMapper getSLSNumberADKHelper) {
    instance.getSLSNumberADKHelper = getSLSNumberADKHelper;
  }

  @InjectedFieldSignature("com.sydera.myids.onboarding.presentation.viewmodels.AccountSetupViewModel.createIdentityADKHelper")
  public static void injectCreateIdentityADKHelper(AccountSetupViewModel instance,
      CreateIdentityADKHelper createIdentityADKHelper) {
    instance.createIdentityADKHelper = createIdentityADKHelper;
  }

  @InjectedFieldSignature("com.sydera.myids.onboarding.presentation.viewmodels.AccountSetupViewModel.registerVvmUseCase")
  public static void injectRegisterVvmUseCase(AccountSetupViewModel instance,
      RegisterVvmUseCase registerVvmUseCase) {
    instance.registerVvmUseCase = registerVvmUseCase;
  }

  /**
   * The value comes from registerVvmADKHelperProvider in both injection paths and is stored as an
   * ActivationResponseHandler.
   */
  @InjectedFieldSignature("com.sydera.myids.onboarding.presentation.viewmodels.AccountSetupViewModel.registerVvmADKHelper")
  public static void injectRegisterVvmADKHelper(AccountSetupViewModel instance,
      ActivationResponseHandler registerVvmADKHelper) {
    instance.registerVvmADKHelper = registerVvmADKHelper;
  }
}
