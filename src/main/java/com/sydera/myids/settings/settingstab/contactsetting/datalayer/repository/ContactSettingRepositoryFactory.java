/*
 * Dagger factory that produces a fresh ContactSettingRepository, with no inputs, on every get or
 * newInstance call. create always returns the one factory instance kept in the nested holder,
 * which is loaded only when create is first called.
 */
package com.sydera.myids.settings.settingstab.contactsetting.datalayer.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContactSettingRepositoryFactory implements Factory<ContactSettingRepository> {
  @Override
  public ContactSettingRepository get() {
    return newInstance();
  }

  public static ContactSettingRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ContactSettingRepository newInstance() {
    return new ContactSettingRepository();
  }

  private static final class InstanceHolder {
    static final ContactSettingRepositoryFactory INSTANCE = new ContactSettingRepositoryFactory();
  }
}
