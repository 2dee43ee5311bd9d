/*
 * Makes E911BaseViewModel obtainable through Hilt. The view model component gets a binding from
 * the ViewModel map, keyed by the class, to an injected E911BaseViewModel, so its dependencies are
 * resolved for that one view model. The activity-retained component lists the same key, which is
 * how the factory tells Hilt-built view models apart from others.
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
    topLevelClass = E911BaseViewModel.class
)
public final class E911BaseViewModelModules {
  private E911BaseViewModelModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    @Binds
    @LazyClassKey(E911BaseViewModel.class)
    @IntoMap
    public abstract ViewModel bindViewModel(E911BaseViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Only the class key matters here; the returned flag is a fixed placeholder.
     */
    @HiltViewModelMap.KeySet
    @Provides
    @LazyClassKey(E911BaseViewModel.class)
    @IntoMap
    public static boolean provideKeySetValue() {
      return true;
    }
  }
}
