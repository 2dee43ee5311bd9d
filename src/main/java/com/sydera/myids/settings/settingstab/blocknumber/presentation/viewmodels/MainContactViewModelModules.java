/*
 * Registers MainContactViewModel with Hilt through two nested modules. KeyModule adds a true
 * entry, keyed by the view model class, to the key set in the activity retained component.
 * BindsModule maps the same class to the view model instance as a ViewModel in the view model
 * component. Both entries use the same LazyClassKey, which is how the key set and the map line up.
 */
package com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels;

import androidx.lifecycle.ViewModel;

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

@OriginatingElement(
    topLevelClass = MainContactViewModel.class
)
public final class MainContactViewModelModules {
  /**
   * The outer class only groups the two modules and is never instantiated.
   */
  private MainContactViewModelModules() {
  }

  /** Registers the view model in Hilt's view model key set. */
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MainContactViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value itself carries no data; what matters is that the key is present.
      return true;
    }
  }

  /** Binds the view model into Hilt's view model map. */
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MainContactViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MainContactViewModel vm);
  }
}
