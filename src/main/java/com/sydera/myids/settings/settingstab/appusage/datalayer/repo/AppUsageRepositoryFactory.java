/*
 * Creates GetAppDataUsageRepo objects for Dagger, with no dependencies. Each get or newInstance
 * call builds a new repository, while create always hands back the single factory instance held in
 * the nested holder class.
 */
package com.sydera.myids.settings.settingstab.appusage.datalayer.repo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class AppUsageRepositoryFactory implements Factory<GetAppDataUsageRepo> {
  @Override
  public GetAppDataUsageRepo get() {
    return newInstance();
  }

  public static AppUsageRepositoryFactory create() {
    // Reuses the one factory, since it has no fields to configure.
    return InstanceHolder.INSTANCE;
  }

  public static GetAppDataUsageRepo newInstance() {
    return new GetAppDataUsageRepo();
  }

  private static final class InstanceHolder {
    static final AppUsageRepositoryFactory INSTANCE = new AppUsageRepositoryFactory();
  }
}
