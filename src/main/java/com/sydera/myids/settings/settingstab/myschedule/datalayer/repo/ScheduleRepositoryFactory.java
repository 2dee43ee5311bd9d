/*
 * Dagger factory for MyScheduleRepository: each get() goes through newInstance and returns a newly
 * constructed repository, with no caching in the factory.
 */
package com.sydera.myids.settings.settingstab.myschedule.datalayer.repo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ScheduleRepositoryFactory implements Factory<MyScheduleRepository> {
  @Override
  public MyScheduleRepository get() {
    return newInstance();
  }

  public static ScheduleRepositoryFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static MyScheduleRepository newInstance() {
    return new MyScheduleRepository();
  }

  /**
   * Holder class creates the single factory instance lazily when getInstance first runs.
   */
  private static final class InstanceHolder {
    static final ScheduleRepositoryFactory INSTANCE = new ScheduleRepositoryFactory();
  }
}
