/*
 * Registers FaqViewModel with Hilt's view model factory. KeyModule puts the class key into the
 * activity-retained key set. BindsModule maps that same key to the FaqViewModel that each view
 * model component injects.
 */
package com.sydera.myids.settings.settingstab.help.faq.presentation.viewmodel;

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
    topLevelClass = FaqViewModel.class
)
public final class FaqViewModelModules {
  private FaqViewModelModules() {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FaqViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideFaqViewModelKeySet() {
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds creates no new object: the map entry is the injected FaqViewModel, handed out as its
     * ViewModel supertype.
     */
    @Binds
    @IntoMap
    @LazyClassKey(FaqViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindFaqViewModel(FaqViewModel vm);
  }
}
