/*
 * Registers AccountSetupViewModel with Hilt's view-model lookup in two parts. BindsModule,
 * installed in ViewModelComponent, binds the instance into the HiltViewModelMap under its class
 * key. KeyModule, installed in ActivityRetainedComponent, adds the same class key with the value
 * true to the key set. Both use @LazyClassKey with the same class, so the map entry and the
 * key-set entry share one key.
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
    topLevelClass = AccountSetupViewModel.class
)
public final class AccountSetupViewModelModules {
  private AccountSetupViewModelModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AccountSetupViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(AccountSetupViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    /**
     * provideKeySetValue() is static and takes no arguments, so Dagger can call it without an
     * instance of this module, which the private constructor forbids anyway.
     */
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AccountSetupViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideKeySetValue() {
      return true;
    }
  }
}
