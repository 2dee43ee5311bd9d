/*
 * The key entry lives in the activity-retained component and the binding in the view model
 * component. So the factory learns which classes it serves once per retained activity, while each
 * view model gets its own component.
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

/**
 * Hilt modules that register {@link RegularMessageChatViewModel} in the view model map and in its key set.
 */
@OriginatingElement(
    topLevelClass = RegularMessageChatViewModel.class
)
public final class RegularMessageViewModelModules {
  private RegularMessageViewModelModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Unscoped binding: every view model component asks for RegularMessageChatViewModel anew, and
     * the ViewModelStore that owns it keeps the instance across configuration changes.
     */
    @Binds
    @IntoMap
    @LazyClassKey(RegularMessageChatViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(
        RegularMessageChatViewModel viewModel);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RegularMessageChatViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideKeySetValue() {
      return true;
    }
  }
}
