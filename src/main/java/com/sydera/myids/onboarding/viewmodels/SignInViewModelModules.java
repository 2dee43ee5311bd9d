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
    topLevelClass = UpdateDeviceOTPViewModel.class
)
public final class SignInViewModelModules {
  private SignInViewModelModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * A lazy class key maps by class name, so UpdateDeviceOTPViewModel is loaded only when its
     * entry is looked up.
     */
    @Binds
    @IntoMap
    @LazyClassKey(UpdateDeviceOTPViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(UpdateDeviceOTPViewModel vm);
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
    @LazyClassKey(UpdateDeviceOTPViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideKeySet() {
      return true;
    }
  }
}
