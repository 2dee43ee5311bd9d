/*
 * Lets Hilt's fragment component inject DeletedVoiceMailFragment.
 * Hilt_DeletedVoiceMailFragment.injectIfNeeded() casts the component from its component manager to
 * this interface and passes the fragment to inject.
 */
package com.sydera.myids.deletedvoicemail.presentation.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = DeletedVoiceMailFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface DeletedVoiceMailFragmentEntryPoint {
    void inject(DeletedVoiceMailFragment deletedVoiceMailFragment);
}
