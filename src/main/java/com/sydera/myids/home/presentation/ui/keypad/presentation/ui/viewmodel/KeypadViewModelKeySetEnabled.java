/*
 * Supplies the Boolean bound under the Hilt view model key set qualifier, taking it from
 * KeypadViewModelModules.KeyModule.provideEnabled. create returns one instance that is built
 * lazily in a nested holder class, and get boxes the value that isEnabled returns.
 */
package com.sydera.myids.home.presentation.ui.keypad.presentation.ui.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class KeypadViewModelKeySetEnabled implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return isEnabled();
    }

    public static KeypadViewModelKeySetEnabled create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean isEnabled() {
        return KeypadViewModelModules.KeyModule.provideEnabled();
    }

    private static final class InstanceHolder {
        static final KeypadViewModelKeySetEnabled INSTANCE = new KeypadViewModelKeySetEnabled();
    }
}
