/*
 * Supplies CheckIsGalExistInLocalUseCase objects, which need no dependencies. Every get builds a
 * new one through newInstance, while create returns the single factory that InstanceHolder
 * initializes on first use.
 */
package com.sydera.myids.contacts.manage.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UseCaseFactory implements Factory<CheckIsGalExistInLocalUseCase> {
  @Override
  public CheckIsGalExistInLocalUseCase get() {
    return newInstance();
  }

  public static UseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CheckIsGalExistInLocalUseCase newInstance() {
    return new CheckIsGalExistInLocalUseCase();
  }

  private static final class InstanceHolder {
    static final UseCaseFactory INSTANCE = new UseCaseFactory();
  }
}
