/*
 * Registers RecentInfoViewModel with Hilt's ViewModel lookup through two nested Dagger modules:
 * BindsModule, in ViewModelComponent, puts the view model into the HiltViewModelMap under its
 * class key, and KeyModule, in ActivityRetainedComponent, adds a true entry under the same key to
 * the key set. @LazyClassKey keys by class name, so the class need not load when the map is built.
 */
package com.sydera.myids.contactAndRecentDetail.datalayer.data;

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
    topLevelClass = RecentInfoViewModel.class
)
public final class RecentInfoViewModelModule {
  private RecentInfoViewModelModule() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RecentInfoViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(RecentInfoViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(RecentInfoViewModel.class)
    public static boolean provideViewModelKey() {
      // The value only marks the key as present; RecentInfoKeyFactory returns it.
      return true;
    }
  }
}
