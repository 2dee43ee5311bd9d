/*
 * Supplies the Boolean for Hilt's view-model key-set binding by delegating to
 * HelpFragmentViewModelModules.KeyModule, and exposes one shared factory instance.
 */
package com.sydera.myids.settings.settingstab.help.presentation.ui.fragment;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class HelpFragmentKeySetFactory implements Factory<Boolean> {

    /**
     * Holder-class idiom: INSTANCE is created on the first call to instance(), and class
     * initialization makes sure it is built only once, even across threads.
     */
    private static final class HelpFragmentKeySetHolder {
        static final HelpFragmentKeySetFactory INSTANCE = new HelpFragmentKeySetFactory();
    }

    public static HelpFragmentKeySetFactory instance() {
        return HelpFragmentKeySetHolder.INSTANCE;
    }

    public static boolean provideKeySet() {
        return HelpFragmentViewModelModules.KeyModule.provideKeySetValue();
    }

    @Override
    public Boolean get() {
        // Boxes the primitive from provideKeySet to meet the Factory<Boolean> contract.
        return Boolean.valueOf(provideKeySet());
    }
}
