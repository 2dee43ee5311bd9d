/*
 * Registers CallForwardingNewViewModel with Hilt's ViewModel support through two nested modules.
 * BindsModule, installed in ViewModelComponent, maps the class key to the view model typed as
 * ViewModel. KeyModule, installed in ActivityRetainedComponent, adds the same class key to the key
 * set.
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
    topLevelClass = CallForwardingNewViewModel.class
)
public final class SecondaryViewModelModule {
  /**
   * Private constructor keeps the outer holder class from being instantiated.
   */
  private SecondaryViewModelModule() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The LazyClassKey here must name the same class as the KeySet entry in KeyModule, or the two
     * maps would not match.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CallForwardingNewViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(CallForwardingNewViewModel viewModel);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CallForwardingNewViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideKeySetEnabled() {
      // SecondaryKeySetFactory.keySetValue returns this value as is, so that factory always yields
      // true.
      return true;
    }
  }
}
