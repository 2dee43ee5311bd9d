/*
 * Installed in ActivityComponent, so the activity component implements this interface.
 * OriginatingElement links it to NorrizoAppCompactActivityNew for Hilt's processing.
 */
package com.sydera.myids.home.presentation.ui.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Injects NorrizoAppCompactActivityNew's members; Hilt_NorrizoAppCompactActivityNew casts its
 * component to this type.
 */
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = NorrizoAppCompactActivityNew.class
)
@GeneratedEntryPoint
public interface HomeActivityEntryPoint {
    /**
     * Members injection fills the injectable fields of the given activity.
     */
    void inject(NorrizoAppCompactActivityNew arg);
}
