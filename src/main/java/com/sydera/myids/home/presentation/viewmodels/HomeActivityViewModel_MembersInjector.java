/*
 * Assigns the eleven non-constructor dependencies of an existing HomeActivityViewModel by writing
 * its fields directly. injectMembers resolves each Provider once and passes the value to a
 * matching static setter, and HomeActivityViewModel_Factory calls those same static setters after
 * construction, so both routes set the same fields in the same order. Two extra methods expose the
 * ADK setters under the fields' own capitalization and forward to the main ones.
 */
package com.sydera.myids.home.presentation.viewmodels;

import androidx.lifecycle.SavedStateHandle;

import com.sydera.myids.contacts.contactstab.dominlayer.usecase.ContactNumberListUseCase;
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.MultilineIdentifierUseCase;
import com.sydera.myids.messaging.messagestab.datalayer.ActivationResponseHandler;
import com.sydera.myids.onboarding.datalayer.GetIdentityADKHelper;
import com.sydera.myids.onboarding.domainlayer.GetE911StatusUseCase;
import com.sydera.myids.onboarding.domainlayer.GetIdentityUseCase;
import com.sydera.myids.onboarding.domainlayer.RegisterVvmUseCase;
import com.sydera.myids.onboarding.domainlayer.SetTdmSmsEnableUseCase;
import com.sydera.myids.settings.settingstab.help.gdpr.datalayer.GdprRequestFactory;
import com.sydera.myids.settings.settingstab.help.gdpr.domianlayer.usecase.GdprUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class HomeActivityViewModel_MembersInjector implements MembersInjector<HomeActivityViewModel> {
  /**
   * Each provider is queried on every injectMembers call, not once when the injector is built, so
   * repeated injection may hand over different objects.
   */
  private final Provider<SavedStateHandle> savedStateHandle;

  private final Provider<GdprUseCase> gdprUseCase;

  private final Provider<GdprRequestFactory> gdprHelper;

  private final Provider<ActivationResponseHandler> registerVvmAdkHelper;

  private final Provider<MultilineIdentifierUseCase> multilineIdentifierUseCase;

  private final Provider<ContactNumberListUseCase> contactNumberListUseCase;

  private final Provider<GetIdentityUseCase> identityUseCase;

  private final Provider<SetTdmSmsEnableUseCase> setTdmSmsEnableUseCase;

  private final Provider<RegisterVvmUseCase> registerVvmUseCase;

  private final Provider<GetE911StatusUseCase> getE911StatusUseCase;

  private final Provider<GetIdentityADKHelper> getIdentityAdkHelper;

  /**
   * Keeps the providers unresolved; nothing is fetched until injectMembers is called.
   */
  public HomeActivityViewModel_MembersInjector(Provider<SavedStateHandle> savedStateHandle,
      Provider<GdprUseCase> gdprUseCase, Provider<GdprRequestFactory> gdprHelper,
      Provider<ActivationResponseHandler> registerVvmAdkHelper,
      Provider<MultilineIdentifierUseCase> multilineIdentifierUseCase,
      Provider<ContactNumberListUseCase> contactNumberListUseCase,
      Provider<GetIdentityUseCase> identityUseCase,
      Provider<SetTdmSmsEnableUseCase> setTdmSmsEnableUseCase,
      Provider<RegisterVvmUseCase> registerVvmUseCase,
      Provider<GetE911StatusUseCase> getE911StatusUseCase,
      Provider<GetIdentityADKHelper> getIdentityAdkHelper) {
    this.savedStateHandle = savedStateHandle;
    this.gdprUseCase = gdprUseCase;
    this.gdprHelper = gdprHelper;
    this.registerVvmAdkHelper = registerVvmAdkHelper;
    this.multilineIdentifierUseCase = multilineIdentifierUseCase;
    this.contactNumberListUseCase = contactNumberListUseCase;
    this.identityUseCase = identityUseCase;
    this.setTdmSmsEnableUseCase = setTdmSmsEnableUseCase;
    this.registerVvmUseCase = registerVvmUseCase;
    this.getE911StatusUseCase = getE911StatusUseCase;
    this.getIdentityAdkHelper = getIdentityAdkHelper;
  }

  /**
   * Returns the injector through the MembersInjector interface; the argument order must follow the
   * constructor's, which the distinct generic types enforce at compile time.
   */
  public static MembersInjector<HomeActivityViewModel> create(
      Provider<SavedStateHandle> savedStateHandle, Provider<GdprUseCase> gdprUseCase,
      Provider<GdprRequestFactory> gdprHelper,
      Provider<ActivationResponseHandler> registerVvmAdkHelper,
      Provider<MultilineIdentifierUseCase> multilineIdentifierUseCase,
      Provider<ContactNumberListUseCase> contactNumberListUseCase,
      Provider<GetIdentityUseCase> identityUseCase,
      Provider<SetTdmSmsEnableUseCase> setTdmSmsEnableUseCase,
      Provider<RegisterVvmUseCase> registerVvmUseCase,
      Provider<GetE911StatusUseCase> getE911StatusUseCase,
      Provider<GetIdentityADKHelper> getIdentityAdkHelper) {
    return new HomeActivityViewModel_MembersInjector(savedStateHandle, gdprUseCase, gdprHelper, registerVvmAdkHelper, multilineIdentifierUseCase, contactNumberListUseCase, identityUseCase, setTdmSmsEnableUseCase, registerVvmUseCase, getE911StatusUseCase, getIdentityAdkHelper);
  }

  /**
   * Works on an object that already exists, and a second call overwrites every field with whatever
   * the providers return at that moment.
   */
  @Override
  public void injectMembers(HomeActivityViewModel instance) {
    // The savedStateHandle value is assigned here like every other field, after construction, so
    // the view model's constructor cannot read it.
    injectSavedStateHandle(instance, savedStateHandle.get());
    injectGdprUseCase(instance, gdprUseCase.get());
    injectGdprHelper(instance, gdprHelper.get());
    injectRegisterVvmAdkHelper(instance, registerVvmAdkHelper.get());
    injectMultilineIdentifierUseCase(instance, multilineIdentifierUseCase.get());
    injectContactNumberListUseCase(instance, contactNumberListUseCase.get());
    injectIdentityUseCase(instance, identityUseCase.get());
    injectSetTdmSmsEnableUseCase(instance, setTdmSmsEnableUseCase.get());
    injectRegisterVvmUseCase(instance, registerVvmUseCase.get());
    injectGetE911StatusUseCase(instance, getE911StatusUseCase.get());
    injectGetIdentityAdkHelper(instance, getIdentityAdkHelper.get());
  }

  /**
   * The annotation string names the target field and must be kept in step with it if the field is
   * renamed.
   */
  @InjectedFieldSignature("com.sydera.myids.home.presentation.viewmodels.HomeActivityViewModel.savedStateHandle")
  public static void injectSavedStateHandle(HomeActivityViewModel instance,
      SavedStateHandle savedStateHandle) {
    // Direct assignment compiles only because the field is not private and this class shares its
    // package; there is no null check, so a null argument is stored unchanged.
    instance.savedStateHandle = savedStateHandle;
  }

  @InjectedFieldSignature("com.sydera.myids.home.presentation.viewmodels.HomeActivityViewModel.gdprUseCase")
  public static void injectGdprUseCase(HomeActivityViewModel instance, GdprUseCase gdprUseCase) {
    instance.gdprUseCase = gdprUseCase;
  }

  @InjectedFieldSignature("com.sydera.myids.home.presentation.viewmodels.HomeActivityViewModel.gdprHelper")
  public static void injectGdprHelper(HomeActivityViewModel instance, GdprRequestFactory gdprHelper) {
    instance.gdprHelper = gdprHelper;
  }

  /**
   * The annotation spells the field registerVvmADKHelper, while this method uses Adk; the string
   * follows the field, not the method name.
   */
  @InjectedFieldSignature("com.sydera.myids.home.presentation.viewmodels.HomeActivityViewModel.registerVvmADKHelper")
  public static void injectRegisterVvmAdkHelper(HomeActivityViewModel instance,
      ActivationResponseHandler registerVvmAdkHelper) {
    // Writes the field under its ADK spelling, which is the name the annotation above records.
    instance.registerVvmADKHelper = registerVvmAdkHelper;
  }

  @InjectedFieldSignature("com.sydera.myids.home.presentation.viewmodels.HomeActivityViewModel.multilineIdentifierUseCase")
  public static void injectMultilineIdentifierUseCase(HomeActivityViewModel instance,
      MultilineIdentifierUseCase multilineIdentifierUseCase) {
    instance.multilineIdentifierUseCase = multilineIdentifierUseCase;
  }

  @InjectedFieldSignature("com.sydera.myids.home.presentation.viewmodels.HomeActivityViewModel.contactNumberListUseCase")
  public static void injectContactNumberListUseCase(HomeActivityViewModel instance,
      ContactNumberListUseCase contactNumberListUseCase) {
    instance.contactNumberListUseCase = contactNumberListUseCase;
  }

  @InjectedFieldSignature("com.sydera.myids.home.presentation.viewmodels.HomeActivityViewModel.identityUseCase")
  public static void injectIdentityUseCase(HomeActivityViewModel instance,
      GetIdentityUseCase identityUseCase) {
    instance.identityUseCase = identityUseCase;
  }

  @InjectedFieldSignature("com.sydera.myids.home.presentation.viewmodels.HomeActivityViewModel.setTdmSmsEnableUseCase")
  public static void injectSetTdmSmsEnableUseCase(HomeActivityViewModel instance,
      SetTdmSmsEnableUseCase setTdmSmsEnableUseCase) {
    instance.setTdmSmsEnableUseCase = setTdmSmsEnableUseCase;
  }

  @InjectedFieldSignature("com.sydera.myids.home.presentation.viewmodels.HomeActivityViewModel.registerVvmUseCase")
  public static void injectRegisterVvmUseCase(HomeActivityViewModel instance,
      RegisterVvmUseCase registerVvmUseCase) {
    instance.registerVvmUseCase = registerVvmUseCase;
  }

  @InjectedFieldSignature("com.sydera.myids.home.presentation.viewmodels.HomeActivityViewModel.getE911StatusUseCase")
  public static void injectGetE911StatusUseCase(HomeActivityViewModel instance,
      GetE911StatusUseCase getE911StatusUseCase) {
    instance.getE911StatusUseCase = getE911StatusUseCase;
  }

  /**
   * As with the other ADK setter, the annotation keeps the field's capitalization rather than the
   * method's.
   */
  @InjectedFieldSignature("com.sydera.myids.home.presentation.viewmodels.HomeActivityViewModel.getIdentityADKHelper")
  public static void injectGetIdentityAdkHelper(HomeActivityViewModel instance,
      GetIdentityADKHelper getIdentityAdkHelper) {
    instance.getIdentityADKHelper = getIdentityAdkHelper;
  }

  /** The names Dagger's generated injectors of the subclasses call (the field names' spelling). */
  public static void injectRegisterVvmADKHelper(HomeActivityViewModel instance,
      ActivationResponseHandler registerVvmAdkHelper) {
    // Forwards rather than assigning itself, so the registerVvmADKHelper field is written in one
    // place and the two spellings cannot drift apart.
    injectRegisterVvmAdkHelper(instance, registerVvmAdkHelper);
  }

  /**
   * Gives the getIdentityADKHelper setter its field-style spelling for callers that use it.
   */
  public static void injectGetIdentityADKHelper(HomeActivityViewModel instance,
      GetIdentityADKHelper getIdentityAdkHelper) {
    // Delegates to the Adk-spelled setter, so any change to that assignment applies under both
    // method names.
    injectGetIdentityAdkHelper(instance, getIdentityAdkHelper);
  }
}
