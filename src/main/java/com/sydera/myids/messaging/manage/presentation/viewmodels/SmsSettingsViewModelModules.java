/*
 * Registers MessageChatStateViewModel with Hilt's ViewModel factory through two nested modules
 * keyed by the same class. KeyModule, in the activity-retained component, adds the key to the
 * HiltViewModelMap key set. BindsModule, in the ViewModel component, puts the instance into the
 * ViewModel map. A lookup needs both entries under matching keys. Private constructors keep the
 * holders from being created.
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
    topLevelClass = MessageChatStateViewModel.class
)
public final class SmsSettingsViewModelModules {
  private SmsSettingsViewModelModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * LazyClassKey keys the entry by the class's name, so the class isn't loaded just to build the
     * map.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MessageChatStateViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(MessageChatStateViewModel viewModel);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The entry's presence marks the key; the value is a constant true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(MessageChatStateViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
