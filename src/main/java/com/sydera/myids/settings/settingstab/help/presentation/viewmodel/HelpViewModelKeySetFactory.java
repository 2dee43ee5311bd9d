/*
 * Supplies the Boolean for Hilt's view-model key-set binding by delegating to
 * HelpViewModelModules.KeyModule, and exposes one shared factory instance.
 */
package com.sydera.myids.settings.settingstab.help.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class HelpViewModelKeySetFactory implements Factory<Boolean> {

    /**
     * Holder-class idiom: INSTANCE is created when instance() is first called, and class
     * initialization makes sure it is built only once across threads.
     */
    private static final class HelpViewModelKeySetHolder {
        static final HelpViewModelKeySetFactory INSTANCE = new HelpViewModelKeySetFactory();
    }

    public static HelpViewModelKeySetFactory instance() {
        return HelpViewModelKeySetHolder.INSTANCE;
    }

    public static boolean provideKeySet() {
        return HelpViewModelModules.KeyModule.provideKeySetValue();
    }

    @Override
    public Boolean get() {
        // Boxes the primitive from provideKeySet to meet the Factory<Boolean> contract.
        return Boolean.valueOf(provideKeySet());
    }
}
