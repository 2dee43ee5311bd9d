/*
 * Dagger factory for ContactHelper2. Each new helper captures the user from UserCache as it is
 * constructed, so a helper made by get holds the identity cached at that moment, not one cached
 * later.
 */
package com.sydera.myids.settings.settingstab.callsettings.datalayer.contactHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContactHelperFactory implements Factory<ContactHelper2> {
  @Override
  public ContactHelper2 get() {
    return newInstance();
  }

  public static ContactHelperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ContactHelper2 newInstance() {
    return new ContactHelper2();
  }

  private static final class InstanceHolder {
    static final ContactHelperFactory INSTANCE = new ContactHelperFactory();
  }
}
