/*
 * Supplies the Boolean bound under Hilt's HiltViewModelMap.KeySet qualifier. get() and the static
 * provideKeySetValue() both return TemplateViewModelModules.KeyModule.provide(), and getInstance()
 * hands out one shared, stateless factory.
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
public final class ChatDetailsKeySetFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideKeySetValue();
  }

  public static ChatDetailsKeySetFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provideKeySetValue() {
    return TemplateViewModelModules.KeyModule.provide();
  }

  // Holder idiom: INSTANCE is built on the first getInstance() call, and JVM class initialization
  // ensures it is built once across threads.
  private static final class InstanceHolder {
    static final ChatDetailsKeySetFactory INSTANCE = new ChatDetailsKeySetFactory();
  }
}
