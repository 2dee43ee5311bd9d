/*
 * Supplies the Boolean that marks GdprViewModel's entry in Hilt's view model key set, delegating
 * to GdprViewModelModules.KeyModule on each get() call.
 */
package com.sydera.myids.settings.settingstab.help.gdpr.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class GdprViewModelKeySetFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return getKeySetValue();
  }

  public static GdprViewModelKeySetFactory create() {
    // The factory is stateless, so every caller receives the same shared instance.
    return GdprViewModelKeySetFactoryHolder.INSTANCE;
  }

  public static boolean getKeySetValue() {
    return GdprViewModelModules.KeyModule.provideGdprViewModelKeySet();
  }

  /**
   * INSTANCE is created when create() first reads it, and only once, by JVM class initialization.
   */
  private static final class GdprViewModelKeySetFactoryHolder {
    static final GdprViewModelKeySetFactory INSTANCE = new GdprViewModelKeySetFactory();
  }
}
