/*
 * Registers HelpViewModel with Hilt, which is separate from the HelpBaseViewModel that HelpScreen
 * asks for. KeyModule declares the class key in the activity-retained component. BindsModule maps
 * that key to the instance built inside each view model component.
 */
package com.sydera.myids.settings.settingstab.help.presentation.ui.fragment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(topLevelClass = HelpViewModel.class)
public final class HelpFragmentViewModelModules {
    private HelpFragmentViewModelModules() {
    }

    @dagger.Module
    @InstallIn({ActivityRetainedComponent.class})
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(HelpViewModel.class)
        @HiltViewModelMap.KeySet
        public static boolean provideKeySetValue() {
            return true;
        }
    }

    @dagger.Module
    @InstallIn({ViewModelComponent.class})
    public static abstract class BindsModule {
        private BindsModule() {
        }

        // The parameter type decides which class Dagger injects; the LazyClassKey value must name
        // that same class so the factory's lookup finds this entry.
        @IntoMap
        @LazyClassKey(HelpViewModel.class)
        @HiltViewModelMap
        @Binds
        public abstract ViewModel bindViewModel(HelpViewModel helpViewModel);
    }
}
