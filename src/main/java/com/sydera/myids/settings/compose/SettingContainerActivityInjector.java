/*
 * Entry point installed in the activity component; Hilt_SettingContainerActivity casts its
 * component to this interface and calls inject once per activity instance.
 */
package com.sydera.myids.settings.compose;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Injector for {@link com.sydera.myids.settings.compose.SettingContainerActivity}.
 */
@OriginatingElement(
    topLevelClass = SettingContainerActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface SettingContainerActivityInjector {
  void inject(SettingContainerActivity arg0);
}
