/*
 * Declares the activity-scoped Hilt entry point that injects members into
 * UpdateDeviceNumberActivity.
 */
package com.sydera.myids.onboarding.presentation.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = UpdateDeviceNumberActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface UpdateDeviceNumberActivityEntryPoint {
  /**
   * Called once, from Hilt_UpdateDeviceNumberActivity.inject(), with the activity itself.
   */
  void injectUpdateDeviceNumberActivity(UpdateDeviceNumberActivity updateDeviceNumberActivity);
}
