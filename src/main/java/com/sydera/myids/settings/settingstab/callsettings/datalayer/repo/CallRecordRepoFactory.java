/*
 * Dagger factory for CallHandlingRepo; the repo's constructor takes no dependencies, so get
 * delegates to newInstance and returns a new repo each time.
 */
package com.sydera.myids.settings.settingstab.callsettings.datalayer.repo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CallRecordRepoFactory implements Factory<CallHandlingRepo> {
  @Override
  public CallHandlingRepo get() {
    return newInstance();
  }

  public static CallRecordRepoFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CallHandlingRepo newInstance() {
    return new CallHandlingRepo();
  }

  /**
   * Holds the single factory, which is created on the first use of create.
   */
  private static final class InstanceHolder {
    static final CallRecordRepoFactory INSTANCE = new CallRecordRepoFactory();
  }
}
