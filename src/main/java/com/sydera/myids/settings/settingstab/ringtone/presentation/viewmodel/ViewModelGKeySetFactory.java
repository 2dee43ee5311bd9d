/*
 * Boxes SoundViewModelModules.KeyModule.provideViewModelEnabled() into the Boolean that Hilt binds
 * under its view model key-set qualifier.
 */
package com.sydera.myids.settings.settingstab.ringtone.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ViewModelGKeySetFactory implements Factory<Boolean> {

    /**
     * The nested holder defers creating the shared instance until getInstance first runs, and
     * class initialization makes that thread-safe.
     */
    private static final class InstanceHolder {
        static final ViewModelGKeySetFactory INSTANCE = new ViewModelGKeySetFactory();
    }

    public static ViewModelGKeySetFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provideKeySetValue() {
        return SoundViewModelModules.KeyModule.provideViewModelEnabled();
    }

    @Override
    public Boolean get() {
        // Boolean.valueOf returns the cached TRUE or FALSE, so no new object is made per call.
        return Boolean.valueOf(provideKeySetValue());
    }
}
