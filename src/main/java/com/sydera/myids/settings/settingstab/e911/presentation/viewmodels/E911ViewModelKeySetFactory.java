/*
 * Supplies the Boolean bound under Hilt's view-model KeySet qualifier for the personal-info detail
 * view model. Each get() delegates to
 * E911PersonalInfoDetailViewModelModules.KeyModule.provideKeySetValue() and autoboxes the result.
 */
package com.sydera.myids.settings.settingstab.e911.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class E911ViewModelKeySetFactory implements Factory<Boolean> {
  public static E911ViewModelKeySetFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean keySetValue() {
    return E911PersonalInfoDetailViewModelModules.KeyModule.provideKeySetValue();
  }

  @Override
  public Boolean get() {
    return keySetValue();
  }

  /**
   * Lazy holder: getInstance() triggers the class initialization that creates this single
   * instance, exactly once.
   */
  private static final class InstanceHolder {
    static final E911ViewModelKeySetFactory INSTANCE = new E911ViewModelKeySetFactory();
  }
}
