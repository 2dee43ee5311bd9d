/*
 * Fills five injectable fields of an already built MessageChatScreenBaseViewModel: application,
 * messagesUseCase, deleteMessageRepo, blockNumberUseCase and reportSpamUseCase. injectMembers
 * takes one value from each stored provider and passes it to the matching static setter. The view
 * model's factory calls those same setters itself, so they are the shared path for both. The
 * StatusRepository given to the constructor is not handled here.
 */
package com.sydera.myids.messaging.manage.presentation.viewmodels;

import android.app.Application;

import com.sydera.myids.datacalls.recentstabs.domainlayer.usecase.BlockNumberUseCase;
import com.sydera.myids.messaging.manage.domainlayer.ReportSpamUseCase;
import com.sydera.myids.messaging.messagestab.datalayer.repo.MessageDeleteRepo;
import com.sydera.myids.messaging.messagestab.datalayer.repo.MessagesDBHelper;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MessageChatScreenBaseViewModelMembersInjector implements MembersInjector<MessageChatScreenBaseViewModel> {
  // Providers are only stored; no value is obtained until injectMembers runs.
  private final Provider<Application> applicationProvider;

  private final Provider<MessagesDBHelper> messagesUseCaseProvider;

  private final Provider<MessageDeleteRepo> deleteMessageRepoProvider;

  private final Provider<BlockNumberUseCase> blockNumberUseCaseProvider;

  private final Provider<ReportSpamUseCase> reportSpamUseCaseProvider;

  public MessageChatScreenBaseViewModelMembersInjector(
      Provider<Application> applicationProvider,
      Provider<MessagesDBHelper> messagesUseCaseProvider,
      Provider<MessageDeleteRepo> deleteMessageRepoProvider,
      Provider<BlockNumberUseCase> blockNumberUseCaseProvider,
      Provider<ReportSpamUseCase> reportSpamUseCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.messagesUseCaseProvider = messagesUseCaseProvider;
    this.deleteMessageRepoProvider = deleteMessageRepoProvider;
    this.blockNumberUseCaseProvider = blockNumberUseCaseProvider;
    this.reportSpamUseCaseProvider = reportSpamUseCaseProvider;
  }

  // Returns the interface type, so callers depend on MembersInjector rather than this class;
  // otherwise it is the same as calling the constructor.
  public static MembersInjector<MessageChatScreenBaseViewModel> create(
      Provider<Application> applicationProvider,
      Provider<MessagesDBHelper> messagesUseCaseProvider,
      Provider<MessageDeleteRepo> deleteMessageRepoProvider,
      Provider<BlockNumberUseCase> blockNumberUseCaseProvider,
      Provider<ReportSpamUseCase> reportSpamUseCaseProvider) {
    return new MessageChatScreenBaseViewModelMembersInjector(applicationProvider, messagesUseCaseProvider, deleteMessageRepoProvider, blockNumberUseCaseProvider, reportSpamUseCaseProvider);
  }

  @Override
  public void injectMembers(MessageChatScreenBaseViewModel instance) {
    // Each call pulls a value from every provider, in field declaration order; whether values are
    // shared across calls depends on each provider's binding.
    injectApplication(instance, applicationProvider.get());
    injectMessagesUseCase(instance, messagesUseCaseProvider.get());
    injectDeleteMessageRepo(instance, deleteMessageRepoProvider.get());
    injectBlockNumberUseCase(instance, blockNumberUseCaseProvider.get());
    injectReportSpamUseCase(instance, reportSpamUseCaseProvider.get());
  }

  // The annotation names the target field by its fully qualified signature; the direct assignment
  // requires that field to be non-private, since this class only shares its package.
  @InjectedFieldSignature("com.sydera.myids.messaging.manage.presentation.viewmodels.MessageChatScreenBaseViewModel.application")
  public static void injectApplication(MessageChatScreenBaseViewModel instance,
      Application application) {
    // Overwrites any existing value without checks, so a second call or a null argument simply
    // replaces the field.
    instance.application = application;
  }

  @InjectedFieldSignature("com.sydera.myids.messaging.manage.presentation.viewmodels.MessageChatScreenBaseViewModel.messagesUseCase")
  public static void injectMessagesUseCase(MessageChatScreenBaseViewModel instance,
      MessagesDBHelper messagesUseCase) {
    // Same direct write as injectApplication; a null instance throws NullPointerException here.
    instance.messagesUseCase = messagesUseCase;
  }

  @InjectedFieldSignature("com.sydera.myids.messaging.manage.presentation.viewmodels.MessageChatScreenBaseViewModel.deleteMessageRepo")
  public static void injectDeleteMessageRepo(MessageChatScreenBaseViewModel instance,
      MessageDeleteRepo deleteMessageRepo) {
    // Plain field assignment with no validation of either argument.
    instance.deleteMessageRepo = deleteMessageRepo;
  }

  @InjectedFieldSignature("com.sydera.myids.messaging.manage.presentation.viewmodels.MessageChatScreenBaseViewModel.blockNumberUseCase")
  public static void injectBlockNumberUseCase(MessageChatScreenBaseViewModel instance,
      BlockNumberUseCase blockNumberUseCase) {
    // Replaces any earlier value; a null instance throws NullPointerException.
    instance.blockNumberUseCase = blockNumberUseCase;
  }

  @InjectedFieldSignature("com.sydera.myids.messaging.manage.presentation.viewmodels.MessageChatScreenBaseViewModel.reportSpamUseCase")
  public static void injectReportSpamUseCase(MessageChatScreenBaseViewModel instance,
      ReportSpamUseCase reportSpamUseCase) {
    // Last setter in injectMembers' order; it writes the field directly, like the other four.
    instance.reportSpamUseCase = reportSpamUseCase;
  }
}
