/*
 * Lets Hilt create GdprViewModel, the view model behind GdprScreen. One module adds the class key
 * to the activity-retained key set; the other binds the injected instance into the view model map
 * under the same key.
 */
package com.sydera.myids.settings.settingstab.help.gdpr.presentation.viewmodel;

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
    topLevelClass = GdprViewModel.class
)
public final class GdprViewModelModules {
  /**
   * The outer class only groups the two modules and is never instantiated.
   */
  private GdprViewModelModules() {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GdprViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideGdprViewModelKeySet() {
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GdprViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindGdprViewModel(GdprViewModel vm);
  }
}
