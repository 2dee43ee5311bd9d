/*
 * Dagger factory for MessageDeleteRepo that needs no inputs, so get() and newInstance() both
 * construct a fresh repo on each call. create() always returns the one factory instance stored in
 * InstanceHolder.
 */
package com.sydera.myids.messaging.messagestab.datalayer.repo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeleteMessageRepoFactory implements Factory<MessageDeleteRepo> {
  @Override
  public MessageDeleteRepo get() {
    return newInstance();
  }

  public static DeleteMessageRepoFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MessageDeleteRepo newInstance() {
    return new MessageDeleteRepo();
  }

  private static final class InstanceHolder {
    static final DeleteMessageRepoFactory INSTANCE = new DeleteMessageRepoFactory();
  }
}
