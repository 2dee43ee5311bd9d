/*
 * Builds a MessageViewDetailsViewModel on demand: get() calls the no-argument constructor, then
 * sets its three use cases through the static setters of MessageViewDetailsMembersInjector, each
 * value taken from a stored Provider. Using the static setters means no injector object is needed
 * here.
 */
package com.sydera.myids.messaging.manage.presentation.viewmodels;

import com.sydera.myids.messaging.manage.domainlayer.LeaveConversationUseCase;
import com.sydera.myids.messaging.manage.domainlayer.RemoveParticipantUseCase;
import com.sydera.myids.messaging.manage.domainlayer.ReportSpamUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MessageViewDetailsViewModelFactory implements Factory<MessageViewDetailsViewModel> {
  /**
   * Providers are queried on each get(), so two view models share a use case only if that binding
   * is scoped.
   */
  private final Provider<LeaveConversationUseCase> leaveConversationUseCaseProvider;

  private final Provider<RemoveParticipantUseCase> removeParticipantUseCaseProvider;

  private final Provider<ReportSpamUseCase> reportSpamUseCaseProvider;

  public MessageViewDetailsViewModelFactory(
      Provider<LeaveConversationUseCase> leaveConversationUseCaseProvider,
      Provider<RemoveParticipantUseCase> removeParticipantUseCaseProvider,
      Provider<ReportSpamUseCase> reportSpamUseCaseProvider) {
    this.leaveConversationUseCaseProvider = leaveConversationUseCaseProvider;
    this.removeParticipantUseCaseProvider = removeParticipantUseCaseProvider;
    this.reportSpamUseCaseProvider = reportSpamUseCaseProvider;
  }

  @Override
  public MessageViewDetailsViewModel get() {
    // Construction precedes injection, so the constructor runs while all three use-case fields are
    // still unset.
    MessageViewDetailsViewModel instance = newInstance();
    // If a provider throws, get() fails and the partly filled instance is dropped.
    MessageViewDetailsMembersInjector.injectLeaveConversationUseCase(instance, leaveConversationUseCaseProvider.get());
    MessageViewDetailsMembersInjector.injectRemoveParticipantUseCase(instance, removeParticipantUseCaseProvider.get());
    MessageViewDetailsMembersInjector.injectReportSpamUseCase(instance, reportSpamUseCaseProvider.get());
    return instance;
  }

  public static MessageViewDetailsViewModelFactory create(
      Provider<LeaveConversationUseCase> leaveConversationUseCaseProvider,
      Provider<RemoveParticipantUseCase> removeParticipantUseCaseProvider,
      Provider<ReportSpamUseCase> reportSpamUseCaseProvider) {
    return new MessageViewDetailsViewModelFactory(leaveConversationUseCaseProvider, removeParticipantUseCaseProvider, reportSpamUseCaseProvider);
  }

  /**
   * Bare construction with no fields set; only get() adds the use cases.
   */
  public static MessageViewDetailsViewModel newInstance() {
    return new MessageViewDetailsViewModel();
  }
}
