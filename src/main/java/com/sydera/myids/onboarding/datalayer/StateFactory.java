/*
 * Dagger factory for CallLogSyncDBHelper. The helper needs no arguments, so get and newInstance
 * each construct a new one, and no instance is kept.
 */
package com.sydera.myids.onboarding.datalayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StateFactory implements Factory<CallLogSyncDBHelper> {
  @Override
  public CallLogSyncDBHelper get() {
    return newInstance();
  }

  public static StateFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CallLogSyncDBHelper newInstance() {
    return new CallLogSyncDBHelper();
  }

  // Lazily holds the single StateFactory that every create call returns.
  private static final class InstanceHolder {
    @SuppressWarnings("InlineMeInliner")
    static final StateFactory INSTANCE = new StateFactory();
  }
}
