package com.sydera.myids.messaging.manage.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Returns the key-set value defined in SmsMessageViewModelModules, which registers ImageProcessViewModel. It
 * holds no state, so one instance is shared.
 */
@ScopeMetadata
@DaggerGenerated
@QualifierMetadata(
    "dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"
)
public final class ThirdKeySetFactory implements Factory<Boolean> {
  public static ThirdKeySetFactory getInstance() {
    return ThirdKeySetFactory.InstanceHolder.INSTANCE;
  }

  public static boolean getValue() {
    return SmsMessageViewModelModules.KeyModule.provideKeySetValue();
  }

  @Override
  public Boolean get() {
    return getValue();
  }

  /**
   * Lazy holder: INSTANCE is created on first access, and thread safety comes from class
   * initialization.
   */
  private static final class InstanceHolder {
    static final ThirdKeySetFactory INSTANCE = new ThirdKeySetFactory();
  }
}
