/*
 * Registers ContactsViewModel with Hilt's ViewModel factory through two modules. One puts the
 * injected instance into the ViewModel map of the ViewModel component. The other puts the class
 * key into the activity-retained key set, which the factory consults before it looks in that map.
 * Both modules must use the same class key.
 */
package com.sydera.myids.contacts.contactstab.presentation.viewmodel;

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
        topLevelClass = ContactsViewModel.class
)
public final class ContactsViewModelModules {
    private ContactsViewModelModules() {
    }

    @Module
    @InstallIn({ViewModelComponent.class})
    public abstract static class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
        @LazyClassKey(ContactsViewModel.class)
        @HiltViewModelMap
        public abstract ViewModel bindViewModel(ContactsViewModel viewModel);
    }

    @Module
    @InstallIn({ActivityRetainedComponent.class})
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(ContactsViewModel.class)
        @HiltViewModelMap.KeySet
        public static boolean provideKeySetValue() {
            // Only the key's presence in the key set matters; the boolean value is a marker.
            return true;
        }
    }
}
