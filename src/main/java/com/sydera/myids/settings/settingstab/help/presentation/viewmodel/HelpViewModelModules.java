/*
 * Registers HelpBaseViewModel, the view model HelpScreen obtains through hiltViewModel(), with
 * Hilt's factory. BindsModule maps the class key to the instance injected in each view model
 * component. KeyModule adds the same key to the activity-retained key set, which the factory
 * checks before it builds the view model.
 */
package com.sydera.myids.settings.settingstab.help.presentation.viewmodel;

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

@OriginatingElement(topLevelClass = HelpBaseViewModel.class)
public final class HelpViewModelModules {
    private HelpViewModelModules() {
    }

    @dagger.Module
    @InstallIn({ViewModelComponent.class})
    public static abstract class BindsModule {
        private BindsModule() {
        }

        @IntoMap
        @LazyClassKey(HelpBaseViewModel.class)
        @HiltViewModelMap
        @Binds
        public abstract ViewModel bindViewModel(HelpBaseViewModel helpBaseViewModel);
    }

    @dagger.Module
    @InstallIn({ActivityRetainedComponent.class})
    public static final class KeyModule {
        private KeyModule() {
        }

        // The boolean is a placeholder; the key set is read only for its keys.
        @Provides
        @IntoMap
        @LazyClassKey(HelpBaseViewModel.class)
        @HiltViewModelMap.KeySet
        public static boolean provideKeySetValue() {
            return true;
        }
    }
}
