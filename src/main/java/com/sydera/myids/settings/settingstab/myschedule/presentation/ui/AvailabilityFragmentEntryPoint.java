/*
 * Declares the one injection method the fragment component implements; Hilt_AvailabilityFragment
 * casts its generated component to this interface to inject an AvailabilityFragment.
 */
package com.sydera.myids.settings.settingstab.myschedule.presentation.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AvailabilityFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AvailabilityFragmentEntryPoint {
  void injectAvailabilityFragment(AvailabilityFragment availabilityFragment);
}
