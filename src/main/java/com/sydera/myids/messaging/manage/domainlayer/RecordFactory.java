/*
 * Supplies LeaveConversationAPIRepo objects for dependency injection. get and newInstance
 * construct a new repo on every call, and create returns one shared factory.
 */
package com.sydera.myids.messaging.manage.domainlayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RecordFactory implements Factory<LeaveConversationAPIRepo> {
  @Override
  public LeaveConversationAPIRepo get() {
    return newInstance();
  }

  public static RecordFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LeaveConversationAPIRepo newInstance() {
    return new LeaveConversationAPIRepo();
  }

  /**
   * The JVM initialises this holder lazily, on the first create call, and only once.
   */
  private static final class InstanceHolder {
    static final RecordFactory INSTANCE = new RecordFactory();
  }
}
