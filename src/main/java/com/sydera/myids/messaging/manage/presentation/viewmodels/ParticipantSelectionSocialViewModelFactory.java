/*
 * Builds a ParticipantSelectionSocialViewModel on demand: get() passes the Application to the
 * constructor, then sets the org-user list, multiline identifier and WhatsApp participant use
 * cases through ParticipantSelectionSocialMembersInjector's static setters. Each dependency comes
 * from a stored Provider, and create only forwards the providers to the constructor.
 */
package com.sydera.myids.messaging.manage.presentation.viewmodels;

import android.app.Application;

import com.sydera.myids.contacts.contactstab.dominlayer.usecase.MultilineIdentifierUseCase;
import com.sydera.myids.messaging.manage.domainlayer.AddWhatsAppParticipantUseCase;
import com.sydera.myids.messaging.manage.domainlayer.GetOrgUserListUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ParticipantSelectionSocialViewModelFactory implements Factory<ParticipantSelectionSocialViewModel> {
  /**
   * Every provider is queried on each get() call, so sharing between view models depends on each
   * binding's scope.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<GetOrgUserListUseCase> getOrgUserListUseCaseProvider;

  private final Provider<MultilineIdentifierUseCase> multilineIdentifierUseCaseProvider;

  private final Provider<AddWhatsAppParticipantUseCase> addWhatsAppParticipantUseCaseProvider;

  public ParticipantSelectionSocialViewModelFactory(Provider<Application> applicationProvider,
      Provider<GetOrgUserListUseCase> getOrgUserListUseCaseProvider,
      Provider<MultilineIdentifierUseCase> multilineIdentifierUseCaseProvider,
      Provider<AddWhatsAppParticipantUseCase> addWhatsAppParticipantUseCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.getOrgUserListUseCaseProvider = getOrgUserListUseCaseProvider;
    this.multilineIdentifierUseCaseProvider = multilineIdentifierUseCaseProvider;
    this.addWhatsAppParticipantUseCaseProvider = addWhatsAppParticipantUseCaseProvider;
  }

  @Override
  public ParticipantSelectionSocialViewModel get() {
    // Only the Application is available during construction; the three use cases are still unset
    // while the constructor runs.
    ParticipantSelectionSocialViewModel instance = newInstance(applicationProvider.get());
    // Setters run in this order; a provider that throws aborts get() and the partly built view
    // model is dropped.
    ParticipantSelectionSocialMembersInjector.injectOrgUserList(instance, getOrgUserListUseCaseProvider.get());
    ParticipantSelectionSocialMembersInjector.injectMultilineIdentifierUseCase(instance, multilineIdentifierUseCaseProvider.get());
    ParticipantSelectionSocialMembersInjector.injectAddWhatsAppParticipantUseCase(instance, addWhatsAppParticipantUseCaseProvider.get());
    return instance;
  }

  /**
   * Static factory method that only forwards the four providers, in the same order, to the
   * constructor.
   */
  public static ParticipantSelectionSocialViewModelFactory create(
      Provider<Application> applicationProvider,
      Provider<GetOrgUserListUseCase> getOrgUserListUseCaseProvider,
      Provider<MultilineIdentifierUseCase> multilineIdentifierUseCaseProvider,
      Provider<AddWhatsAppParticipantUseCase> addWhatsAppParticipantUseCaseProvider) {
    return new ParticipantSelectionSocialViewModelFactory(applicationProvider, getOrgUserListUseCaseProvider, multilineIdentifierUseCaseProvider, addWhatsAppParticipantUseCaseProvider);
  }

  /**
   * Constructs without setting any use case; callers using it directly must apply the setters
   * themselves, as get() does.
   */
  public static ParticipantSelectionSocialViewModel newInstance(Application application) {
    return new ParticipantSelectionSocialViewModel(application);
  }
}
