/*
 * Dagger factory for SlsForwardAdkHelper: get() calls newInstance, which constructs a new helper
 * each time, and the factory caches nothing itself.
 */
package com.sydera.myids.settings.settingstab.myschedule.datalayer.repo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ScheduleDataSourceFactory implements Factory<SlsForwardAdkHelper> {
  @Override
  public SlsForwardAdkHelper get() {
    return newInstance();
  }

  public static ScheduleDataSourceFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static SlsForwardAdkHelper newInstance() {
    return new SlsForwardAdkHelper();
  }

  /**
   * The factory is a lazily created singleton, built on the first getInstance call.
   */
  private static final class InstanceHolder {
    static final ScheduleDataSourceFactory INSTANCE = new ScheduleDataSourceFactory();
  }
}
