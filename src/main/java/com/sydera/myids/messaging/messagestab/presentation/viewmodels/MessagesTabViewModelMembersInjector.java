/*
 * Sets the twelve field dependencies on an already constructed MessagesTabViewModel. injectMembers
 * pulls each value from its Provider. It writes eleven through
 * HomeActivityViewModel_MembersInjector's static setters, then sets deleteMessageRepo through its
 * own static injectDeleteMessageRepo. MessagesTabViewModelFactory calls that same static method,
 * so both paths write the field the same way. The providers and setter order match the factory's
 * get(), without the construction step.
 */
package com.sydera.myids.messaging.messagestab.presentation.viewmodels;

import androidx.lifecycle.SavedStateHandle;

import com.sydera.myids.contacts.contactstab.dominlayer.usecase.ContactNumberListUseCase;
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.MultilineIdentifierUseCase;
import com.sydera.myids.home.presentation.viewmodels.HomeActivityViewModel_MembersInjector;
import com.sydera.myids.messaging.messagestab.datalayer.ActivationResponseHandler;
import com.sydera.myids.messaging.messagestab.datalayer.repo.MessageDeleteRepo;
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
public final class MessagesTabViewModelMembersInjector implements MembersInjector<MessagesTabViewModel> {
  private final Provider<SavedStateHandle> savedStateHandle;

  private final Provider<GdprUseCase> gdprUseCase;

  private final Provider<GdprRequestFactory> gdprDataSource;

  /**
   * Its ActivationResponseHandler is written through injectRegisterVvmAdkHelper.
   */
  private final Provider<ActivationResponseHandler> messagesRepo;

  /**
   * Supplies the MultilineIdentifierUseCase. The factory calls the same binding contactsUseCase,
   * so match by type, not name, when wiring.
   */
  private final Provider<MultilineIdentifierUseCase> messagesUseCase;

  /**
   * Supplies the ContactNumberListUseCase, which the factory holds as contactsSearchUseCase.
   */
  private final Provider<ContactNumberListUseCase> contactsUseCase;

  private final Provider<GetIdentityUseCase> onboardingUseCase;

  private final Provider<SetTdmSmsEnableUseCase> onboardingDataUseCase;

  private final Provider<RegisterVvmUseCase> userUseCase;

  private final Provider<GetE911StatusUseCase> onboardingCheckUseCase;

  private final Provider<GetIdentityADKHelper> onboardingRepo;

  private final Provider<MessageDeleteRepo> deleteMessageRepo;

  /**
   * Argument order must match create() and the order injectMembers reads the fields.
   */
  public MessagesTabViewModelMembersInjector(Provider<SavedStateHandle> savedStateHandle,
      Provider<GdprUseCase> gdprUseCase, Provider<GdprRequestFactory> gdprDataSource,
      Provider<ActivationResponseHandler> messagesRepo,
      Provider<MultilineIdentifierUseCase> messagesUseCase,
      Provider<ContactNumberListUseCase> contactsUseCase,
      Provider<GetIdentityUseCase> onboardingUseCase,
      Provider<SetTdmSmsEnableUseCase> onboardingDataUseCase,
      Provider<RegisterVvmUseCase> userUseCase,
      Provider<GetE911StatusUseCase> onboardingCheckUseCase,
      Provider<GetIdentityADKHelper> onboardingRepo, Provider<MessageDeleteRepo> deleteMessageRepo) {
    this.savedStateHandle = savedStateHandle;
    this.gdprUseCase = gdprUseCase;
    this.gdprDataSource = gdprDataSource;
    this.messagesRepo = messagesRepo;
    this.messagesUseCase = messagesUseCase;
    this.contactsUseCase = contactsUseCase;
    this.onboardingUseCase = onboardingUseCase;
    this.onboardingDataUseCase = onboardingDataUseCase;
    this.userUseCase = userUseCase;
    this.onboardingCheckUseCase = onboardingCheckUseCase;
    this.onboardingRepo = onboardingRepo;
    this.deleteMessageRepo = deleteMessageRepo;
  }

  /**
   * Returns the MembersInjector interface, so callers see only injectMembers. The providers are
   * stored, not called.
   */
  public static MembersInjector<MessagesTabViewModel> create(
      Provider<SavedStateHandle> savedStateHandle, Provider<GdprUseCase> gdprUseCase,
      Provider<GdprRequestFactory> gdprDataSource,
      Provider<ActivationResponseHandler> messagesRepo,
      Provider<MultilineIdentifierUseCase> messagesUseCase,
      Provider<ContactNumberListUseCase> contactsUseCase,
      Provider<GetIdentityUseCase> onboardingUseCase,
      Provider<SetTdmSmsEnableUseCase> onboardingDataUseCase,
      Provider<RegisterVvmUseCase> userUseCase,
      Provider<GetE911StatusUseCase> onboardingCheckUseCase,
      Provider<GetIdentityADKHelper> onboardingRepo, Provider<MessageDeleteRepo> deleteMessageRepo) {
    return new MessagesTabViewModelMembersInjector(savedStateHandle, gdprUseCase, gdprDataSource, messagesRepo, messagesUseCase, contactsUseCase, onboardingUseCase, onboardingDataUseCase, userUseCase, onboardingCheckUseCase, onboardingRepo, deleteMessageRepo);
  }

  @Override
  public void injectMembers(MessagesTabViewModel instance) {
    // Each injection asks every provider again, so injecting the same view model twice can replace
    // fields with new objects when a binding is unscoped.
    HomeActivityViewModel_MembersInjector.injectSavedStateHandle(instance, savedStateHandle.get());
    HomeActivityViewModel_MembersInjector.injectGdprUseCase(instance, gdprUseCase.get());
    HomeActivityViewModel_MembersInjector.injectGdprHelper(instance, gdprDataSource.get());
    HomeActivityViewModel_MembersInjector.injectRegisterVvmAdkHelper(instance, messagesRepo.get());
    HomeActivityViewModel_MembersInjector.injectMultilineIdentifierUseCase(instance, messagesUseCase.get());
    HomeActivityViewModel_MembersInjector.injectContactNumberListUseCase(instance, contactsUseCase.get());
    HomeActivityViewModel_MembersInjector.injectIdentityUseCase(instance, onboardingUseCase.get());
    HomeActivityViewModel_MembersInjector.injectSetTdmSmsEnableUseCase(instance, onboardingDataUseCase.get());
    HomeActivityViewModel_MembersInjector.injectRegisterVvmUseCase(instance, userUseCase.get());
    HomeActivityViewModel_MembersInjector.injectGetE911StatusUseCase(instance, onboardingCheckUseCase.get());
    HomeActivityViewModel_MembersInjector.injectGetIdentityAdkHelper(instance, onboardingRepo.get());
    // Set last, after all eleven home setters, matching the order the factory uses.
    injectDeleteMessageRepo(instance, deleteMessageRepo.get());
  }

  /**
   * The annotation records the target field by its fully qualified name. The method writes the
   * field directly, so the field must be visible from this package.
   */
  @InjectedFieldSignature("com.sydera.myids.messaging.messagestab.presentation.viewmodels.MessagesTabViewModel.deleteMessageRepo")
  public static void injectDeleteMessageRepo(MessagesTabViewModel instance,
      MessageDeleteRepo deleteMessageRepo) {
    // Stores the argument as given, with no null check.
    instance.deleteMessageRepo = deleteMessageRepo;
  }
}
