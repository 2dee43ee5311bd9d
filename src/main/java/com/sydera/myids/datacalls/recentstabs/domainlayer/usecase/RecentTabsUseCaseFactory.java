/*
 * A Dagger Factory that builds a RecentPagingUseCase, not a type named after the class, from a
 * RecentDBHelper fetched from its provider. create wraps the provider, and get passes each fetched
 * helper to newInstance, which constructs a new use case.
 */
package com.sydera.myids.datacalls.recentstabs.domainlayer.usecase;

import app.calllog.model.RecentDBHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RecentTabsUseCaseFactory implements Factory<RecentPagingUseCase> {
  private final Provider<RecentDBHelper> dependencyProvider;

  public RecentTabsUseCaseFactory(Provider<RecentDBHelper> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public RecentPagingUseCase get() {
    // A new use case is built on every call; nothing is cached in this factory.
    return newInstance(dependencyProvider.get());
  }

  public static RecentTabsUseCaseFactory create(Provider<RecentDBHelper> dependencyProvider) {
    return new RecentTabsUseCaseFactory(dependencyProvider);
  }

  /**
   * Static, so a RecentDBHelper already in hand can be used without a provider.
   */
  public static RecentPagingUseCase newInstance(RecentDBHelper dependency) {
    return new RecentPagingUseCase(dependency);
  }
}
