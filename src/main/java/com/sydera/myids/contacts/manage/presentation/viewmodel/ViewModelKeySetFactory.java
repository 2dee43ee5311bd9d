/*
 * Supplies the Boolean bound under Hilt's HiltViewModelMap.KeySet qualifier, reading it from
 * ManageContactsViewModelModules.KeyModule.provideManageViewModelKey; create returns one shared
 * factory instance.
 */
package com.sydera.myids.contacts.manage.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ViewModelKeySetFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive boolean from provideKeySet is autoboxed here to match Factory<Boolean>.
    return provideKeySet();
  }

  public static ViewModelKeySetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provideKeySet() {
    return ManageContactsViewModelModules.KeyModule.provideManageViewModelKey();
  }

  private static final class InstanceHolder {
    static final ViewModelKeySetFactory INSTANCE = new ViewModelKeySetFactory();
  }
}
