/*
 * Makes MasterRecentAndContactViewModel reachable from Hilt's view model lookup. BindsModule,
 * installed in the ViewModel component, puts the view model into the ViewModel map under its class
 * key. KeyModule, installed in the activity-retained component, contributes that same key to the
 * key set, where the true it returns is only a placeholder value. No holder here can be
 * instantiated.
 */
package com.sydera.myids.contactAndRecentDetail.datalayer.data;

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
    topLevelClass = MasterRecentAndContactViewModel.class
)
public final class MasterRecentAndContactViewModelModules {
  private MasterRecentAndContactViewModelModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MasterRecentAndContactViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(MasterRecentAndContactViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The order of these annotations has no effect; they match those of the other view model key
     * modules.
     */
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(MasterRecentAndContactViewModel.class)
    public static boolean provideViewModelKey() {
      return true;
    }
  }
}
