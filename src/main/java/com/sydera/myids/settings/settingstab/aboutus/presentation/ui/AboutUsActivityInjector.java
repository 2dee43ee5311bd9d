/*
 * Entry point installed in the activity component; Hilt_AboutUsActivity casts its component to
 * this interface and calls inject on the first context-available callback.
 */
package com.sydera.myids.settings.settingstab.aboutus.presentation.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Injector for {@link com.sydera.myids.settings.settingstab.aboutus.presentation.ui.AboutUsActivity}.
 */
@OriginatingElement(
    topLevelClass = AboutUsActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface AboutUsActivityInjector {
  void inject(AboutUsActivity arg0);
}
