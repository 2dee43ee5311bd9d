/*
 * Registers OnboardingStateViewModel with Hilt's view-model lookup, keyed by that class through
 * LazyClassKey. BindsModule, installed in the ViewModelComponent, exposes the instance as a
 * ViewModel map entry. KeyModule, installed in the ActivityRetainedComponent, adds the same key to
 * the key set with the value true.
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

@OriginatingElement(
    topLevelClass = OnboardingStateViewModel.class
)
public final class ManualOnBoardViewModelModules {
  private ManualOnBoardViewModelModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(OnboardingStateViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(OnboardingStateViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(OnboardingStateViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideKeySet() {
      // A constant. The method is named provideKeySet rather than provideKeySetValue as in the
      // other KeyModules, so any caller that refers to it by name has to use this name.
      return true;
    }
  }
}
