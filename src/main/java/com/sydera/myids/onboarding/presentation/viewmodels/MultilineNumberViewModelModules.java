/*
 * Registers OnboardingViewModel with Hilt. BindsModule puts the instance into the
 * ViewModelComponent map of view models, keyed by its class. KeyModule marks the same class in the
 * activity-retained key set that says Hilt may create it.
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
 * A generated module to bind {@link OnboardingViewModel} to the
 * {@link ViewModelComponent}.
 */
@OriginatingElement(
    topLevelClass = OnboardingViewModel.class
)
public final class MultilineNumberViewModelModules {
  private MultilineNumberViewModelModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(OnboardingViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(OnboardingViewModel viewModel);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns the constant true; RepositoryViewModelKeyFactory reads this method for its value, so
     * the flag it supplies for OnboardingViewModel is always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(OnboardingViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      return true;
    }
  }
}
