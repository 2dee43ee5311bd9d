/*
 * Builds MessagesTabViewModel for Hilt's view-model map. It constructs the view model with three
 * arguments, then sets twelve more dependencies on the finished object. Eleven go through
 * HomeActivityViewModel_MembersInjector's static setters and deleteMessageRepo through
 * MessagesTabViewModelMembersInjector. Each of the fifteen fields holds a Provider, and get()
 * calls every one once per view model, so each dependency is fresh or shared according to its
 * binding's scope.
 */
package com.sydera.myids.messaging.messagestab.presentation.viewmodels;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.sydera.myids.home.presentation.viewmodels.HomeActivityViewModel_MembersInjector;
import com.sydera.myids.home.repo.StatusRepository;
import com.sydera.myids.messaging.messagestab.datalayer.ActivationResponseHandler;
import com.sydera.myids.messaging.messagestab.datalayer.repo.MessageDeleteRepo;
import com.sydera.myids.messaging.messagestab.domainlayer.MessagesUseCase;
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.ContactNumberListUseCase;
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.MultilineIdentifierUseCase;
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
public final class MessagesTabViewModelFactory implements Factory<MessagesTabViewModel> {
  /**
   * messagesUseCase, homeRepo and application are the constructor inputs. The other twelve
   * providers only feed the setters in get().
   */
  private final Provider<MessagesUseCase> messagesUseCase;

  private final Provider<StatusRepository> homeRepo;

  private final Provider<Application> application;

  private final Provider<SavedStateHandle> savedStateHandle;

  private final Provider<GdprUseCase> gdprUseCase;

  private final Provider<GdprRequestFactory> gdprDataSource;

  /**
   * The ActivationResponseHandler from this provider is what get() stores through
   * injectRegisterVvmAdkHelper.
   */
  private final Provider<ActivationResponseHandler> messagesRepo;

  /**
   * Supplies the MultilineIdentifierUseCase, while contactsSearchUseCase below supplies the
   * ContactNumberListUseCase.
   */
  private final Provider<MultilineIdentifierUseCase> contactsUseCase;

  private final Provider<ContactNumberListUseCase> contactsSearchUseCase;

  private final Provider<GetIdentityUseCase> onboardingUseCase;

  private final Provider<SetTdmSmsEnableUseCase> onboardingDataUseCase;

  private final Provider<RegisterVvmUseCase> userUseCase;

  private final Provider<GetE911StatusUseCase> onboardingCheckUseCase;

  private final Provider<GetIdentityADKHelper> onboardingRepo;

  private final Provider<MessageDeleteRepo> deleteMessageRepo;

  /**
   * Parameter order must match create() and get(). The last twelve providers are the same set, in
   * the same order, that MessagesTabViewModelMembersInjector takes.
   */
  public MessagesTabViewModelFactory(Provider<MessagesUseCase> messagesUseCase,
      Provider<StatusRepository> homeRepo, Provider<Application> application,
      Provider<SavedStateHandle> savedStateHandle, Provider<GdprUseCase> gdprUseCase,
      Provider<GdprRequestFactory> gdprDataSource, Provider<ActivationResponseHandler> messagesRepo,
      Provider<MultilineIdentifierUseCase> contactsUseCase,
      Provider<ContactNumberListUseCase> contactsSearchUseCase,
      Provider<GetIdentityUseCase> onboardingUseCase,
      Provider<SetTdmSmsEnableUseCase> onboardingDataUseCase,
      Provider<RegisterVvmUseCase> userUseCase,
      Provider<GetE911StatusUseCase> onboardingCheckUseCase,
      Provider<GetIdentityADKHelper> onboardingRepo, Provider<MessageDeleteRepo> deleteMessageRepo) {
    this.messagesUseCase = messagesUseCase;
    this.homeRepo = homeRepo;
    this.application = application;
    this.savedStateHandle = savedStateHandle;
    this.gdprUseCase = gdprUseCase;
    this.gdprDataSource = gdprDataSource;
    this.messagesRepo = messagesRepo;
    this.contactsUseCase = contactsUseCase;
    this.contactsSearchUseCase = contactsSearchUseCase;
    this.onboardingUseCase = onboardingUseCase;
    this.onboardingDataUseCase = onboardingDataUseCase;
    this.userUseCase = userUseCase;
    this.onboardingCheckUseCase = onboardingCheckUseCase;
    this.onboardingRepo = onboardingRepo;
    this.deleteMessageRepo = deleteMessageRepo;
  }

  @Override
  public MessagesTabViewModel get() {
    // Construction comes first because every setter below writes into the object it returns.
    MessagesTabViewModel instance = newInstance(messagesUseCase.get(), homeRepo.get(), application.get());
    // Setters run in a fixed order, and each Provider.get() is called just before its setter. If
    // one provider throws, the later fields are never set and no view model is returned.
    HomeActivityViewModel_MembersInjector.injectSavedStateHandle(instance, savedStateHandle.get());
    HomeActivityViewModel_MembersInjector.injectGdprUseCase(instance, gdprUseCase.get());
    HomeActivityViewModel_MembersInjector.injectGdprHelper(instance, gdprDataSource.get());
    HomeActivityViewModel_MembersInjector.injectRegisterVvmAdkHelper(instance, messagesRepo.get());
    HomeActivityViewModel_MembersInjector.injectMultilineIdentifierUseCase(instance, contactsUseCase.get());
    HomeActivityViewModel_MembersInjector.injectContactNumberListUseCase(instance, contactsSearchUseCase.get());
    HomeActivityViewModel_MembersInjector.injectIdentityUseCase(instance, onboardingUseCase.get());
    HomeActivityViewModel_MembersInjector.injectSetTdmSmsEnableUseCase(instance, onboardingDataUseCase.get());
    HomeActivityViewModel_MembersInjector.injectRegisterVvmUseCase(instance, userUseCase.get());
    HomeActivityViewModel_MembersInjector.injectGetE911StatusUseCase(instance, onboardingCheckUseCase.get());
    HomeActivityViewModel_MembersInjector.injectGetIdentityAdkHelper(instance, onboardingRepo.get());
    // deleteMessageRepo is recorded as a field of MessagesTabViewModel itself, so it is set
    // through this package's injector rather than the home one.
    MessagesTabViewModelMembersInjector.injectDeleteMessageRepo(instance, deleteMessageRepo.get());
    return instance;
  }

  /**
   * Only wraps the providers and calls none of them, so no dependency is built until get().
   */
  public static MessagesTabViewModelFactory create(Provider<MessagesUseCase> messagesUseCase,
      Provider<StatusRepository> homeRepo, Provider<Application> application,
      Provider<SavedStateHandle> savedStateHandle, Provider<GdprUseCase> gdprUseCase,
      Provider<GdprRequestFactory> gdprDataSource, Provider<ActivationResponseHandler> messagesRepo,
      Provider<MultilineIdentifierUseCase> contactsUseCase,
      Provider<ContactNumberListUseCase> contactsSearchUseCase,
      Provider<GetIdentityUseCase> onboardingUseCase,
      Provider<SetTdmSmsEnableUseCase> onboardingDataUseCase,
      Provider<RegisterVvmUseCase> userUseCase,
      Provider<GetE911StatusUseCase> onboardingCheckUseCase,
      Provider<GetIdentityADKHelper> onboardingRepo, Provider<MessageDeleteRepo> deleteMessageRepo) {
    return new MessagesTabViewModelFactory(messagesUseCase, homeRepo, application, savedStateHandle, gdprUseCase, gdprDataSource, messagesRepo, contactsUseCase, contactsSearchUseCase, onboardingUseCase, onboardingDataUseCase, userUseCase, onboardingCheckUseCase, onboardingRepo, deleteMessageRepo);
  }

  /**
   * Runs the constructor alone. The twelve dependencies that get() sets afterwards are not set
   * here, so a direct caller must inject them itself.
   */
  public static MessagesTabViewModel newInstance(MessagesUseCase messagesUseCase, StatusRepository homeRepo,
      Application application) {
    return new MessagesTabViewModel(messagesUseCase, homeRepo, application);
  }
}
