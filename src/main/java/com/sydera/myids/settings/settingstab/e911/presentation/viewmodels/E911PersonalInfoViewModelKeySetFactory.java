/*
 * Supplies the Boolean bound under Hilt's view-model KeySet qualifier for the personal-info view
 * model. Each get() delegates to
 * E911AddPersonalInfoViewModelModules.KeyModule.provideKeySetValue() and autoboxes the result.
 */
package com.sydera.myids.settings.settingstab.e911.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class E911PersonalInfoViewModelKeySetFactory implements Factory<Boolean> {
  public static E911PersonalInfoViewModelKeySetFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean keySetValue() {
    return E911AddPersonalInfoViewModelModules.KeyModule.provideKeySetValue();
  }

  @Override
  public Boolean get() {
    return keySetValue();
  }

  /**
   * Lazy holder: the single instance is created the first time getInstance() reads this class, and
   * class initialization keeps it to one.
   */
  private static final class InstanceHolder {
    static final E911PersonalInfoViewModelKeySetFactory INSTANCE = new E911PersonalInfoViewModelKeySetFactory();
  }
}
