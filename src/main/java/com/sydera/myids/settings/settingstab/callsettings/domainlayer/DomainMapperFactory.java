/*
 * Dagger factory for ContactsListDBHelper, built with its no-argument constructor; get returns a
 * new helper on every call, while create returns one shared factory.
 */
package com.sydera.myids.settings.settingstab.callsettings.domainlayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DomainMapperFactory implements Factory<ContactsListDBHelper> {
  @Override
  public ContactsListDBHelper get() {
    return newInstance();
  }

  public static DomainMapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ContactsListDBHelper newInstance() {
    return new ContactsListDBHelper();
  }

  /**
   * Holder whose static field is set when this class first loads, which happens on the first
   * create call.
   */
  private static final class InstanceHolder {
    static final DomainMapperFactory INSTANCE = new DomainMapperFactory();
  }
}
