/*
 * Registers ContactSettingsViewModel with Hilt's view model factory in two halves. KeyModule lives
 * in the activity-retained component and adds the class to the key set that the factory checks to
 * decide whether Hilt builds a given view model. BindsModule lives in each view model component
 * and maps the same class key to the injected instance. Both halves must name the same class, or
 * the factory cannot pair the key with a binding.
 */
package com.sydera.myids.settings.settingstab.contactsetting.presentation.viewmodel;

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
    topLevelClass = ContactSettingsViewModel.class
)
public final class ContactSettingsViewModelModules {

    private ContactSettingsViewModelModules() {}

    @Module
    @InstallIn(ActivityRetainedComponent.class)
    public static final class KeyModule {

        private KeyModule() {}

        @Provides
        @IntoMap
        @LazyClassKey(ContactSettingsViewModel.class)
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            // Only the map key matters; the value is a placeholder.
            return true;
        }
    }

    @Module
    @InstallIn(ViewModelComponent.class)
    public abstract static class BindsModule {

        private BindsModule() {}

        @Binds
        @IntoMap
        @LazyClassKey(ContactSettingsViewModel.class)
        @HiltViewModelMap
        public abstract ViewModel bind(ContactSettingsViewModel viewModel);
    }
}
