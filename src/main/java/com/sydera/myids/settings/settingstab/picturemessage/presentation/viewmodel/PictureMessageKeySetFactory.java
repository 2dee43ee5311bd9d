/*
 * Supplies the boolean value for the PictureMessage view model's Hilt key set by delegating to its
 * key module. One stateless instance is shared by every caller.
 */
package com.sydera.myids.settings.settingstab.picturemessage.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class PictureMessageKeySetFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return getKeySetValue();
  }

  public static PictureMessageKeySetFactory create() {
    // The lazily loaded holder class guarantees a single instance, built on first use and safely
    // published by class initialization.
    return PictureMessageKeySetFactorySingletonHolder.INSTANCE;
  }

  public static boolean getKeySetValue() {
    return PictureMessageViewModelModules.KeyModule.provideKeySetValue();
  }

  private static final class PictureMessageKeySetFactorySingletonHolder {
    static final PictureMessageKeySetFactory INSTANCE = new PictureMessageKeySetFactory();
  }
}
