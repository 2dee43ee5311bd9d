/*
 * Supplies the Boolean entry that puts BlockNumberMainViewModel into Hilt's view model key set.
 * get() delegates to the static provideKeySetEntry, which forwards to
 * BlockNumberViewModelModules.KeyModule.provide, and create() returns one shared factory instance.
 */
package com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
@DaggerGenerated
public final class BlockNumberMainViewModelKeySetFactory implements Factory<Boolean> {
  /**
   * Always returns true to mark {@link BlockNumberMainViewModel} as present in Hilt's view model
   * key set.
   */
  @Override
  public Boolean get() {
    return provideKeySetEntry();
  }

  public static BlockNumberMainViewModelKeySetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provideKeySetEntry() {
    return BlockNumberViewModelModules.KeyModule.provide();
  }

  /**
   * The shared factory is not built until create() first touches this holder, and JVM class
   * initialization ensures it is built only once.
   */
  private static final class InstanceHolder {
    static final BlockNumberMainViewModelKeySetFactory INSTANCE = new BlockNumberMainViewModelKeySetFactory();
  }
}
