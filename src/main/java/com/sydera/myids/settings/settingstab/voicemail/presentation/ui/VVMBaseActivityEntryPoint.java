/*
 * Declares the single inject method that Hilt_VVMBaseActivity reaches by casting its activity
 * component to this type.
 */
package com.sydera.myids.settings.settingstab.voicemail.presentation.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = VVMBaseActivity.class
)
public interface VVMBaseActivityEntryPoint {
  void inject(VVMBaseActivity activity);
}
