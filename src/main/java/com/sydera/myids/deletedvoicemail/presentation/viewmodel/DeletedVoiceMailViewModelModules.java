/*
 * Registers DeletedVoiceViewModel with Hilt's view model factory. BindsModule maps the class key
 * to the injected instance, and KeyModule lists that key as Hilt-built. The two must name the same
 * class.
 */
package com.sydera.myids.deletedvoicemail.presentation.viewmodel;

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
        topLevelClass = DeletedVoiceViewModel.class
)
public final class DeletedVoiceMailViewModelModules {
    @InstallIn({ViewModelComponent.class})
    @Module
    public abstract static class BindsModule {
        // Only binds the existing injected view model into the map under its class key. The
        // parameter name does not change which class is bound.
        @Binds
        @LazyClassKey(DeletedVoiceViewModel.class)
        @IntoMap
        @HiltViewModelMap
        public abstract ViewModel bindViewModel(DeletedVoiceViewModel settingsViewModel);

        private BindsModule() {
        }
    }

    @Module
    @InstallIn({ActivityRetainedComponent.class})
    public static final class KeyModule {
        // Puts the key into the activity-retained key set. The true value itself carries no
        // meaning; the key's presence is what Hilt checks.
        @Provides
        @IntoMap
        @HiltViewModelMap.KeySet
        @LazyClassKey(DeletedVoiceViewModel.class)
        public static boolean provideKeySetValue() {
            return true;
        }

        private KeyModule() {
        }
    }

    private DeletedVoiceMailViewModelModules() {
    }
}
