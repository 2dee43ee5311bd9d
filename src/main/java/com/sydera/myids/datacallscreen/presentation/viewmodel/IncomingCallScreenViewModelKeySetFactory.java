/*
 * Supplies the Boolean that Hilt's view-model key set receives for IncomingCallScreenViewModel.
 * The value is read from CallScreenViewModelModules.KeyModule.provideEnabled(), not from a module
 * named after this view model. create() returns one lazily built shared instance, and get() boxes
 * the static result.
 */
package com.sydera.myids.datacallscreen.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class IncomingCallScreenViewModelKeySetFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return getValue();
  }

  public static IncomingCallScreenViewModelKeySetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean getValue() {
    return CallScreenViewModelModules.KeyModule.provideEnabled();
  }

  private static final class InstanceHolder {
    static final IncomingCallScreenViewModelKeySetFactory INSTANCE = new IncomingCallScreenViewModelKeySetFactory();
  }
}
