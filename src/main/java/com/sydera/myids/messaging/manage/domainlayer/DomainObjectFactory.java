/*
 * Supplies AddWhatsAppParticipantApiRepo objects for dependency injection. get and newInstance
 * build a new repo on every call with its no-argument constructor, while create always returns one
 * shared factory.
 */
package com.sydera.myids.messaging.manage.domainlayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DomainObjectFactory implements Factory<AddWhatsAppParticipantApiRepo> {
  @Override
  public AddWhatsAppParticipantApiRepo get() {
    return newInstance();
  }

  public static DomainObjectFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AddWhatsAppParticipantApiRepo newInstance() {
    return new AddWhatsAppParticipantApiRepo();
  }

  /**
   * Holder idiom: the JVM creates INSTANCE only when create first touches this class, once and
   * thread-safely.
   */
  private static final class InstanceHolder {
    static final DomainObjectFactory INSTANCE = new DomainObjectFactory();
  }
}
