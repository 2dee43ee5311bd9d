/*
 * Dagger factory that provides RecipientContactUseCase. Each get() or newInstance() call builds a
 * new instance with the no-argument constructor, and getInstance() shares a single factory.
 */
package com.sydera.myids.home;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HomeRepositoryFactory implements Factory<RecipientContactUseCase> {
  @Override
  public RecipientContactUseCase get() {
    return newInstance();
  }

  public static HomeRepositoryFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static RecipientContactUseCase newInstance() {
    return new RecipientContactUseCase();
  }

  /**
   * Holder idiom: the shared factory is created on first use of getInstance(), and JVM class
   * initialisation makes that creation thread-safe.
   */
  private static final class InstanceHolder {
    static final HomeRepositoryFactory INSTANCE = new HomeRepositoryFactory();
  }
}
