/*
 * Injects five dependencies into an existing RegularMessageChatViewModel through the static
 * setters of MessageChatScreenBaseViewModelMembersInjector, so the fields belong to that shared
 * base. The providers are captured once and resolved again on each injectMembers call. No value is
 * cached, so sharing across injections depends entirely on the providers' scopes.
 */
package com.sydera.myids.messaging.manage.presentation.viewmodels;

import android.app.Application;

import com.sydera.myids.datacalls.recentstabs.domainlayer.usecase.BlockNumberUseCase;
import com.sydera.myids.messaging.manage.domainlayer.ReportSpamUseCase;
import com.sydera.myids.messaging.messagestab.datalayer.repo.MessageDeleteRepo;
import com.sydera.myids.messaging.messagestab.datalayer.repo.MessagesDBHelper;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class MessageManageMembersInjector implements MembersInjector<RegularMessageChatViewModel> {
  private final Provider<Application> applicationProviderB;

  private final Provider<MessagesDBHelper> messagesRepoProviderB;

  private final Provider<MessageDeleteRepo> messagesLocalRepoProviderB;

  private final Provider<BlockNumberUseCase> recentCallsUseCaseProviderB;

  private final Provider<ReportSpamUseCase> manageUseCaseProviderB;

  /**
   * Stores the providers without resolving them. A null provider is accepted here and throws a
   * NullPointerException only when injectMembers calls get on it.
   */
  public MessageManageMembersInjector(Provider<Application> applicationProviderB,
      Provider<MessagesDBHelper> messagesRepoProviderB,
      Provider<MessageDeleteRepo> messagesLocalRepoProviderB,
      Provider<BlockNumberUseCase> recentCallsUseCaseProviderB,
      Provider<ReportSpamUseCase> manageUseCaseProviderB) {
    this.applicationProviderB = applicationProviderB;
    this.messagesRepoProviderB = messagesRepoProviderB;
    this.messagesLocalRepoProviderB = messagesLocalRepoProviderB;
    this.recentCallsUseCaseProviderB = recentCallsUseCaseProviderB;
    this.manageUseCaseProviderB = manageUseCaseProviderB;
  }

  public static MembersInjector<RegularMessageChatViewModel> create(
      Provider<Application> applicationProviderB, Provider<MessagesDBHelper> messagesRepoProviderB,
      Provider<MessageDeleteRepo> messagesLocalRepoProviderB,
      Provider<BlockNumberUseCase> recentCallsUseCaseProviderB,
      Provider<ReportSpamUseCase> manageUseCaseProviderB) {
    return new MessageManageMembersInjector(applicationProviderB, messagesRepoProviderB, messagesLocalRepoProviderB, recentCallsUseCaseProviderB, manageUseCaseProviderB);
  }

  /**
   * Each field gets exactly one provider get, in a fixed order. If any get throws, the fields set
   * before it stay set and the rest remain unset, leaving a partly injected instance.
   */
  @Override
  public void injectMembers(RegularMessageChatViewModel instance) {
    MessageChatScreenBaseViewModelMembersInjector.injectApplication(instance, applicationProviderB.get());
    MessageChatScreenBaseViewModelMembersInjector.injectMessagesUseCase(instance, messagesRepoProviderB.get());
    MessageChatScreenBaseViewModelMembersInjector.injectDeleteMessageRepo(instance, messagesLocalRepoProviderB.get());
    MessageChatScreenBaseViewModelMembersInjector.injectBlockNumberUseCase(instance, recentCallsUseCaseProviderB.get());
    MessageChatScreenBaseViewModelMembersInjector.injectReportSpamUseCase(instance, manageUseCaseProviderB.get());
  }
}
