/*
 * Registers RunDiagnosticsViewModel with Hilt's view model factory. KeyModule marks the class in
 * the key set held by the activity-retained component. BindsModule, in the view model component,
 * maps the same key to the injected instance, so each view model's dependencies are resolved
 * inside its own component.
 */
package com.sydera.myids.settings.settingstab.help.rundiagnostics.presentation.viewmodel;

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
    topLevelClass = RunDiagnosticsViewModel.class
)
public final class RunDiagnosticsViewModelModules {
  private RunDiagnosticsViewModelModules() {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Installed in the activity-retained component so the mark is visible to the factory for as
     * long as the activity's retained scope lives, across configuration changes.
     */
    @Provides
    @IntoMap
    @LazyClassKey(
        RunDiagnosticsViewModel.class
    )
    @HiltViewModelMap.KeySet
    public static boolean provideKeySetValue() {
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the view model binding into the map inside the view model component. The class key here
     * must stay the same as the one in KeyModule.
     */
    @Binds
    @IntoMap
    @LazyClassKey(
        RunDiagnosticsViewModel.class
    )
    @HiltViewModelMap
    public abstract ViewModel bind(RunDiagnosticsViewModel viewModel);
  }
}
