/*
 * Registers DeletedContactViewModel with Hilt: the injected instance goes into the view model map,
 * and its class key goes into the key set. Hilt's factory checks that key set before it takes the
 * instance from the map.
 */
package com.sydera.myids.deletedcontact.presentation.viewmodel;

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
    topLevelClass = DeletedContactViewModel.class
)
public final class DeletedContactViewModelModules {
  /**
   * No instances. The holder only groups the two modules, whose members are abstract or static, so
   * Dagger never needs an object of it.
   */
  private DeletedContactViewModelModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(DeletedContactViewModel.class)
    public abstract ViewModel bindViewModel(DeletedContactViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(DeletedContactViewModel.class)
    public static boolean provideViewModelKey() {
      return true;
    }
  }
}
