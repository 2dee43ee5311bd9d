/*
 * Provides CallForwardingRepo objects to Dagger through a dependency-free constructor, with one
 * new repo for each get call.
 */
package com.sydera.myids.settings.settingstab.callsettings.datalayer.repo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CallSettingsRepoFactory implements Factory<CallForwardingRepo> {
  @Override
  public CallForwardingRepo get() {
    return newInstance();
  }

  /**
   * Every call returns the same factory from the holder; only the repos it builds are new.
   */
  public static CallSettingsRepoFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CallForwardingRepo newInstance() {
    return new CallForwardingRepo();
  }

  private static final class InstanceHolder {
    static final CallSettingsRepoFactory INSTANCE = new CallSettingsRepoFactory();
  }
}
