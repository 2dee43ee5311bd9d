/*
 * Registers TemplateListViewModel with Hilt's ViewModel factory. KeyModule, in the
 * activity-retained component, contributes its class key to the HiltViewModelMap key set.
 * BindsModule, in the ViewModel component, binds the instance into the ViewModel map. The two
 * entries must use the same key for the factory to find the instance. Nothing instantiates the
 * holder classes, which have private constructors.
 */
package com.sydera.myids.messaging.manage.presentation.viewmodels;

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
    topLevelClass = TemplateListViewModel.class
)
public final class TemplateViewModelModules {
  private TemplateViewModelModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TemplateListViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(TemplateListViewModel viewModel);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Only the key counts in the key set; true is a marker value.
     */
    @Provides
    @IntoMap
    @LazyClassKey(TemplateListViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
