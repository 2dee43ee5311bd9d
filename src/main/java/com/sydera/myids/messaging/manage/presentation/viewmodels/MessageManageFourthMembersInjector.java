/*
 * Injects five dependencies into an existing SocialMessageChatViewModel through the static setters
 * of MessageChatScreenBaseViewModelMembersInjector, so the target fields belong to that shared
 * base. The providers are stored at construction and asked for a fresh value on every
 * injectMembers call. The class does the same work as MessageManageMembersInjector, which handles
 * RegularMessageChatViewModel.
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
public final class MessageManageFourthMembersInjector implements MembersInjector<SocialMessageChatViewModel> {
  private final Provider<Application> applicationProviderF;

  private final Provider<MessagesDBHelper> messagesRepoProviderF;

  private final Provider<MessageDeleteRepo> messagesLocalRepoProviderF;

  private final Provider<BlockNumberUseCase> recentCallsUseCaseProviderF;

  private final Provider<ReportSpamUseCase> manageUseCaseProviderF;

  /**
   * Keeps the providers unresolved, so nothing is fetched until injection. A null provider
   * surfaces only there, as a NullPointerException.
   */
  public MessageManageFourthMembersInjector(Provider<Application> applicationProviderF,
      Provider<MessagesDBHelper> messagesRepoProviderF,
      Provider<MessageDeleteRepo> messagesLocalRepoProviderF,
      Provider<BlockNumberUseCase> recentCallsUseCaseProviderF,
      Provider<ReportSpamUseCase> manageUseCaseProviderF) {
    this.applicationProviderF = applicationProviderF;
    this.messagesRepoProviderF = messagesRepoProviderF;
    this.messagesLocalRepoProviderF = messagesLocalRepoProviderF;
    this.recentCallsUseCaseProviderF = recentCallsUseCaseProviderF;
    this.manageUseCaseProviderF = manageUseCaseProviderF;
  }

  public static MembersInjector<SocialMessageChatViewModel> create(
      Provider<Application> applicationProviderF, Provider<MessagesDBHelper> messagesRepoProviderF,
      Provider<MessageDeleteRepo> messagesLocalRepoProviderF,
      Provider<BlockNumberUseCase> recentCallsUseCaseProviderF,
      Provider<ReportSpamUseCase> manageUseCaseProviderF) {
    return new MessageManageFourthMembersInjector(applicationProviderF, messagesRepoProviderF, messagesLocalRepoProviderF, recentCallsUseCaseProviderF, manageUseCaseProviderF);
  }

  /**
   * The setters run in a fixed order, starting with the Application. A provider that throws leaves
   * the earlier fields set and the later ones unset. The setter name decides which field a value
   * lands in; for example, the MessagesDBHelper goes to the setter named for a messages use case.
   */
  @Override
  public void injectMembers(SocialMessageChatViewModel instance) {
    MessageChatScreenBaseViewModelMembersInjector.injectApplication(instance, applicationProviderF.get());
    MessageChatScreenBaseViewModelMembersInjector.injectMessagesUseCase(instance, messagesRepoProviderF.get());
    MessageChatScreenBaseViewModelMembersInjector.injectDeleteMessageRepo(instance, messagesLocalRepoProviderF.get());
    MessageChatScreenBaseViewModelMembersInjector.injectBlockNumberUseCase(instance, recentCallsUseCaseProviderF.get());
    MessageChatScreenBaseViewModelMembersInjector.injectReportSpamUseCase(instance, manageUseCaseProviderF.get());
  }
}
