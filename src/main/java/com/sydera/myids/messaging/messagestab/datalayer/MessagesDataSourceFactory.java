/*
 * Dagger factory whose get() builds a new ActivationResponseHandler on every call, with no
 * dependencies. The factory itself is a single object held in a nested holder class, so every
 * create() call returns that same instance.
 */
package com.sydera.myids.messaging.messagestab.datalayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MessagesDataSourceFactory implements Factory<ActivationResponseHandler> {
  @Override
  public ActivationResponseHandler get() {
    return newInstance();
  }

  public static MessagesDataSourceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ActivationResponseHandler newInstance() {
    return new ActivationResponseHandler();
  }

  private static final class InstanceHolder {
    static final MessagesDataSourceFactory INSTANCE = new MessagesDataSourceFactory();
  }
}
