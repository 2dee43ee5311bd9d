/*
 * Dagger factory that creates ContactsListRepo objects with a no-argument constructor and holds no
 * state besides the shared factory instance.
 */
package com.sydera.myids.settings.settingstab.callsettings.datalayer.repo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepoMapperFactory implements Factory<ContactsListRepo> {
  @Override
  public ContactsListRepo get() {
    return newInstance();
  }

  public static RepoMapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Builds a repo without needing a factory object, which is exactly what get does.
   */
  public static ContactsListRepo newInstance() {
    return new ContactsListRepo();
  }

  private static final class InstanceHolder {
    static final RepoMapperFactory INSTANCE = new RepoMapperFactory();
  }
}
