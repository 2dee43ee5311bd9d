/*
 * Supplies GetDataChannelADKHelper objects to Dagger; the helper needs no dependencies, so
 * newInstance simply calls its constructor.
 */
package com.sydera.myids.settings.settingstab.callsettings.datalayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CallSettingsResultFactory implements Factory<GetDataChannelADKHelper> {
  @Override
  public GetDataChannelADKHelper get() {
    return newInstance();
  }

  /**
   * Returns the holder's single instance rather than a new factory, unlike get, which builds a new
   * helper each time.
   */
  public static CallSettingsResultFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetDataChannelADKHelper newInstance() {
    return new GetDataChannelADKHelper();
  }

  private static final class InstanceHolder {
    static final CallSettingsResultFactory INSTANCE = new CallSettingsResultFactory();
  }
}
