/*
 * Hilt entry point in the activity component whose inject method fills a HomeActivityNew's
 * members; Hilt_HomeActivityNew casts its component to this type.
 */
package com.sydera.myids.home.presentation.ui.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = HomeActivityNew.class
)
@GeneratedEntryPoint
public interface HomeActivityNewEntryPoint {
    void inject(HomeActivityNew arg);
}
