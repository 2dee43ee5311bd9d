package com.sydera.myids.messaging.manage.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Returns the key-set value from MessageManageViewModelModules. It holds no state, so a single shared instance
 * serves all requests.
 */
@ScopeMetadata
@DaggerGenerated
@QualifierMetadata(
    "dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"
)
public final class ThirdKeySetFactoryB implements Factory<Boolean> {
  public static ThirdKeySetFactoryB getInstance() {
    return ThirdKeySetFactoryB.InstanceHolder.INSTANCE;
  }

  public static boolean getValue() {
    return MessageManageViewModelModules.KeyModule.provideKeySetValue();
  }

  @Override
  public Boolean get() {
    return getValue();
  }

  /**
   * Lazy holder: created on first getInstance call, and made thread-safe by class initialization.
   */
  private static final class InstanceHolder {
    static final ThirdKeySetFactoryB INSTANCE = new ThirdKeySetFactoryB();
  }
}
