/*
 * Declares the Hilt entry point, installed in ActivityComponent, through which AppUsageActivity
 * receives its injected members; Hilt_AppUsageActivity calls injectAppUsageActivity.
 */
package com.sydera.myids.settings.settingstab.appusage.presentation.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AppUsageActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AppUsageActivityComponent {
  void injectAppUsageActivity(AppUsageActivity activity);
}
