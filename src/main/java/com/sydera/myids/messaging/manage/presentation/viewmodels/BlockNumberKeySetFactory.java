/*
 * Supplies the Boolean for one entry of Hilt's view-model key set by delegating to
 * ParticipantSelectionSmsViewModelModules.KeyModule, and shares one stateless factory instance.
 */
package com.sydera.myids.messaging.manage.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class BlockNumberKeySetFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive from provideKeySetValue into the Boolean that Factory requires.
    return provideKeySetValue();
  }

  public static BlockNumberKeySetFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provideKeySetValue() {
    return ParticipantSelectionSmsViewModelModules.KeyModule.provideKeySetValue();
  }

  /**
   * The holder class is loaded on the first getInstance call, so the single instance is created
   * lazily and exactly once without locking.
   */
  private static final class InstanceHolder {
    static final BlockNumberKeySetFactory INSTANCE = new BlockNumberKeySetFactory();
  }
}
