/*
 * Registers IntuneOnBoardViewModel with Hilt's view-model lookup in two halves keyed by the same
 * LazyClassKey. BindsModule, installed in the ViewModelComponent, exposes the instance as a
 * ViewModel map entry. KeyModule, installed in the ActivityRetainedComponent, adds that key to the
 * HiltViewModelMap key set with the value true.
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
    topLevelClass = IntuneOnBoardViewModel.class
)
public final class IntuneOnBoardViewModelModules {
  private IntuneOnBoardViewModelModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(IntuneOnBoardViewModel.class)
    public abstract ViewModel bindViewModel(IntuneOnBoardViewModel viewModel);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(IntuneOnBoardViewModel.class)
    public static boolean provideKeySetValue() {
      // A constant. IntuneOnBoardKeySetFactory returns it by calling this method.
      return true;
    }
  }
}
