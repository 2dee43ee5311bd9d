/*
 * Registers PermissionsViewModel with Hilt. BindsModule maps its class to the instance in the
 * ViewModelComponent. KeyModule puts the class into the activity-retained key set, whose flag
 * SessionViewModelKeyFactory reads.
 */
package com.sydera.myids.onboarding.presentation.viewmodels;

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

/**
 * A generated module to bind {@link PermissionsViewModel} to
 * the {@link ViewModelComponent}.
 */
@OriginatingElement(
    topLevelClass = PermissionsViewModel.class
)
public final class PermissionViewModelModules {
  private PermissionViewModelModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * LazyClassKey keys the entry by the class name, so the class itself is not loaded merely to
     * build the map.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PermissionsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(PermissionsViewModel viewModel);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always true; it is the entry's presence in the key set, not its value, that lists
     * PermissionsViewModel as one Hilt may create.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PermissionsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      return true;
    }
  }
}
