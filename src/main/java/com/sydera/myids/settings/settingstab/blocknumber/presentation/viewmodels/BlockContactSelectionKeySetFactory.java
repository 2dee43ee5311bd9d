/*
 * Supplies a Boolean bound under the HiltViewModelMap.KeySet qualifier, taken from
 * BlockContactSelectionViewModelModules.KeyModule.provideViewModelKey(). create() hands out one
 * shared, stateless factory.
 */
package com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class BlockContactSelectionKeySetFactory implements Factory<Boolean> {
  public static BlockContactSelectionKeySetFactory create() {
    return BlockContactSelectionKeySetFactory.KeySetFactoryHolder.INSTANCE;
  }

  public static boolean provideKeySetEntry() {
    return BlockContactSelectionViewModelModules.KeyModule.provideViewModelKey();
  }

  @Override
  public Boolean get() {
    return provideKeySetEntry();
  }

  /**
   * Created on the first create() call, and class initialisation guarantees a single instance.
   */
  private static final class KeySetFactoryHolder {
    static final BlockContactSelectionKeySetFactory INSTANCE = new BlockContactSelectionKeySetFactory();
  }
}
