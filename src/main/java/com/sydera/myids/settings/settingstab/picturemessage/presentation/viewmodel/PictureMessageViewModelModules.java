/*
 * Registers PictureMessageViewModel with Hilt's factory. Its constructor takes no parameters, so
 * the view model component builds it directly. BindsModule maps the class key to that instance,
 * and KeyModule declares the same key in the activity-retained key set that the factory checks.
 */
package com.sydera.myids.settings.settingstab.picturemessage.presentation.viewmodel;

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
    topLevelClass = PictureMessageViewModel.class
)
public final class PictureMessageViewModelModules {
  private PictureMessageViewModelModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PictureMessageViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(PictureMessageViewModel viewModel);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned true is a placeholder; a missing key here would keep the factory from treating
     * the class as a Hilt view model.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PictureMessageViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideKeySetValue() {
      return true;
    }
  }
}
