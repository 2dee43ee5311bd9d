/*
 * Supplies the Boolean bound under the view-model key-set qualifier, taken from
 * VoiceMailViewModelModules.KeyModule. create() serves one shared instance held in a nested class.
 */
package com.sydera.myids.settings.settingstab.voicemail.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class VoiceMailViewModelKeySetFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideValue();
  }

  public static VoiceMailViewModelKeySetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provideValue() {
    return VoiceMailViewModelModules.KeyModule.provideKeySetValue();
  }

  /**
   * The JVM initializes this holder only on the first create() call, which gives a thread-safe
   * lazy singleton without locking.
   */
  private static final class InstanceHolder {
    static final VoiceMailViewModelKeySetFactory INSTANCE = new VoiceMailViewModelKeySetFactory();
  }
}
