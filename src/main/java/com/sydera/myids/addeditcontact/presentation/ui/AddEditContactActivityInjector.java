/*
 * Entry point for the activity component's injection of AddEditActivity; Hilt_AddEditActivity
 * casts its component to this type and calls its one method.
 */
package com.sydera.myids.addeditcontact.presentation.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AddEditActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AddEditContactActivityInjector {
  void injectAddEditActivity(AddEditActivity addEditActivity);
}
