/*
 * Registers BlockContactSelectionViewModel with Hilt's view model factory. The key set in the
 * activity-retained scope marks the class as Hilt-built, and the binding in each view model
 * component supplies the instance under the same class key. The two keys must match, or the
 * factory cannot find the binding for a class it accepts.
 */
package com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels;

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
    topLevelClass = BlockContactSelectionViewModel.class
)
public final class BlockContactSelectionViewModelModules {
  private BlockContactSelectionViewModelModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The argument is built by Dagger from the view model component's graph and returned unchanged
     * as a ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(BlockContactSelectionViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(BlockContactSelectionViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The key set is read in the activity-retained scope, before any view model component exists.
     */
    @Provides
    @IntoMap
    @LazyClassKey(BlockContactSelectionViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideViewModelKey() {
      // Only the key's presence matters; this value is never consulted.
      return true;
    }
  }
}
