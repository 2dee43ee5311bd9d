/*
 * Registers OTPViewModel with Hilt. BindsModule adds the instance, keyed by its class, to the
 * ViewModelComponent's view model map. KeyModule adds the same class to the activity-retained key
 * set, whose flag OTPViewModelKeyFactory reads.
 */
package com.sydera.myids.onboarding.presentation.viewmodels;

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
 * A generated module to bind {@link OTPViewModel} to the
 * {@link ViewModelComponent}.
 */
@OriginatingElement(
    topLevelClass = OTPViewModel.class
)
public final class OtpViewModelModules {
  private OtpViewModelModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract binding: Hilt supplies the OTPViewModel binding and exposes it as a plain
     * ViewModel, so the method needs no body.
     */
    @Binds
    @IntoMap
    @LazyClassKey(OTPViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(OTPViewModel viewModel);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(OTPViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      return true;
    }
  }
}
