/*
 * Creates MessageChatStateViewModel objects with the no-argument constructor. The factory is a
 * lazily built, shared singleton, yet get() delegates to newInstance() and so returns a new view
 * model on each call, because nothing here caches one.
 */
package com.sydera.myids.messaging.manage.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChatSettingsViewModelFactory implements Factory<MessageChatStateViewModel> {
  @Override
  public MessageChatStateViewModel get() {
    return newInstance();
  }

  public static ChatSettingsViewModelFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static MessageChatStateViewModel newInstance() {
    return new MessageChatStateViewModel();
  }

  // Initialized only when getInstance() first touches it, once per class loader.
  private static final class InstanceHolder {
    static final ChatSettingsViewModelFactory INSTANCE = new ChatSettingsViewModelFactory();
  }
}
