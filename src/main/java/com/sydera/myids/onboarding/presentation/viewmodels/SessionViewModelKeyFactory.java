/*
 * Supplies PermissionsViewModel's key-set flag as a Factory: get() and provideValue() both yield
 * the true from PermissionViewModelModules.KeyModule, and create() returns one shared instance.
 */
package com.sydera.myids.onboarding.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SessionViewModelKeyFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideValue();
  }

  public static SessionViewModelKeyFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provideValue() {
    return PermissionViewModelModules.KeyModule.provideEnabled();
  }

  // Holder class that the JVM initializes on the first use of create(), so INSTANCE is built
  // lazily and only once.
  private static final class InstanceHolder {
    static final SessionViewModelKeyFactory INSTANCE = new SessionViewModelKeyFactory();
  }
}
