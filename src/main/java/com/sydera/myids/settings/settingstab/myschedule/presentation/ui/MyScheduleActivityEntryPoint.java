/*
 * Declares the one injection method installed in the activity component; Hilt_MyScheduleActivity
 * casts its generated component to this interface to inject a MyScheduleActivity.
 */
package com.sydera.myids.settings.settingstab.myschedule.presentation.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MyScheduleActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MyScheduleActivityEntryPoint {
  void injectMyScheduleActivity(MyScheduleActivity myScheduleActivity);
}
