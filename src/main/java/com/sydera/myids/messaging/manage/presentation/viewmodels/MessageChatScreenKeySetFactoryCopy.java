/*
 * Supplies the Boolean bound under Hilt's HiltViewModelMap.KeySet qualifier for this view model.
 * get() and the static provideKeySetValue() both return
 * MessageChatScreenBaseViewModelModules.KeyModule.provide(), and getInstance() hands out one
 * shared factory that holds no state.
 */
package com.sydera.myids.messaging.manage.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MessageChatScreenKeySetFactoryCopy implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideKeySetValue();
  }

  public static MessageChatScreenKeySetFactoryCopy getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provideKeySetValue() {
    return MessageChatScreenBaseViewModelModules.KeyModule.provide();
  }

  // Holder idiom: INSTANCE is created on the first getInstance() call, and JVM class
  // initialization makes that creation happen exactly once across threads.
  private static final class InstanceHolder {
    static final MessageChatScreenKeySetFactoryCopy INSTANCE = new MessageChatScreenKeySetFactoryCopy();
  }
}
