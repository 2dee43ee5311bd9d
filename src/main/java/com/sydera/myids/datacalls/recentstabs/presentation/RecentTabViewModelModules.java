/*
 * Registers RecentTabViewModel with Hilt's view model support in two modules that must use the
 * same class key. BindsModule puts the injected instance into the view model map of the
 * ViewModelComponent. KeyModule adds the class to the key set in the ActivityRetainedComponent,
 * marking it as a class Hilt may create.
 */
package com.sydera.myids.datacalls.recentstabs.presentation;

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

@OriginatingElement(topLevelClass = RecentTabViewModel.class)
public final class RecentTabViewModelModules {
  private RecentTabViewModelModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RecentTabViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindRecentTabViewModel(RecentTabViewModel viewModel);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RecentTabViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideKeySetValue() {
      // Only the key matters in this key set map; the value is always true.
      return true;
    }
  }
}
