/*
 * Supplies WhatsAppThreadRepo objects through Dagger's Factory interface: get delegates to
 * createContactRepo, which builds a new repo on every call, and getInstance returns one shared
 * factory from a holder class the JVM initializes on first use.
 */
package com.sydera.myids.contactAndRecentDetail.datalayer.repo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContactRepoFactory implements Factory<WhatsAppThreadRepo> {
  public static ContactRepoFactory getInstance() {
    return ContactRepoFactory.InstanceHolder.INSTANCE;
  }

  public static WhatsAppThreadRepo createContactRepo() {
    return new WhatsAppThreadRepo();
  }

  @Override
  public WhatsAppThreadRepo get() {
    return createContactRepo();
  }

  /**
   * Nested holder idiom: INSTANCE is created only when getInstance first touches this class.
   */
  private static final class InstanceHolder {
    static final ContactRepoFactory INSTANCE = new ContactRepoFactory();
  }
}
