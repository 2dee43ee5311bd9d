/*
 * Registers SoundViewModel with Hilt's view model factory through two map contributions keyed by
 * the class. BindsModule supplies the instance inside the view model component. KeyModule adds the
 * class to the activity-retained key set, which marks it as a Hilt view model. Both need the same
 * key, or the factory cannot match the entry to the instance.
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

@OriginatingElement(topLevelClass = SoundViewModel.class)
public final class SoundViewModelModules {
    private SoundViewModelModules() {
    }

    @InstallIn({ViewModelComponent.class})
    @Module
    public static abstract class BindsModule {
        // Constructor injection of SoundViewModel satisfies this binding; the map holds it as a
        // plain ViewModel.
        @Binds
        @IntoMap
        @LazyClassKey(SoundViewModel.class)
        @HiltViewModelMap
        public abstract ViewModel bindViewModel(SoundViewModel soundViewModel);

        private BindsModule() {
        }
    }

    @InstallIn({ActivityRetainedComponent.class})
    @Module
    public static final class KeyModule {
        // Only the presence of this key counts, so the value is always true.
        @Provides
        @IntoMap
        @LazyClassKey(SoundViewModel.class)
        @HiltViewModelMap.KeySet
        public static boolean provideViewModelEnabled() {
            return true;
        }

        private KeyModule() {
        }
    }
}
