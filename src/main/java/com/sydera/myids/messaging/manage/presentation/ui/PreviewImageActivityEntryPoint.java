/*
 * Entry point, installed in the activity component, that Hilt_PreviewImageActivity.inject uses
 * after casting the component.
 */
package com.sydera.myids.messaging.manage.presentation.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(
   topLevelClass = PreviewImageActivity.class
)
@GeneratedEntryPoint
public interface PreviewImageActivityEntryPoint {
   // Fills the activity's injected members, and is guarded to run at most once.
   void inject(PreviewImageActivity activity);
}
