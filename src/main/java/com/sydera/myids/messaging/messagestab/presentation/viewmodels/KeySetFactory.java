/*
 * Factory for the Boolean bound under Hilt's view-model KeySet qualifier. get() boxes whatever
 * MessagesTabViewModelModules.KeyModule.provide() returns, and create() hands back one shared
 * factory from InstanceHolder.
 */
package com.sydera.myids.messaging.messagestab.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class KeySetFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return newInstance();
  }

  public static KeySetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean newInstance() {
    return MessagesTabViewModelModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final KeySetFactory INSTANCE = new KeySetFactory();
  }
}
