/*
 * Supplies the boolean value for the MySchedule view model's Hilt key set by delegating to the key
 * module. One stateless instance is shared by every caller.
 */
package com.sydera.myids.settings.settingstab.myschedule.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class MyScheduleKeySetFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return getKeySetValue();
  }

  public static MyScheduleKeySetFactory create() {
    // The holder class is loaded only on first use, and class initialization builds the single
    // instance exactly once, even under concurrent calls.
    return MyScheduleKeySetFactorySingletonHolder.INSTANCE;
  }

  public static boolean getKeySetValue() {
    return MyScheduleViewModelModules.KeyModule.provideKeySetValue();
  }

  private static final class MyScheduleKeySetFactorySingletonHolder {
    static final MyScheduleKeySetFactory INSTANCE = new MyScheduleKeySetFactory();
  }
}
