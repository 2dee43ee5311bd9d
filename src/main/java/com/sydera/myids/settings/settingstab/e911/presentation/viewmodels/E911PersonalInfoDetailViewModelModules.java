/*
 * Registers E911PersonalInfoDetailViewModel with Hilt. BindsModule supplies the instance from the
 * view model component, and KeyModule marks the class in the activity-retained key set. The
 * factory needs the class under both keys before it will create the view model through Hilt.
 */
package com.sydera.myids.settings.settingstab.e911.presentation.viewmodels;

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
    topLevelClass = E911PersonalInfoDetailViewModel.class
)
public final class E911PersonalInfoDetailViewModelModules {
  private E911PersonalInfoDetailViewModelModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * LazyClassKey keys the entry by class without requiring that class to be loaded when the map
     * is built, so the view model class is only touched when this entry is looked up.
     */
    @HiltViewModelMap
    @Binds
    @LazyClassKey(E911PersonalInfoDetailViewModel.class)
    @IntoMap
    public abstract ViewModel bindViewModel(E911PersonalInfoDetailViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @HiltViewModelMap.KeySet
    @Provides
    @LazyClassKey(E911PersonalInfoDetailViewModel.class)
    @IntoMap
    public static boolean provideKeySetValue() {
      return true;
    }
  }
}
