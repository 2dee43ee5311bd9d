/*
 * Sets three use-case fields on an existing MessageViewDetailsViewModel: injectMembers pulls one
 * value from each stored Provider and hands it to a matching static setter, which writes the field
 * directly. MessageViewDetailsViewModelFactory also calls these static setters on their own, right
 * after it constructs the view model, so both paths write the same fields in the same order.
 */
package com.sydera.myids.messaging.manage.presentation.viewmodels;

import com.sydera.myids.messaging.manage.domainlayer.LeaveConversationUseCase;
import com.sydera.myids.messaging.manage.domainlayer.RemoveParticipantUseCase;
import com.sydera.myids.messaging.manage.domainlayer.ReportSpamUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class MessageViewDetailsMembersInjector implements MembersInjector<MessageViewDetailsViewModel> {
  private final Provider<LeaveConversationUseCase> leaveConversationUseCaseProvider;

  private final Provider<RemoveParticipantUseCase> removeParticipantUseCaseProvider;

  private final Provider<ReportSpamUseCase> reportSpamUseCaseProvider;

  /**
   * Only stores the providers; no dependency is built until injectMembers runs.
   */
  public MessageViewDetailsMembersInjector(
      Provider<LeaveConversationUseCase> leaveConversationUseCaseProvider,
      Provider<RemoveParticipantUseCase> removeParticipantUseCaseProvider,
      Provider<ReportSpamUseCase> reportSpamUseCaseProvider) {
    this.leaveConversationUseCaseProvider = leaveConversationUseCaseProvider;
    this.removeParticipantUseCaseProvider = removeParticipantUseCaseProvider;
    this.reportSpamUseCaseProvider = reportSpamUseCaseProvider;
  }

  @Override
  public void injectMembers(MessageViewDetailsViewModel instance) {
    // Fields are filled in this order with a fresh Provider.get() each time; if a provider throws,
    // the fields after it stay as they were.
    injectLeaveConversationUseCase(instance, leaveConversationUseCaseProvider.get());
    injectRemoveParticipantUseCase(instance, removeParticipantUseCaseProvider.get());
    injectReportSpamUseCase(instance, reportSpamUseCaseProvider.get());
  }

  /**
   * Returns the injector typed as the MembersInjector interface; it only forwards the three
   * providers to the constructor.
   */
  public static MembersInjector<MessageViewDetailsViewModel> create(
      Provider<LeaveConversationUseCase> leaveConversationUseCaseProvider,
      Provider<RemoveParticipantUseCase> removeParticipantUseCaseProvider,
      Provider<ReportSpamUseCase> reportSpamUseCaseProvider) {
    return new MessageViewDetailsMembersInjector(leaveConversationUseCaseProvider, removeParticipantUseCaseProvider, reportSpamUseCaseProvider);
  }

  /**
   * Each annotation records the fully qualified field its setter writes; the direct assignment
   * means that field must be visible from this package, so it cannot be private in
   * MessageViewDetailsViewModel.
   */
  @InjectedFieldSignature("com.sydera.myids.messaging.manage.presentation.viewmodels.MessageViewDetailsViewModel.leaveConversationUseCase")
  public static void injectLeaveConversationUseCase(MessageViewDetailsViewModel instance,
      LeaveConversationUseCase leaveConversationUseCase) {
    instance.leaveConversationUseCase = leaveConversationUseCase;
  }

  @InjectedFieldSignature("com.sydera.myids.messaging.manage.presentation.viewmodels.MessageViewDetailsViewModel.removeParticipantUseCase")
  public static void injectRemoveParticipantUseCase(MessageViewDetailsViewModel instance,
      RemoveParticipantUseCase removeParticipantUseCase) {
    instance.removeParticipantUseCase = removeParticipantUseCase;
  }

  @InjectedFieldSignature("com.sydera.myids.messaging.manage.presentation.viewmodels.MessageViewDetailsViewModel.reportSpamUseCase")
  public static void injectReportSpamUseCase(MessageViewDetailsViewModel instance,
      ReportSpamUseCase reportSpamUseCase) {
    instance.reportSpamUseCase = reportSpamUseCase;
  }
}
