/*
 * Dagger Factory for the RecentInfoViewModel key-set flag; it delegates to
 * RecentInfoViewModelModule.KeyModule.provideViewModelKey, which returns true, so get() yields
 * Boolean.TRUE via autoboxing.
 */
package com.sydera.myids.contactAndRecentDetail.datalayer.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class RecentInfoKeyFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return getProvidedValue();
  }

  public static RecentInfoKeyFactory getInstance() {
    return RecentInfoKeyFactory.InstanceHolder.INSTANCE;
  }

  public static boolean getProvidedValue() {
    return RecentInfoViewModelModule.KeyModule.provideViewModelKey();
  }

  /**
   * Holder idiom: INSTANCE is built once, when getInstance first loads this class, and that object
   * is returned after.
   */
  private static final class InstanceHolder {
    static final RecentInfoKeyFactory INSTANCE = new RecentInfoKeyFactory();
  }
}
