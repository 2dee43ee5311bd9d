/*
 * Registers VoiceMailGreetingViewModel with Hilt's view model factory. BindsModule puts the
 * injected instance into the ViewModel map in the view model component. KeyModule adds the same
 * class key to the activity-retained key set. The factory needs both, keyed alike, to create the
 * greeting fragment's view model.
 */
package com.sydera.myids.settings.settingstab.voicemail.presentation.viewmodels;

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
    topLevelClass = VoiceMailGreetingViewModel.class
)
public final class VoiceMailViewModelModules {
  private VoiceMailViewModelModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Supplies the view model through its injected constructor, typed as ViewModel for the map.
     */
    @Binds
    @IntoMap
    @LazyClassKey(VoiceMailGreetingViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bind(
        VoiceMailGreetingViewModel hiltViewModelEvent);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The key's presence marks the class, so the value is always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(VoiceMailGreetingViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideKeySetValue() {
      return true;
    }
  }
}
