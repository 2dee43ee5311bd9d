/*
 * Registers MessageViewDetailsViewModel with Hilt's view model factory: KeyModule marks the class
 * as injectable and BindsModule supplies its instances. Without the key entry, the factory does
 * not use the map for this class.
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

@OriginatingElement(topLevelClass = MessageViewDetailsViewModel.class)
public final class MessageViewDetailsViewModelModules {

  private MessageViewDetailsViewModelModules() {
  }

  @Module
  @InstallIn({ViewModelComponent.class})
  public static abstract class BindsModule {

    private BindsModule() {
    }

    // The lazy class key keys the map by the class name, so the view model class need not be
    // loaded until it is requested.
    @Binds
    @IntoMap
    @LazyClassKey(MessageViewDetailsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(MessageViewDetailsViewModel messageViewDetailsViewModel);
  }

  @Module
  @InstallIn({ActivityRetainedComponent.class})
  public static final class KeyModule {

    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MessageViewDetailsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideKeySetValue() {
      return true;
    }
  }
}
