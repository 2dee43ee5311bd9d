/*
 * Creates AppUsageMapper objects for Dagger, with no dependencies. get and newInstance each build
 * a fresh mapper, while the factory itself is one shared instance kept in a holder class and
 * returned by create.
 */
package com.sydera.myids.settings.settingstab.appusage.datalayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class AppUsageDataSourceFactory implements Factory<AppUsageMapper> {
  @Override
  public AppUsageMapper get() {
    return newInstance();
  }

  public static AppUsageDataSourceFactory create() {
    // Returns the shared factory rather than a new one, since the factory holds no state.
    return InstanceHolder.INSTANCE;
  }

  public static AppUsageMapper newInstance() {
    return new AppUsageMapper();
  }

  private static final class InstanceHolder {
    static final AppUsageDataSourceFactory INSTANCE = new AppUsageDataSourceFactory();
  }
}
