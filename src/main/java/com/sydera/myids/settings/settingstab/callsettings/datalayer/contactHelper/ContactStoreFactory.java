/*
 * Builds ContactHelper objects for Dagger injection through a no-argument constructor; the factory
 * itself is a lazily created singleton reached through create.
 */
package com.sydera.myids.settings.settingstab.callsettings.datalayer.contactHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContactStoreFactory implements Factory<ContactHelper> {
  @Override
  public ContactHelper get() {
    return newInstance();
  }

  public static ContactStoreFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Also callable without a factory object, since building the helper needs no injected arguments.
   */
  public static ContactHelper newInstance() {
    return new ContactHelper();
  }

  private static final class InstanceHolder {
    static final ContactStoreFactory INSTANCE = new ContactStoreFactory();
  }
}
