/*
 * Sets three dependencies on an existing ParticipantSelectionSocialViewModel: injectMembers pulls
 * one value from each stored Provider and passes it to a static setter that assigns the view
 * model's field directly. ParticipantSelectionSocialViewModelFactory calls the same static setters
 * itself right after constructing the view model.
 */
package com.sydera.myids.messaging.manage.presentation.viewmodels;

import com.sydera.myids.contacts.contactstab.dominlayer.usecase.MultilineIdentifierUseCase;
import com.sydera.myids.messaging.manage.domainlayer.AddWhatsAppParticipantUseCase;
import com.sydera.myids.messaging.manage.domainlayer.GetOrgUserListUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class ParticipantSelectionSocialMembersInjector implements MembersInjector<ParticipantSelectionSocialViewModel> {
  private final Provider<GetOrgUserListUseCase> getOrgUserListUseCaseProvider;

  private final Provider<MultilineIdentifierUseCase> multilineIdentifierUseCaseProvider;

  private final Provider<AddWhatsAppParticipantUseCase> addWhatsAppParticipantUseCaseProvider;

  /**
   * Stores the providers without calling them.
   */
  public ParticipantSelectionSocialMembersInjector(
      Provider<GetOrgUserListUseCase> getOrgUserListUseCaseProvider,
      Provider<MultilineIdentifierUseCase> multilineIdentifierUseCaseProvider,
      Provider<AddWhatsAppParticipantUseCase> addWhatsAppParticipantUseCaseProvider) {
    this.getOrgUserListUseCaseProvider = getOrgUserListUseCaseProvider;
    this.multilineIdentifierUseCaseProvider = multilineIdentifierUseCaseProvider;
    this.addWhatsAppParticipantUseCaseProvider = addWhatsAppParticipantUseCaseProvider;
  }

  @Override
  public void injectMembers(ParticipantSelectionSocialViewModel instance) {
    // Order here is org users, multiline identifier, then WhatsApp participant, which differs from
    // the declaration order of the setters below; only this call order matters, and a throwing
    // provider leaves the later fields untouched.
    injectOrgUserList(instance, getOrgUserListUseCaseProvider.get());
    injectMultilineIdentifierUseCase(instance, multilineIdentifierUseCaseProvider.get());
    injectAddWhatsAppParticipantUseCase(instance, addWhatsAppParticipantUseCaseProvider.get());
  }

  /**
   * Returns the injector as the MembersInjector interface, forwarding the three providers in
   * constructor order.
   */
  public static MembersInjector<ParticipantSelectionSocialViewModel> create(
      Provider<GetOrgUserListUseCase> getOrgUserListUseCaseProvider,
      Provider<MultilineIdentifierUseCase> multilineIdentifierUseCaseProvider,
      Provider<AddWhatsAppParticipantUseCase> addWhatsAppParticipantUseCaseProvider) {
    return new ParticipantSelectionSocialMembersInjector(getOrgUserListUseCaseProvider, multilineIdentifierUseCaseProvider, addWhatsAppParticipantUseCaseProvider);
  }

  /**
   * Each annotation names the fully qualified field its setter writes; the direct assignment
   * requires that field to be visible from this package.
   */
  @InjectedFieldSignature("com.sydera.myids.messaging.manage.presentation.viewmodels.ParticipantSelectionSocialViewModel.addWhatsAppParticipantUseCase")
  public static void injectAddWhatsAppParticipantUseCase(ParticipantSelectionSocialViewModel instance,
      AddWhatsAppParticipantUseCase addWhatsAppParticipantUseCase) {
    instance.addWhatsAppParticipantUseCase = addWhatsAppParticipantUseCase;
  }

  /**
   * The setter name and the field name getOrgUserList both differ from the GetOrgUserListUseCase
   * type, so find the field by the annotation string, not the method name.
   */
  @InjectedFieldSignature("com.sydera.myids.messaging.manage.presentation.viewmodels.ParticipantSelectionSocialViewModel.getOrgUserList")
  public static void injectOrgUserList(ParticipantSelectionSocialViewModel instance,
      GetOrgUserListUseCase getOrgUserListUseCase) {
    instance.getOrgUserList = getOrgUserListUseCase;
  }

  /**
   * Plain field write with no null check, so whatever the caller passes, null included, is stored
   * as is.
   */
  @InjectedFieldSignature("com.sydera.myids.messaging.manage.presentation.viewmodels.ParticipantSelectionSocialViewModel.multilineIdentifierUseCase")
  public static void injectMultilineIdentifierUseCase(ParticipantSelectionSocialViewModel instance,
      MultilineIdentifierUseCase multilineIdentifierUseCase) {
    instance.multilineIdentifierUseCase = multilineIdentifierUseCase;
  }
}
