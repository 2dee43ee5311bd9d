/*
 * Hooks E911TCViewModel into Hilt's view model creation. The abstract module binds the class into
 * the ViewModel map of the view model component. The static module adds the same key to the key
 * set used by the factory.
 */
package com.sydera.myids.settings.settingstab.e911.presentation.viewmodels;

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
    topLevelClass = E911TCViewModel.class
)
public final class E911TcViewModelModules {
  private E911TcViewModelModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    @Binds
    @LazyClassKey(E911TCViewModel.class)
    @IntoMap
    public abstract ViewModel bindViewModel(E911TCViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The key set lives in the activity-retained component, which outlasts configuration changes,
     * so the factory can consult it before any view model component exists.
     */
    @HiltViewModelMap.KeySet
    @Provides
    @LazyClassKey(E911TCViewModel.class)
    @IntoMap
    public static boolean provideKeySetValue() {
      return true;
    }
  }
}
