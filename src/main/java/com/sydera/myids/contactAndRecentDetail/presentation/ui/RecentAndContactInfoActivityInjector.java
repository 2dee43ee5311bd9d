/*
 * Entry point installed in the activity component; Hilt_RecentAndContactInfoActivity casts its
 * component to this interface and calls injectActivity once per activity instance.
 */
package com.sydera.myids.contactAndRecentDetail.presentation.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RecentAndContactInfoActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface RecentAndContactInfoActivityInjector {
  void injectActivity(RecentAndContactInfoActivity activity);
}
