/*
 * Registers PhoneNumberViewModel with Hilt's view model factory under its class key. KeyModule
 * adds the class to the activity-retained key set, which marks it as Hilt-built. BindsModule maps
 * the same key to the instance that Dagger builds in each view model component. The outer class
 * only groups the modules and cannot be instantiated.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = PhoneNumberViewModel.class
)
public final class AssociatedDeviceNumberViewModelModules {
  private AssociatedDeviceNumberViewModelModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The parameter type fixes which class Dagger constructs for this key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PhoneNumberViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(PhoneNumberViewModel viewModel);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * This key must match the one in BindsModule, or the factory accepts a class it cannot build.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PhoneNumberViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideKeySetEnabled() {
      // The set map's value is not read; only the key counts.
      return true;
    }
  }
}
