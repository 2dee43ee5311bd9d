/*
 * Registers MyScheduleViewModel with Hilt. BindsModule puts the instance injected in the view
 * model component into the ViewModel map under its class key. KeyModule adds the same key to the
 * activity-retained key set, and the factory uses both to build the view model.
 */
package com.sydera.myids.settings.settingstab.myschedule.presentation.viewmodel;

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
    topLevelClass = MyScheduleViewModel.class
)
public final class MyScheduleViewModelModules {
  private MyScheduleViewModelModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds maps the key to the injected MyScheduleViewModel itself; no wrapper or copy is made.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MyScheduleViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(MyScheduleViewModel viewModel);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MyScheduleViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideKeySetValue() {
      return true;
    }
  }
}
