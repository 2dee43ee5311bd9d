/*
 * Dagger factory for CallHandlingADKHelper: create hands out one shared factory, while get and
 * newInstance each build a new helper with its no-argument constructor.
 */
package com.sydera.myids.settings.settingstab.callsettings.datalayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CallRecordFactory implements Factory<CallHandlingADKHelper> {
  @Override
  public CallHandlingADKHelper get() {
    return newInstance();
  }

  public static CallRecordFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CallHandlingADKHelper newInstance() {
    return new CallHandlingADKHelper();
  }

  /**
   * Holder class delays building the shared factory until create first reads INSTANCE, and JVM
   * class initialization guards that step across threads.
   */
  private static final class InstanceHolder {
    static final CallRecordFactory INSTANCE = new CallRecordFactory();
  }
}
