/*
 * Supplies the boolean that IntuneOnBoardViewModelModules.KeyModule adds to the Hilt view-model
 * key set. Both get and keySetValue return that module method's result, and create hands back one
 * shared instance because the factory holds no state.
 */
package com.sydera.myids.onboarding.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class IntuneOnBoardKeySetFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return keySetValue();
  }

  public static IntuneOnBoardKeySetFactory create() {
    // The lazy holder builds the single instance once, on the first call.
    return InstanceHolder.INSTANCE;
  }

  public static boolean keySetValue() {
    return IntuneOnBoardViewModelModules.KeyModule.provideKeySetValue();
  }

  private static final class InstanceHolder {
    static final IntuneOnBoardKeySetFactory INSTANCE = new IntuneOnBoardKeySetFactory();
  }
}
