/*
 * Supplies a boolean binding qualified as a Hilt view model key-set entry. Each get call returns
 * the boxed value of DeletedContactViewModelModules.KeyModule.provideViewModelKey from one shared
 * factory instance.
 */
package com.sydera.myids.deletedcontact.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class DeletedContactKeySetFactory implements Factory<Boolean> {
  /**
   * Always returns the same instance, which the JVM creates when InstanceHolder is first loaded.
   */
  public static DeletedContactKeySetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provideValue() {
    return DeletedContactViewModelModules.KeyModule.provideViewModelKey();
  }

  @Override
  public Boolean get() {
    return provideValue();
  }

  private static final class InstanceHolder {
    static final DeletedContactKeySetFactory INSTANCE = new DeletedContactKeySetFactory();
  }
}
