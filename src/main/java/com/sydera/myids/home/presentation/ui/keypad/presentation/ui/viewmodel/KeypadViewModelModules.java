/*
 * Registers KeypadViewModel with Hilt's view model factory in two parts. One is a key in the
 * activity-retained key set that marks the class as injectable. The other is a binding in the view
 * model component's map that builds the instance. The factory needs both: it looks the class up in
 * the key set, then takes the instance from the map.
 */
package com.sydera.myids.home.presentation.ui.keypad.presentation.ui.viewmodel;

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
        topLevelClass = KeypadViewModel.class
)
public final class KeypadViewModelModules {
    /**
     * Private, because the class only groups its two modules and is never instantiated.
     */
    private KeypadViewModelModules() {
    }

    @Module
    @InstallIn({ActivityRetainedComponent.class})
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(com.sydera.myids.home.presentation.ui.keypad.presentation.ui.viewmodel.KeypadViewModel.class)
        @HiltViewModelMap.KeySet
        public static boolean provideEnabled() {
            return true;
        }
    }

    @Module
    @InstallIn({ViewModelComponent.class})
    public abstract static class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
        @LazyClassKey(com.sydera.myids.home.presentation.ui.keypad.presentation.ui.viewmodel.KeypadViewModel.class)
        @HiltViewModelMap
        public abstract ViewModel bindViewModel(KeypadViewModel vm);
    }
}
