/*
 * Supplies GalSearchResponseParserManager objects to Dagger; every get call builds a new one
 * through the no-argument constructor, while create hands out one shared factory.
 */
package com.sydera.myids.contacts.contactstab.datalayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContactsRepositoryFactory implements Factory<GalSearchResponseParserManager> {
  @Override
  public GalSearchResponseParserManager get() {
    return newInstance();
  }

  public static ContactsRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GalSearchResponseParserManager newInstance() {
    return new GalSearchResponseParserManager();
  }

  /**
   * The holder class is loaded only on the first create call, so JVM class initialization builds
   * the single factory lazily and only once.
   */
  private static final class InstanceHolder {
    static final ContactsRepositoryFactory INSTANCE = new ContactsRepositoryFactory();
  }
}
