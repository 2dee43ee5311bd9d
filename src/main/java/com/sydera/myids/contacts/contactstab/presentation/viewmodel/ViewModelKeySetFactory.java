/*
 * Exposes, as a Dagger Factory qualified with HiltViewModelMap.KeySet, the boolean from
 * ContactsViewModelModules.KeyModule.provideKeySetValue, which is re-read and boxed on every get
 * call.
 */
package com.sydera.myids.contacts.contactstab.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata(
        "dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"
)
@DaggerGenerated
public final class ViewModelKeySetFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return keySetValue();
    }

    public static ViewModelKeySetFactory getInstance() {
        return ViewModelKeySetFactory.ViewModelKeySetFactoryHolder.INSTANCE;
    }

    public static boolean keySetValue() {
        return ContactsViewModelModules.KeyModule.provideKeySetValue();
    }

    /**
     * The JVM initializes this holder once, on its first use in getInstance, so every call returns
     * the same shared factory object.
     */
    private static final class ViewModelKeySetFactoryHolder {
        static final ViewModelKeySetFactory INSTANCE = new ViewModelKeySetFactory();

        private ViewModelKeySetFactoryHolder() {
        }
    }
}
