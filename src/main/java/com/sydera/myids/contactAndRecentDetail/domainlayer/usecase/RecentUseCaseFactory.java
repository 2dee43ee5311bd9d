/*
 * Supplies CallFeedBackUseCase objects, which take no dependencies: get delegates to
 * createRecentUseCase, which builds a new instance on every call. getInstance returns a single
 * shared factory held in a lazily initialized nested class.
 */
package com.sydera.myids.contactAndRecentDetail.domainlayer.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RecentUseCaseFactory implements Factory<CallFeedBackUseCase> {
  public static RecentUseCaseFactory getInstance() {
    return RecentUseCaseFactory.InstanceHolder.INSTANCE;
  }

  public static CallFeedBackUseCase createRecentUseCase() {
    return new CallFeedBackUseCase();
  }

  @Override
  public CallFeedBackUseCase get() {
    return createRecentUseCase();
  }

  private static final class InstanceHolder {
    static final RecentUseCaseFactory INSTANCE = new RecentUseCaseFactory();
  }
}
