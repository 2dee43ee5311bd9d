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
public final class DeletedVoiceViewModelModule {
    /**
     * Supplies the instance: inside ViewModelComponent, the class key maps to the bound
     * DeletedVoiceViewModel.
     */
    @InstallIn({ViewModelComponent.class})
    @Module
    public abstract static class DeletedVoiceViewModelBindingModule {
        @Binds
        @LazyClassKey(DeletedVoiceViewModel.class)
        @IntoMap
        @HiltViewModelMap
        public abstract ViewModel bindViewModel(DeletedVoiceViewModel settingsViewModel);

        private DeletedVoiceViewModelBindingModule() {
        }
    }

    @Module
    @InstallIn({ActivityRetainedComponent.class})
    public static final class DeletedVoiceViewModelKeySetModule {
        @Provides
        @IntoMap
        @HiltViewModelMap.KeySet
        @LazyClassKey(DeletedVoiceViewModel.class)
        public static boolean provideKeySetValue() {
            return true;
        }

        private DeletedVoiceViewModelKeySetModule() {
        }
    }

    private DeletedVoiceViewModelModule() {
    }
}
