/*
 * Hilt entry point installed in the activity component; Hilt_ActivityCall casts its component to
 * this type and calls inject with the ActivityCall instance.
 */
package com.sydera.myids.home.presentation.ui.keypad.presentation.ui.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = ActivityCall.class
)
@GeneratedEntryPoint
public interface ActivityCallEntryPoint {
    void inject(ActivityCall arg);
}
