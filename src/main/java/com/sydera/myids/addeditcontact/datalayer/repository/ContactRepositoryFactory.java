/*
 * Supplies ContactRepository objects to Dagger; get delegates to newInstance, so every call builds
 * a new repository, while create always returns one shared factory.
 */
package com.sydera.myids.addeditcontact.datalayer.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContactRepositoryFactory implements Factory<ContactRepository> {
  @Override
  public ContactRepository get() {
    return newInstance();
  }

  public static ContactRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ContactRepository newInstance() {
    return new ContactRepository();
  }

  /**
   * Class initialization builds INSTANCE once, on the first call to create.
   */
  private static final class InstanceHolder {
    static final ContactRepositoryFactory INSTANCE = new ContactRepositoryFactory();
  }
}
