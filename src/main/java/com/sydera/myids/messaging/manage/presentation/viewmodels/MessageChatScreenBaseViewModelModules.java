/*
 * Lets Hilt create MessageChatScreenBaseViewModel. The key-set entry is kept for as long as the
 * activity is retained across configuration changes and tells the factory the class is injectable.
 * The map binding supplies a new instance from each view model component.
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
    topLevelClass = MessageChatScreenBaseViewModel.class
)
public final class MessageChatScreenBaseViewModelModules {
  private MessageChatScreenBaseViewModelModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MessageChatScreenBaseViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(MessageChatScreenBaseViewModel viewModel);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MessageChatScreenBaseViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
