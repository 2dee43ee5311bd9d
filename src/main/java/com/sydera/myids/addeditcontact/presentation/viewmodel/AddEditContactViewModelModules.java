/*
 * Registers AddEditContactViewModel with Hilt's view model lookup through two Dagger modules.
 * BindsModule, in the ViewModel component, binds it into the ViewModel map under its class key.
 * KeyModule, in the activity-retained component, adds that same key to the key set. The private
 * constructors keep the holders from being instantiated.
 */
package com.sydera.myids.addeditcontact.presentation.viewmodel;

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
    topLevelClass = AddEditContactViewModel.class
)
public final class AddEditContactViewModelModules {
  private AddEditContactViewModelModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * LazyClassKey keys the map entry by the class name, so the class is not loaded until the
     * entry is looked up.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AddEditContactViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(AddEditContactViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AddEditContactViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
