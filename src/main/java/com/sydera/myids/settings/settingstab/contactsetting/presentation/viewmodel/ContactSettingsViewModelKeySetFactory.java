/*
 * Stateless Dagger factory that supplies the boolean for Hilt's view model key set, read from
 * ContactSettingsViewModelModules.KeyModule.
 */
package com.sydera.myids.settings.settingstab.contactsetting.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ContactSettingsViewModelKeySetFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideKeySetValue();
  }

  public static ContactSettingsViewModelKeySetFactory create() {
    // Returns one shared instance, which is created when the holder class is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provideKeySetValue() {
    return ContactSettingsViewModelModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ContactSettingsViewModelKeySetFactory INSTANCE = new ContactSettingsViewModelKeySetFactory();
  }
}
