/*
 * Entry point in the activity component that fills the injectable members of a
 * RingtoneSoundBaseActivity; the generated base activity calls it once.
 */
package com.sydera.myids.settings.settingstab.ringtone.presentation.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = RingtoneSoundBaseActivity.class
)
public interface RingtoneSoundBaseActivityEntryPoint {
  void inject(RingtoneSoundBaseActivity unsafeCast);
}
