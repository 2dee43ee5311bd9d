/*
 * Makes CallScreenAddNewCallerViewModel available to Hilt's view model factory through two modules
 * that must agree. BindsModule puts the injected instance into the view model map under the class
 * key. KeyModule adds the same key to the key set that marks the class as Hilt-built. If either is
 * dropped, a Hilt ViewModelProvider request for this class is not served with an injected
 * instance.
 */
package com.sydera.myids.datacallscreen.presentation.viewmodel;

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
    topLevelClass = CallScreenAddNewCallerViewModel.class
)
public final class CallScreenAddNewCallerViewModelModules {
  private CallScreenAddNewCallerViewModelModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Each view model component gets this binding, so the map holds the view model with its
     * constructor dependencies filled in, found under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CallScreenAddNewCallerViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(CallScreenAddNewCallerViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @IntoMap
    @LazyClassKey(CallScreenAddNewCallerViewModel.class)
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      return true;
    }
  }
}
