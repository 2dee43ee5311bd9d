/*
 * Supplies RemoveParticipantsAPIRepo objects for dependency injection. Every get or newInstance
 * call builds a separate repo, while create returns one factory that is shared by all callers.
 */
package com.sydera.myids.messaging.manage.domainlayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UnitFactory implements Factory<RemoveParticipantsAPIRepo> {
  @Override
  public RemoveParticipantsAPIRepo get() {
    return newInstance();
  }

  public static UnitFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RemoveParticipantsAPIRepo newInstance() {
    return new RemoveParticipantsAPIRepo();
  }

  /**
   * Lazily built on first access through create, with thread safety from JVM class initialisation.
   */
  private static final class InstanceHolder {
    static final UnitFactory INSTANCE = new UnitFactory();
  }
}
