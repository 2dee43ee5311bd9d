/*
 * Supplies the Boolean registered under Hilt's view model key-set qualifier, taken from
 * RingtoneViewModelModules.KeyModule.provideViewModelEnabled().
 */
package com.sydera.myids.settings.settingstab.ringtone.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ViewModelAKeySetFactory implements Factory<Boolean> {

    /**
     * The holder class makes the single instance lazily on the first getInstance call, and class
     * initialization makes that thread-safe.
     */
    private static final class InstanceHolder {
        static final ViewModelAKeySetFactory INSTANCE = new ViewModelAKeySetFactory();
    }

    public static ViewModelAKeySetFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provideKeySetValue() {
        return RingtoneViewModelModules.KeyModule.provideViewModelEnabled();
    }

    @Override
    public Boolean get() {
        return Boolean.valueOf(provideKeySetValue());
    }
}
