package com.sydera.myids.onboarding.viewmodels;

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
    topLevelClass = DeviceNumberViewModel.class
)
public final class SessionViewModelModules {
  private SessionViewModelModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * A lazy class key maps by class name, so DeviceNumberViewModel is loaded only when its entry
     * is looked up.
     */
    @Binds
    @IntoMap
    @LazyClassKey(DeviceNumberViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(DeviceNumberViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Only the key's presence marks the class as a Hilt view model; the value is always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(DeviceNumberViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideKeySet() {
      return true;
    }
  }
}
