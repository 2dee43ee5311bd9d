package com.sydera.myids.contactAndRecentDetail.datalayer.data;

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
 * Groups the two modules that register ContactDetailViewModel with Hilt's view model lookup. The
 * private constructor prevents instances of this holder.
 */
@OriginatingElement(
    topLevelClass = ContactDetailViewModel.class
)
public final class ContactDetailViewModelModules {
  private ContactDetailViewModelModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the view model into the ViewModelComponent map, keyed by its class, so each view model
     * component can resolve it.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ContactDetailViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(ContactDetailViewModel viewModel);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The boolean itself carries no meaning. The presence of this class key in the retained key
     * set is what marks ContactDetailViewModel as available.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ContactDetailViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideKeySetValue() {
      return true;
    }
  }
}
