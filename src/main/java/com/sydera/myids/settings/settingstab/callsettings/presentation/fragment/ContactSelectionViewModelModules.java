/*
 * Registers CallHandlingContactSelectionViewModel with Hilt's view model lookup through two nested
 * modules. BindsModule, installed in the view model component, maps the view model's class key to
 * the instance. KeyModule, installed in the activity-retained component, adds the same key to the
 * key set with a true marker.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.fragment;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import androidx.lifecycle.ViewModel;

@OriginatingElement(
    topLevelClass = CallHandlingContactSelectionViewModel.class
)
public final class ContactSelectionViewModelModules {
  /**
   * The private constructor stops anyone from creating this holder; only its nested modules are
   * used.
   */
  private ContactSelectionViewModelModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CallHandlingContactSelectionViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bind(CallHandlingContactSelectionViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CallHandlingContactSelectionViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean keySetValue() {
      // Only the key's presence in the set matters, and this value is always true.
      return true;
    }
  }
}
