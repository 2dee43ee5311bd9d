/*
 * Makes AboutUsViewModel available through Hilt's view model factory by adding two map entries
 * keyed by the same class. KeyModule lives in the activity-retained scope and adds the class to
 * the key set, which marks it as Hilt-injected. BindsModule is installed in each view model
 * component and maps the key to the instance Dagger builds.
 */
package com.sydera.myids.settings.settingstab.aboutus.presentation.viewmodel;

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
 * Ties both nested modules to AboutUsViewModel as their originating element.
 */
@OriginatingElement(
    topLevelClass = AboutUsViewModel.class
)
public final class AboutUsViewModelModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The constructor arguments of the bound instance come from the ViewModelComponent graph.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AboutUsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(AboutUsViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AboutUsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      // Hilt reads only the keys of this set map, so the boolean carries no meaning.
      return true;
    }
  }

  private AboutUsViewModelModules() {
  }
}
