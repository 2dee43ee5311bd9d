/*
 * Lets Hilt's activity component inject dependencies into DeletedVoiceMailActivity.
 * Hilt_DeletedVoiceMailActivity.inject() casts the activity's component to this interface and
 * passes the activity to inject.
 */
package com.sydera.myids.deletedvoicemail.presentation.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = DeletedVoiceMailActivity.class
)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface DeletedVoiceMailActivityEntryPoint {
    void inject(DeletedVoiceMailActivity activity);
}
