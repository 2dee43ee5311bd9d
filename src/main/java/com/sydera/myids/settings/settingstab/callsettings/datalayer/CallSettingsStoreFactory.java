/*
 * Dagger factory producing CallForwardingADKHelper objects from a no-argument constructor; nothing
 * here keeps a helper between get calls.
 */
package com.sydera.myids.settings.settingstab.callsettings.datalayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CallSettingsStoreFactory implements Factory<CallForwardingADKHelper> {
  @Override
  public CallForwardingADKHelper get() {
    return newInstance();
  }

  public static CallSettingsStoreFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CallForwardingADKHelper newInstance() {
    return new CallForwardingADKHelper();
  }

  /**
   * The factory singleton is created when create first loads this class, and the JVM's class
   * initialization makes that happen once.
   */
  private static final class InstanceHolder {
    static final CallSettingsStoreFactory INSTANCE = new CallSettingsStoreFactory();
  }
}
