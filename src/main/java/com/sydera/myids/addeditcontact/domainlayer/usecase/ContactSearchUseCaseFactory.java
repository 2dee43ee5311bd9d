/*
 * Supplies UpdateContactToDatabase objects built with no arguments; every get or newInstance call
 * makes a new one, and create returns one shared factory.
 */
package com.sydera.myids.addeditcontact.domainlayer.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContactSearchUseCaseFactory implements Factory<UpdateContactToDatabase> {
  @Override
  public UpdateContactToDatabase get() {
    return newInstance();
  }

  public static ContactSearchUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UpdateContactToDatabase newInstance() {
    return new UpdateContactToDatabase();
  }

  /**
   * The shared factory is made on first use, through class initialization.
   */
  private static final class InstanceHolder {
    static final ContactSearchUseCaseFactory INSTANCE = new ContactSearchUseCaseFactory();
  }
}
