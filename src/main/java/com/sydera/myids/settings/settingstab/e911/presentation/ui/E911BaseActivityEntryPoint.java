/*
 * Hilt entry point installed in the activity component; Hilt_E911BaseActivity casts its generated
 * component to this interface and calls the method to inject E911BaseActivity's fields.
 */
package com.sydera.myids.settings.settingstab.e911.presentation.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = E911BaseActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface E911BaseActivityEntryPoint {
  void injectE911BaseActivity(E911BaseActivity activity);
}
