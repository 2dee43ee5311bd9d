/*
 * Supplies the Boolean that Hilt's view-model KeySet qualifier asks for. Each get() delegates to
 * E911BaseViewModelModules.KeyModule.provideKeySetValue() and returns the autoboxed result.
 */
package com.sydera.myids.settings.settingstab.e911.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class E911BaseViewModelKeySetFactory implements Factory<Boolean> {
  public static E911BaseViewModelKeySetFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean keySetValue() {
    return E911BaseViewModelModules.KeyModule.provideKeySetValue();
  }

  @Override
  public Boolean get() {
    return keySetValue();
  }

  /**
   * Lazy holder: the single instance is built only when getInstance() first touches this class,
   * and JVM class initialization keeps it to one.
   */
  private static final class InstanceHolder {
    static final E911BaseViewModelKeySetFactory INSTANCE = new E911BaseViewModelKeySetFactory();
  }
}
