/*
 * Builds a new SocialMessageChatViewModel on every get call. The constructor takes only a
 * StatusRepository, and the other five dependencies are set afterwards through the setters of
 * MessageChatScreenBaseViewModelMembersInjector. The static newInstance is just the constructor
 * call, so code that uses it directly gets an object with those five fields uninjected. The
 * providers are stored at construction and resolved only inside get.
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
public final class MessageManageThirdFactory implements Factory<SocialMessageChatViewModel> {
  private final Provider<StatusRepository> repoProviderE;

  private final Provider<Application> applicationProviderE;

  private final Provider<MessagesDBHelper> messagesRepoProviderE;

  private final Provider<MessageDeleteRepo> messagesLocalRepoProviderE;

  private final Provider<BlockNumberUseCase> recentCallsUseCaseProviderE;

  private final Provider<ReportSpamUseCase> manageUseCaseProviderE;

  /**
   * Six providers are kept. The first feeds the constructor and the other five feed the field
   * setters. None is called here, so a null provider fails only when get runs.
   */
  public MessageManageThirdFactory(Provider<StatusRepository> repoProviderE,
      Provider<Application> applicationProviderE,
      Provider<MessagesDBHelper> messagesRepoProviderE,
      Provider<MessageDeleteRepo> messagesLocalRepoProviderE,
      Provider<BlockNumberUseCase> recentCallsUseCaseProviderE,
      Provider<ReportSpamUseCase> manageUseCaseProviderE) {
    this.repoProviderE = repoProviderE;
    this.applicationProviderE = applicationProviderE;
    this.messagesRepoProviderE = messagesRepoProviderE;
    this.messagesLocalRepoProviderE = messagesLocalRepoProviderE;
    this.recentCallsUseCaseProviderE = recentCallsUseCaseProviderE;
    this.manageUseCaseProviderE = manageUseCaseProviderE;
  }

  public static MessageManageThirdFactory create(Provider<StatusRepository> repoProviderE,
      Provider<Application> applicationProviderE,
      Provider<MessagesDBHelper> messagesRepoProviderE,
      Provider<MessageDeleteRepo> messagesLocalRepoProviderE,
      Provider<BlockNumberUseCase> recentCallsUseCaseProviderE,
      Provider<ReportSpamUseCase> manageUseCaseProviderE) {
    return new MessageManageThirdFactory(repoProviderE, applicationProviderE, messagesRepoProviderE, messagesLocalRepoProviderE, recentCallsUseCaseProviderE, manageUseCaseProviderE);
  }

  /**
   * Plain construction with no field injection; get uses it as its first step.
   */
  public static SocialMessageChatViewModel newInstance(StatusRepository repoE) {
    return new SocialMessageChatViewModel(repoE);
  }

  /**
   * The instance must exist before any setter can run, so the StatusRepository is resolved first
   * and then each field provider in turn. If a later provider throws, the partly built instance is
   * dropped and nothing is returned.
   */
  @Override
  public SocialMessageChatViewModel get() {
    SocialMessageChatViewModel instance = newInstance(repoProviderE.get());
    MessageChatScreenBaseViewModelMembersInjector.injectApplication(instance, applicationProviderE.get());
    MessageChatScreenBaseViewModelMembersInjector.injectMessagesUseCase(instance, messagesRepoProviderE.get());
    MessageChatScreenBaseViewModelMembersInjector.injectDeleteMessageRepo(instance, messagesLocalRepoProviderE.get());
    MessageChatScreenBaseViewModelMembersInjector.injectBlockNumberUseCase(instance, recentCallsUseCaseProviderE.get());
    MessageChatScreenBaseViewModelMembersInjector.injectReportSpamUseCase(instance, manageUseCaseProviderE.get());
    return instance;
  }
}
