/*
 * Builds a new RegularMessageChatViewModel on every get call. The constructor takes only a
 * StatusRepository, and five more dependencies are set afterwards through the setters of
 * MessageChatScreenBaseViewModelMembersInjector. The static newInstance does only the constructor
 * call, so an object made through it alone lacks those fields. The providers are held unresolved
 * until get runs.
 */
package com.sydera.myids.messaging.manage.presentation.viewmodels;

import android.app.Application;

import com.sydera.myids.datacalls.recentstabs.domainlayer.usecase.BlockNumberUseCase;
import com.sydera.myids.home.repo.StatusRepository;
import com.sydera.myids.messaging.manage.domainlayer.ReportSpamUseCase;
import com.sydera.myids.messaging.messagestab.datalayer.repo.MessageDeleteRepo;
import com.sydera.myids.messaging.messagestab.datalayer.repo.MessagesDBHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class MessageManageViewModelFactory implements Factory<RegularMessageChatViewModel> {
  private final Provider<StatusRepository> repoProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<MessagesDBHelper> messagesRepoProvider;

  private final Provider<MessageDeleteRepo> messagesLocalRepoProvider;

  private final Provider<BlockNumberUseCase> recentCallsUseCaseProvider;

  private final Provider<ReportSpamUseCase> manageUseCaseProvider;

  /**
   * The first provider feeds the constructor and the other five feed the setters. Nothing is
   * resolved here, and null providers are not checked.
   */
  public MessageManageViewModelFactory(Provider<StatusRepository> repoProvider,
      Provider<Application> applicationProvider,
      Provider<MessagesDBHelper> messagesRepoProvider,
      Provider<MessageDeleteRepo> messagesLocalRepoProvider,
      Provider<BlockNumberUseCase> recentCallsUseCaseProvider,
      Provider<ReportSpamUseCase> manageUseCaseProvider) {
    this.repoProvider = repoProvider;
    this.applicationProvider = applicationProvider;
    this.messagesRepoProvider = messagesRepoProvider;
    this.messagesLocalRepoProvider = messagesLocalRepoProvider;
    this.recentCallsUseCaseProvider = recentCallsUseCaseProvider;
    this.manageUseCaseProvider = manageUseCaseProvider;
  }

  public static MessageManageViewModelFactory create(
      Provider<StatusRepository> repoProvider,
      Provider<Application> applicationProvider,
      Provider<MessagesDBHelper> messagesRepoProvider,
      Provider<MessageDeleteRepo> messagesLocalRepoProvider,
      Provider<BlockNumberUseCase> recentCallsUseCaseProvider,
      Provider<ReportSpamUseCase> manageUseCaseProvider) {
    return new MessageManageViewModelFactory(repoProvider, applicationProvider, messagesRepoProvider, messagesLocalRepoProvider, recentCallsUseCaseProvider, manageUseCaseProvider);
  }

  /**
   * Constructs without setting any of the five injected fields; get calls this first and then
   * fills them.
   */
  public static RegularMessageChatViewModel newInstance(StatusRepository repo) {
    return new RegularMessageChatViewModel(repo);
  }

  /**
   * Construction has to come before injection because the setters need the instance. The providers
   * are then resolved one at a time, in a fixed order. An exception from any of them abandons the
   * half-built view model without returning it.
   */
  @Override
  public RegularMessageChatViewModel get() {
    RegularMessageChatViewModel instance = newInstance(repoProvider.get());
    MessageChatScreenBaseViewModelMembersInjector.injectApplication(instance, applicationProvider.get());
    MessageChatScreenBaseViewModelMembersInjector.injectMessagesUseCase(instance, messagesRepoProvider.get());
    MessageChatScreenBaseViewModelMembersInjector.injectDeleteMessageRepo(instance, messagesLocalRepoProvider.get());
    MessageChatScreenBaseViewModelMembersInjector.injectBlockNumberUseCase(instance, recentCallsUseCaseProvider.get());
    MessageChatScreenBaseViewModelMembersInjector.injectReportSpamUseCase(instance, manageUseCaseProvider.get());
    return instance;
  }
}
