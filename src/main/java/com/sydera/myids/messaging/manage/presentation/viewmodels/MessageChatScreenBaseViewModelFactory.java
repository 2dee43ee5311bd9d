/*
 * Builds MessageChatScreenBaseViewModel objects in two stages: newInstance passes the
 * StatusRepository to the constructor, then static setters from
 * MessageChatScreenBaseViewModelMembersInjector fill five fields from the other providers.
 * Providers are stored at construction and asked for values only inside get(). Each call therefore
 * pulls one value from every provider and returns a new view model. create() is a static route to
 * the same constructor.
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
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MessageChatScreenBaseViewModelFactory implements Factory<MessageChatScreenBaseViewModel> {
  // The only provider that feeds the constructor; the other five feed fields after construction.
  private final Provider<StatusRepository> homeRepoProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<MessagesDBHelper> messagesRepoProvider;

  private final Provider<MessageDeleteRepo> deleteMessageRepoProvider;

  private final Provider<BlockNumberUseCase> blockNumberUseCaseProvider;

  private final Provider<ReportSpamUseCase> reportSpamUseCaseProvider;

  public MessageChatScreenBaseViewModelFactory(Provider<StatusRepository> homeRepoProvider,
      Provider<Application> applicationProvider,
      Provider<MessagesDBHelper> messagesRepoProvider,
      Provider<MessageDeleteRepo> deleteMessageRepoProvider,
      Provider<BlockNumberUseCase> blockNumberUseCaseProvider,
      Provider<ReportSpamUseCase> reportSpamUseCaseProvider) {
    this.homeRepoProvider = homeRepoProvider;
    this.applicationProvider = applicationProvider;
    this.messagesRepoProvider = messagesRepoProvider;
    this.deleteMessageRepoProvider = deleteMessageRepoProvider;
    this.blockNumberUseCaseProvider = blockNumberUseCaseProvider;
    this.reportSpamUseCaseProvider = reportSpamUseCaseProvider;
  }

  @Override
  public MessageChatScreenBaseViewModel get() {
    // The constructor runs before any field is written, so the view model's constructor cannot see
    // the five values injected below.
    MessageChatScreenBaseViewModel instance = newInstance(homeRepoProvider.get());
    // Calls the injector's static setters directly, with no injector instance, in the same order
    // as injectMembers uses.
    MessageChatScreenBaseViewModelMembersInjector.injectApplication(instance, applicationProvider.get());
    MessageChatScreenBaseViewModelMembersInjector.injectMessagesUseCase(instance, messagesRepoProvider.get());
    MessageChatScreenBaseViewModelMembersInjector.injectDeleteMessageRepo(instance, deleteMessageRepoProvider.get());
    MessageChatScreenBaseViewModelMembersInjector.injectBlockNumberUseCase(instance, blockNumberUseCaseProvider.get());
    MessageChatScreenBaseViewModelMembersInjector.injectReportSpamUseCase(instance, reportSpamUseCaseProvider.get());
    // Returned only after all five fields are written; there are no null checks, so a provider
    // that returns null leaves that field null.
    return instance;
  }

  public static MessageChatScreenBaseViewModelFactory create(
      Provider<StatusRepository> homeRepoProvider, Provider<Application> applicationProvider,
      Provider<MessagesDBHelper> messagesRepoProvider,
      Provider<MessageDeleteRepo> deleteMessageRepoProvider,
      Provider<BlockNumberUseCase> blockNumberUseCaseProvider,
      Provider<ReportSpamUseCase> reportSpamUseCaseProvider) {
    return new MessageChatScreenBaseViewModelFactory(homeRepoProvider, applicationProvider, messagesRepoProvider, deleteMessageRepoProvider, blockNumberUseCaseProvider, reportSpamUseCaseProvider);
  }

  // Covers the constructor step only; a view model built here lacks the five field values until
  // they are injected separately.
  public static MessageChatScreenBaseViewModel newInstance(StatusRepository homeRepo) {
    return new MessageChatScreenBaseViewModel(homeRepo);
  }
}
