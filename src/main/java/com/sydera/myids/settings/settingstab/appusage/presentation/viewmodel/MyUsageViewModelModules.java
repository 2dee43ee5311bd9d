/*
 * Registers MyUsageViewModel with Hilt's view model factory by pairing two entries keyed by the
 * same class. KeyModule adds the class to the activity-retained key set, which tells the factory
 * that Hilt can build it. BindsModule maps that key to the injected instance inside each view
 * model component.
 */
package com.sydera.myids.settings.settingstab.appusage.presentation.viewmodel;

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
    topLevelClass = MyUsageViewModel.class
)
public final class MyUsageViewModelModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes the concrete view model as ViewModel so that it fits the map's value type.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MyUsageViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(MyUsageViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MyUsageViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      // Only the key is read from this set map; the boolean has no effect.
      return true;
    }
  }

  private MyUsageViewModelModules() {
  }
}
