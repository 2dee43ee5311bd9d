/*
 * Declares the activity-scoped Hilt entry point through which MainOnBoardingActivity receives its
 * injected members.
 */
package com.sydera.myids.onboarding.presentation.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MainOnBoardingActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MainOnBoardingActivityEntryPoint {
  /**
   * Called once by Hilt_MainOnBoardingActivity.inject() with the activity itself.
   */
  void injectMainOnBoardingActivity(MainOnBoardingActivity mainOnBoardingActivity);
}
