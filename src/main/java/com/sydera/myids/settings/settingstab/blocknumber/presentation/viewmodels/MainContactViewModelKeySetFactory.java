/*
 * Supplies the Boolean entry that puts MainContactViewModel into Hilt's view model key set. get()
 * boxes the value from provideKeySetEntry, which comes from
 * MainContactViewModelModules.KeyModule.provide and is always true there. create() returns one
 * shared factory.
 */
package com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
@DaggerGenerated
public final class MainContactViewModelKeySetFactory implements Factory<Boolean> {
  /**
   * Always returns true to mark {@link MainContactViewModel} as present in Hilt's view model key
   * set.
   */
  @Override
  public Boolean get() {
    return provideKeySetEntry();
  }

  public static MainContactViewModelKeySetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provideKeySetEntry() {
    return MainContactViewModelModules.KeyModule.provide();
  }

  /**
   * The shared factory is created on the first create() call, and only once, under JVM class
   * initialization.
   */
  private static final class InstanceHolder {
    static final MainContactViewModelKeySetFactory INSTANCE = new MainContactViewModelKeySetFactory();
  }
}
