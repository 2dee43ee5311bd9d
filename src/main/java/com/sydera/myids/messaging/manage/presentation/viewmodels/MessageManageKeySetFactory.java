/*
 * Exposes the boolean from RegularMessageViewModelModules.KeyModule.provideKeySetValue through
 * Dagger's Factory interface, and asks the module again on every get call.
 */
package com.sydera.myids.messaging.manage.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Supplies the key-set value from RegularMessageViewModelModules. It holds no state, so one shared
 * instance serves every request.
 */
@ScopeMetadata
@DaggerGenerated
@QualifierMetadata(
    "dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"
)
public final class MessageManageKeySetFactory implements Factory<Boolean> {
  /**
   * The lazy holder creates the single instance on first use, and JVM class initialization makes
   * that creation thread-safe.
   */
  public static MessageManageKeySetFactory getInstance() {
    return MessageManageKeySetFactory.InstanceHolder.INSTANCE;
  }

  public static boolean getValue() {
    return RegularMessageViewModelModules.KeyModule.provideKeySetValue();
  }

  /**
   * Boxes the primitive from getValue into a Boolean, as Factory<Boolean> requires.
   */
  @Override
  public Boolean get() {
    return getValue();
  }

  private static final class InstanceHolder {
    static final MessageManageKeySetFactory INSTANCE = new MessageManageKeySetFactory();
  }
}
