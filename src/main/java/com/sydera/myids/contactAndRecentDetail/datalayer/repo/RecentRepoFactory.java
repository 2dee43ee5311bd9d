/*
 * Supplies RecentDetailListRepo objects through Dagger's Factory interface: get delegates to
 * createRecentRepo, which returns a fresh repo on every call. getInstance always returns the same
 * factory object, which a nested holder class creates on first access.
 */
package com.sydera.myids.contactAndRecentDetail.datalayer.repo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RecentRepoFactory implements Factory<RecentDetailListRepo> {
  public static RecentRepoFactory getInstance() {
    return RecentRepoFactory.InstanceHolder.INSTANCE;
  }

  public static RecentDetailListRepo createRecentRepo() {
    return new RecentDetailListRepo();
  }

  @Override
  public RecentDetailListRepo get() {
    return createRecentRepo();
  }

  private static final class InstanceHolder {
    static final RecentRepoFactory INSTANCE = new RecentRepoFactory();
  }
}
