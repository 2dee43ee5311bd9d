/*
 * Makes ExchangeContactViewModel creatable by Hilt's ViewModel factory. The key module adds the
 * class to the activity-retained key set that the factory consults. The binds module supplies the
 * injected instance to the ViewModel component's map under the same lazy class key. If the two
 * keys named different classes, the factory would not find the binding.
 */
package com.sydera.myids.contacts.manage.presentation.viewmodel;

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
 * Module that binds values into multibindings map for association between ViewModel
 * classes and their corresponding create methods via Hilt's ViewModel factory.
 */
@OriginatingElement(
    topLevelClass = ExchangeContactViewModel.class
)
public final class ManageContactsViewModelModules {
  private ManageContactsViewModelModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ExchangeContactViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindManageViewModel(ExchangeContactViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ExchangeContactViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideManageViewModelKey() {
      // A placeholder value: the key set's entry, not this boolean, is what the factory checks.
      return true;
    }
  }
}
