/*
 * The two halves live in different components: the key set in the activity-retained component and
 * the map in the view model component. This lets the factory decide which classes it handles
 * before any view model component exists.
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
 * Hilt modules that register {@link SocialMessageChatViewModel} in the view model map and in its key set.
 */
@OriginatingElement(
    topLevelClass = SocialMessageChatViewModel.class
)
public final class MessageManageViewModelModules {
  private MessageManageViewModelModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the constructor-injected SocialMessageChatViewModel as a plain ViewModel under its
     * class key, which is the form the factory's map lookup expects.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SocialMessageChatViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(
        SocialMessageChatViewModel viewModel);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Only the entry's presence matters; true fills the boolean value the key-set map requires.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SocialMessageChatViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideKeySetValue() {
      return true;
    }
  }
}
