/*
 * Entry point installed in the activity component whose single method takes a
 * BlockNumberBaseActivity to inject; Hilt_BlockNumberBaseActivity.inject() calls it once per
 * activity.
 */
package com.sydera.myids.settings.settingstab.blocknumber.presentation.ui.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BlockNumberBaseActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface BlockNumberActivityInjector {
  void injectActivity(BlockNumberBaseActivity arg0);
}
