/*
 * Hilt's ViewModel factory reaches MessagesTabViewModel through two entries under one lazy class
 * key. KeyModule lives in the activity-retained component and adds the key to the HiltViewModelMap
 * key set. BindsModule lives in the ViewModel component and binds the instance itself. Both keys
 * must name the same class. Member order inside the modules has no effect on what they contribute.
 */
package com.sydera.myids.messaging.messagestab.presentation.viewmodels;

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
 * Hilt modules that register {@link MessagesTabViewModel}.
 */
@OriginatingElement(
    topLevelClass = MessagesTabViewModel.class
)
public final class MessagesTabViewModelModules {
  private MessagesTabViewModelModules() {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(MessagesTabViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }

    private KeyModule() {
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * The binding adds this instance to the map as a ViewModel, keyed by class name so the class
     * loads only when requested.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MessagesTabViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(MessagesTabViewModel vm);

    private BindsModule() {
    }
  }
}
