/*
 * Registers CallForwardingViewModel with Hilt's view-model support through two nested Dagger
 * modules that must use the same lazy class key. BindsModule, installed in the view-model
 * component, maps that key to the view model instance. KeyModule, installed in the
 * activity-retained component, adds the same key with a true value to the key set Hilt uses to
 * recognise its view models.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel;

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
 * Links these modules to CallForwardingViewModel so Hilt treats them as generated for that view
 * model.
 */
@OriginatingElement(
        topLevelClass = CallForwardingViewModel.class
)
public final class CallForwardingViewModelModule2 {
    private CallForwardingViewModelModule2() {
    }

    @Module
    @InstallIn(ViewModelComponent.class)
    public abstract static class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
        @LazyClassKey(CallForwardingViewModel.class)
        @HiltViewModelMap
        public abstract ViewModel bindCallForwardingViewModel(CallForwardingViewModel viewModel);
    }

    @Module
    @InstallIn(ActivityRetainedComponent.class)
    public static final class KeyModule {
        private KeyModule() {
        }

        /**
         * The value carries no data; only the key's presence in the set matters.
         */
        @Provides
        @IntoMap
        @LazyClassKey(CallForwardingViewModel.class)
        @HiltViewModelMap.KeySet
        public static boolean provideViewModelKeySet() {
            return true;
        }
    }
}
