/*
 * Registers CallHandlingViewModel with Hilt through two nested Dagger modules. BindsModule, in
 * ViewModelComponent, binds the view model as a ViewModel into the HiltViewModelMap under its lazy
 * class key. KeyModule, in ActivityRetainedComponent, contributes that same class key to the key
 * set.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel;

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
    topLevelClass = CallHandlingViewModel.class
)
public final class CallHandlingViewModelModule {
  private CallHandlingViewModelModule() {
  }

  @Module
  @InstallIn(
      ViewModelComponent.class
  )
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CallHandlingViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(CallHandlingViewModel viewModel);
  }

  @Module
  @InstallIn(
      ActivityRetainedComponent.class
  )
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is the constant true; the entry's class key is what places the view model in the
     * set.
     */
    @Provides
    @LazyClassKey(CallHandlingViewModel.class)
    @IntoMap
    @HiltViewModelMap.KeySet
    public static boolean provideKeySet() {
      return true;
    }
  }
}
