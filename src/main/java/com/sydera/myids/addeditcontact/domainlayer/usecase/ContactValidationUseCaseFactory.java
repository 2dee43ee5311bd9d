/*
 * Supplies AddContactValidation objects, which have no dependencies; every get or newInstance call
 * builds a new one, while create returns a single shared factory.
 */
package com.sydera.myids.addeditcontact.domainlayer.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContactValidationUseCaseFactory implements Factory<AddContactValidation> {
  @Override
  public AddContactValidation get() {
    return newInstance();
  }

  public static ContactValidationUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AddContactValidation newInstance() {
    return new AddContactValidation();
  }

  /**
   * Built lazily, once, when create first loads this holder.
   */
  private static final class InstanceHolder {
    static final ContactValidationUseCaseFactory INSTANCE = new ContactValidationUseCaseFactory();
  }
}
