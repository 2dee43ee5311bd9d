/*
 * Supplies the key-set flag for OTPViewModel as a Factory: get() and provideValue() both return
 * the true from OtpViewModelModules.KeyModule, and create() hands out one shared instance.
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
public final class OTPViewModelKeyFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideValue();
  }

  public static OTPViewModelKeyFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provideValue() {
    return OtpViewModelModules.KeyModule.provideEnabled();
  }

  // Holder class: the JVM initializes it on the first create() call, so the single instance is
  // built lazily and only once, even across threads.
  private static final class InstanceHolder {
    static final OTPViewModelKeyFactory INSTANCE = new OTPViewModelKeyFactory();
  }
}
