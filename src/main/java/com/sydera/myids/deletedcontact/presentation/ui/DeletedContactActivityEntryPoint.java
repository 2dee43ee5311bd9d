/*
 * Entry point installed in the activity component; Hilt_DeletedContactActivity casts its generated
 * component to this interface and calls injectActivity to inject DeletedContactActivity.
 */
package com.sydera.myids.deletedcontact.presentation.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = DeletedContactActivity.class)
public interface DeletedContactActivityEntryPoint {
  void injectActivity(DeletedContactActivity activity);
}
