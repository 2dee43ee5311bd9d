/*
 * Dagger factory that builds a new ContactSettingHelper, which takes no dependencies, on each get
 * or newInstance call. create returns the single shared factory instance from a holder class that
 * the JVM initialises on first use.
 */
package com.sydera.myids.settings.settingstab.contactsetting.datalayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContactSettingDataSourceFactory implements Factory<ContactSettingHelper> {
  @Override
  public ContactSettingHelper get() {
    return newInstance();
  }

  public static ContactSettingDataSourceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ContactSettingHelper newInstance() {
    return new ContactSettingHelper();
  }

  private static final class InstanceHolder {
    static final ContactSettingDataSourceFactory INSTANCE = new ContactSettingDataSourceFactory();
  }
}
