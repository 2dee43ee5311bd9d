/*
 * Dagger factory for MultilineIdentifierUseCase with no dependencies: get returns a new use case
 * on every call, while create hands out one shared factory.
 */
package com.sydera.myids.contacts.contactstab.dominlayer.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LocalUseCaseFactory implements Factory<MultilineIdentifierUseCase> {
  @Override
  public MultilineIdentifierUseCase get() {
    return newInstance();
  }

  public static LocalUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MultilineIdentifierUseCase newInstance() {
    return new MultilineIdentifierUseCase();
  }

  /**
   * Lazy holder: the instance is built when create first touches this class.
   */
  private static final class InstanceHolder {
    static final LocalUseCaseFactory INSTANCE = new LocalUseCaseFactory();
  }
}
