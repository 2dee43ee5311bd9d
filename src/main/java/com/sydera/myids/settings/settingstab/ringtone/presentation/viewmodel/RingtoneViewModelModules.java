/*
 * Registers SoundVibrateViewModel with Hilt's view model factory. The abstract module binds the
 * injected instance into the view model map under its class key. The static module declares the
 * same key in the activity-retained key set. Lookups go by SoundVibrateViewModel; the enclosing
 * class's name plays no part.
 */
package com.sydera.myids.settings.settingstab.ringtone.presentation.viewmodel;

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

@OriginatingElement(topLevelClass = SoundVibrateViewModel.class)
public final class RingtoneViewModelModules {
    private RingtoneViewModelModules() {
    }

    @InstallIn({ViewModelComponent.class})
    @Module
    public static abstract class BindsModule {
        // The parameter type and the LazyClassKey value must be the same class, or the entry the
        // factory finds would not match what it asked for.
        @Binds
        @IntoMap
        @LazyClassKey(SoundVibrateViewModel.class)
        @HiltViewModelMap
        public abstract ViewModel bindViewModel(SoundVibrateViewModel soundVibrateViewModel);

        private BindsModule() {
        }
    }

    @InstallIn({ActivityRetainedComponent.class})
    @Module
    public static final class KeyModule {
        // Only the key counts; the method's name and its constant return value have no effect.
        @Provides
        @IntoMap
        @LazyClassKey(SoundVibrateViewModel.class)
        @HiltViewModelMap.KeySet
        public static boolean provideViewModelEnabled() {
            return true;
        }

        private KeyModule() {
        }
    }
}
