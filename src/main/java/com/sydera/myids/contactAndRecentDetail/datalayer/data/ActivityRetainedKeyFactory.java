/*
 * Supplies, as a Dagger Factory, whatever boolean
 * MasterRecentAndContactViewModelModules.KeyModule.provideViewModelKey returns, boxed to Boolean
 * by get(); one shared factory object is handed out through a holder class.
 */
package com.sydera.myids.contactAndRecentDetail.datalayer.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ActivityRetainedKeyFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return getProvidedValue();
  }

  public static ActivityRetainedKeyFactory getInstance() {
    return ActivityRetainedKeyFactory.ActivityRetainedInstanceHolder.INSTANCE;
  }

  public static boolean getProvidedValue() {
    return MasterRecentAndContactViewModelModules.KeyModule.provideViewModelKey();
  }

  /**
   * Holder idiom: the JVM builds INSTANCE once, when getInstance first touches this class, under
   * class-initialisation locking.
   */
  private static final class ActivityRetainedInstanceHolder {
    static final ActivityRetainedKeyFactory INSTANCE = new ActivityRetainedKeyFactory();
  }
}
