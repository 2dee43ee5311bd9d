/*
 * Supplies the Boolean bound under Hilt's HiltViewModelMap.KeySet qualifier. get() and the static
 * provideKeySetValue() both return SmsSettingsViewModelModules.KeyModule.provide(), and
 * getInstance() returns one shared factory that holds no state.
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
public final class ChatSettingsKeySetFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideKeySetValue();
  }

  public static ChatSettingsKeySetFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provideKeySetValue() {
    return SmsSettingsViewModelModules.KeyModule.provide();
  }

  // Holder idiom: INSTANCE is created lazily on the first getInstance() call, and class
  // initialization runs that creation once even under concurrent calls.
  private static final class InstanceHolder {
    static final ChatSettingsKeySetFactory INSTANCE = new ChatSettingsKeySetFactory();
  }
}
