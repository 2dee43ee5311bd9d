/*
 * Supplies the Boolean bound under the HiltViewModelMap.KeySet qualifier. Every get() delegates to
 * DeletedVoiceMailViewModelModules.KeyModule.provideKeySetValue. One stateless instance is shared
 * through the holder class, which is initialised on the first getInstance() call.
 */
package com.sydera.myids.deletedvoicemail.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata({"dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"})
@DaggerGenerated
@ScopeMetadata
public final class DeletedVoiceViewModelKeySet_Factory implements Factory<Boolean> {
    public static DeletedVoiceViewModelKeySet_Factory getInstance() {
        return DeletedVoiceViewModelKeySet_Factory.InstanceHolder.INSTANCE;
    }

    public static boolean keySetValue() {
        return DeletedVoiceMailViewModelModules.KeyModule.provideKeySetValue();
    }

    @Override
    public Boolean get() {
        return keySetValue();
    }

    private static final class InstanceHolder {
        static final DeletedVoiceViewModelKeySet_Factory INSTANCE = new DeletedVoiceViewModelKeySet_Factory();
    }
}
