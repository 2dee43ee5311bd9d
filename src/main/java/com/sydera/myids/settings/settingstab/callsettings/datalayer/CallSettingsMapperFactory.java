/*
 * Dagger factory for CallSettingsMapper, whose constructor takes no arguments, so get needs no
 * providers and returns a new mapper on each call.
 */
package com.sydera.myids.settings.settingstab.callsettings.datalayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CallSettingsMapperFactory implements Factory<CallSettingsMapper> {
  @Override
  public CallSettingsMapper get() {
    return newInstance();
  }

  public static CallSettingsMapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CallSettingsMapper newInstance() {
    return new CallSettingsMapper();
  }

  /**
   * Initialized on the first create call only, so every caller of create receives the same factory
   * object.
   */
  private static final class InstanceHolder {
    static final CallSettingsMapperFactory INSTANCE = new CallSettingsMapperFactory();
  }
}
