/*
 * Supplies SaveContactToDatabaseUseCase objects built with no arguments; each get or newInstance
 * call makes a new one, and create returns the one shared factory.
 */
package com.sydera.myids.addeditcontact.domainlayer.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContactImageCleanupUseCaseFactory implements Factory<SaveContactToDatabaseUseCase> {
  @Override
  public SaveContactToDatabaseUseCase get() {
    return newInstance();
  }

  public static ContactImageCleanupUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SaveContactToDatabaseUseCase newInstance() {
    return new SaveContactToDatabaseUseCase();
  }

  /**
   * This holder class delays building the shared factory until create runs.
   */
  private static final class InstanceHolder {
    static final ContactImageCleanupUseCaseFactory INSTANCE = new ContactImageCleanupUseCaseFactory();
  }
}
