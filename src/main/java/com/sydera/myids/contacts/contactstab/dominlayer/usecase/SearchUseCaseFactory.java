/*
 * Provides ContactNumberListUseCase with nothing to inject; every get makes a fresh object through
 * newInstance, and create always returns the same factory object.
 */
package com.sydera.myids.contacts.contactstab.dominlayer.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SearchUseCaseFactory implements Factory<ContactNumberListUseCase> {
  @Override
  public ContactNumberListUseCase get() {
    return newInstance();
  }

  public static SearchUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ContactNumberListUseCase newInstance() {
    return new ContactNumberListUseCase();
  }

  /**
   * Initialized on first access from create, which keeps the single factory lazy without any
   * locking.
   */
  private static final class InstanceHolder {
    static final SearchUseCaseFactory INSTANCE = new SearchUseCaseFactory();
  }
}
