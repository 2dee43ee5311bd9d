/*
 * Supplies MessageReadRepo objects: each get() or newInstance() call constructs a new repo with no
 * arguments. create() returns one shared factory instance from InstanceHolder.
 */
package com.sydera.myids.messaging.messagestab.datalayer.repo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MessagesRepoFactory implements Factory<MessageReadRepo> {
  @Override
  public MessageReadRepo get() {
    return newInstance();
  }

  public static MessagesRepoFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MessageReadRepo newInstance() {
    return new MessageReadRepo();
  }

  private static final class InstanceHolder {
    static final MessagesRepoFactory INSTANCE = new MessagesRepoFactory();
  }
}
