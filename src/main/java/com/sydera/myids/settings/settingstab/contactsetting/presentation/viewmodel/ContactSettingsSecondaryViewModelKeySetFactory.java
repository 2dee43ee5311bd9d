/*
 * Stateless Dagger factory that supplies the boolean bound under Hilt's view model key set
 * qualifier, taking its value from ContactSettingsDetailViewModelModules.KeyModule.
 */
package com.sydera.myids.settings.settingstab.contactsetting.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ContactSettingsSecondaryViewModelKeySetFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive that provideKeySetValue returns.
    return provideKeySetValue();
  }

  public static ContactSettingsSecondaryViewModelKeySetFactory create() {
    // Returns one shared instance, which is built when the holder class is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provideKeySetValue() {
    return ContactSettingsDetailViewModelModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ContactSettingsSecondaryViewModelKeySetFactory INSTANCE = new ContactSettingsSecondaryViewModelKeySetFactory();
  }
}
