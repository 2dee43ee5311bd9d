/*
 * Dagger factory for GetLookupUseCase. Each get() returns a new instance from newInstance(), and
 * getInstance() returns one shared factory object.
 */
package com.sydera.myids.home;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HomeStateFactory implements Factory<GetLookupUseCase> {
  @Override
  public GetLookupUseCase get() {
    return newInstance();
  }

  public static HomeStateFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static GetLookupUseCase newInstance() {
    return new GetLookupUseCase();
  }

  /**
   * The singleton is created lazily when getInstance() first touches this holder class, and class
   * loading makes it thread-safe.
   */
  private static final class InstanceHolder {
    static final HomeStateFactory INSTANCE = new HomeStateFactory();
  }
}
