/*
 * Declares the Hilt entry point, installed in the activity component, that
 * Hilt_ManageCallScreenActivity calls once to fill a ManageCallScreenActivity's injected members.
 */
package com.sydera.myids.datacallscreen.presentation.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point that injects a {@link ManageCallScreenActivity}.
 */
@OriginatingElement(
    topLevelClass = ManageCallScreenActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ManageCallScreenActivityEntryPoint {
  void inject(ManageCallScreenActivity activity);
}
