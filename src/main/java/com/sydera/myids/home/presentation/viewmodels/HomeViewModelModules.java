/*
 * Makes HomeActivityViewModel obtainable through Hilt. BindsModule maps the class to an injected
 * instance inside each view model component, and KeyModule lists the class in the key set that the
 * factory checks before it uses that map.
 */
package com.sydera.myids.home.presentation.viewmodels;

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
    topLevelClass = HomeActivityViewModel.class
)
public final class HomeViewModelModules {
  private HomeViewModelModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(HomeActivityViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(HomeActivityViewModel viewModel);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * What marks the class is that the entry exists; true is just the value a boolean map needs.
     */
    @Provides
    @IntoMap
    @LazyClassKey(HomeActivityViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideKeySetValue() {
      return true;
    }
  }
}
