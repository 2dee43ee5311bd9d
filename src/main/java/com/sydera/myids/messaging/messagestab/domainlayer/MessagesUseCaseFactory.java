/*
 * Dagger factory that assembles MessagesUseCase from three inputs: a MessagesDBHelper, a
 * MessageReadRepo and the Application. The providers are stored at construction and only asked for
 * values inside get(). newInstance() offers the same construction when the caller already holds
 * the three objects.
 */
package com.sydera.myids.messaging.messagestab.domainlayer;

import android.app.Application;

import com.sydera.myids.messaging.messagestab.datalayer.repo.MessagesDBHelper;
import com.sydera.myids.messaging.messagestab.datalayer.repo.MessageReadRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MessagesUseCaseFactory implements Factory<MessagesUseCase> {
  private final Provider<MessagesDBHelper> localDataSource;

  private final Provider<MessageReadRepo> messagesRepo;

  private final Provider<Application> application;

  public MessagesUseCaseFactory(Provider<MessagesDBHelper> localDataSource,
      Provider<MessageReadRepo> messagesRepo, Provider<Application> application) {
    this.localDataSource = localDataSource;
    this.messagesRepo = messagesRepo;
    this.application = application;
  }

  @Override
  public MessagesUseCase get() {
    // All three providers are called again on each get(), so whether calls share a helper, repo or
    // Application depends on how those bindings are scoped. Arguments must stay in constructor
    // order.
    return newInstance(localDataSource.get(), messagesRepo.get(), application.get());
  }

  public static MessagesUseCaseFactory create(Provider<MessagesDBHelper> localDataSource,
      Provider<MessageReadRepo> messagesRepo, Provider<Application> application) {
    return new MessagesUseCaseFactory(localDataSource, messagesRepo, application);
  }

  public static MessagesUseCase newInstance(MessagesDBHelper localDataSource,
      MessageReadRepo messagesRepo, Application application) {
    return new MessagesUseCase(localDataSource, messagesRepo, application);
  }
}
