/*
 * Builds HomeActivityViewModel objects for Dagger. get() creates each one through newInstance,
 * passing only the StatusRepository, then fills the other eleven fields through the static setters
 * of HomeActivityViewModel_MembersInjector. Every dependency is held as a Provider and resolved
 * anew on each get() call, so whether dependencies are shared between view models depends on the
 * providers' own bindings. create is the static entry point that wires all twelve providers in
 * constructor order.
 */
package com.sydera.myids.home.presentation.viewmodels;

import androidx.lifecycle.SavedStateHandle;

import com.sydera.myids.contacts.contactstab.dominlayer.usecase.ContactNumberListUseCase;
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.MultilineIdentifierUseCase;
import com.sydera.myids.home.repo.StatusRepository;
import com.sydera.myids.messaging.messagestab.datalayer.ActivationResponseHandler;
import com.sydera.myids.onboarding.datalayer.GetIdentityADKHelper;
import com.sydera.myids.onboarding.domainlayer.GetE911StatusUseCase;
import com.sydera.myids.onboarding.domainlayer.GetIdentityUseCase;
import com.sydera.myids.onboarding.domainlayer.RegisterVvmUseCase;
import com.sydera.myids.onboarding.domainlayer.SetTdmSmsEnableUseCase;
import com.sydera.myids.settings.settingstab.help.gdpr.datalayer.GdprRequestFactory;
import com.sydera.myids.settings.settingstab.help.gdpr.domianlayer.usecase.GdprUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HomeActivityViewModel_Factory implements Factory<HomeActivityViewModel> {
  /**
   * Only this provider feeds the constructor; the remaining eleven are used for field assignment
   * after the object exists.
   */
  private final Provider<StatusRepository> homeRepository;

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
   * Stores the providers without calling them, so no dependency is resolved until get() runs.
   */
  public HomeActivityViewModel_Factory(Provider<StatusRepository> homeRepository,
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
    this.homeRepository = homeRepository;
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

  @Override
  public HomeActivityViewModel get() {
    // Construction has to come first because the field setters need an existing object; the
    // repository is resolved once here and handed to the constructor.
    HomeActivityViewModel instance = newInstance(homeRepository.get());
    // These eleven assignments run after the constructor has returned, so code in the view model's
    // constructor cannot yet see these values; the order matches injectMembers in the members
    // injector.
    HomeActivityViewModel_MembersInjector.injectSavedStateHandle(instance, savedStateHandle.get());
    HomeActivityViewModel_MembersInjector.injectGdprUseCase(instance, gdprUseCase.get());
    HomeActivityViewModel_MembersInjector.injectGdprHelper(instance, gdprHelper.get());
    HomeActivityViewModel_MembersInjector.injectRegisterVvmAdkHelper(instance, registerVvmAdkHelper.get());
    HomeActivityViewModel_MembersInjector.injectMultilineIdentifierUseCase(instance, multilineIdentifierUseCase.get());
    HomeActivityViewModel_MembersInjector.injectContactNumberListUseCase(instance, contactNumberListUseCase.get());
    HomeActivityViewModel_MembersInjector.injectIdentityUseCase(instance, identityUseCase.get());
    HomeActivityViewModel_MembersInjector.injectSetTdmSmsEnableUseCase(instance, setTdmSmsEnableUseCase.get());
    HomeActivityViewModel_MembersInjector.injectRegisterVvmUseCase(instance, registerVvmUseCase.get());
    HomeActivityViewModel_MembersInjector.injectGetE911StatusUseCase(instance, getE911StatusUseCase.get());
    // The last setter uses the Adk spelling of the method, while the target field is spelled
    // getIdentityADKHelper; both spellings reach the same assignment.
    HomeActivityViewModel_MembersInjector.injectGetIdentityAdkHelper(instance, getIdentityAdkHelper.get());
    // A new object is returned on every call, and this factory keeps no reference to it.
    return instance;
  }

  /**
   * Every provider has a distinct generic type, so passing them in the wrong order fails to
   * compile instead of silently mixing up dependencies.
   */
  public static HomeActivityViewModel_Factory create(Provider<StatusRepository> homeRepository,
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
    return new HomeActivityViewModel_Factory(homeRepository, savedStateHandle, gdprUseCase, gdprHelper, registerVvmAdkHelper, multilineIdentifierUseCase, contactNumberListUseCase, identityUseCase, setTdmSmsEnableUseCase, registerVvmUseCase, getE911StatusUseCase, getIdentityAdkHelper);
  }

  /**
   * Builds the view model with its constructor dependency only; the result still needs
   * injectMembers or the static inject methods before its other fields are set.
   */
  public static HomeActivityViewModel newInstance(StatusRepository homeRepository) {
    return new HomeActivityViewModel(homeRepository);
  }
}
