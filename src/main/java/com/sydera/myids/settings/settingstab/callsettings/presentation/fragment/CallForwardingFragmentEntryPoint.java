/*
 * Declares the Hilt entry point installed in the fragment component, whose single inject method
 * fills the injectable fields of a given CallForwardingFragment.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CallForwardingFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface CallForwardingFragmentEntryPoint {
  void inject(CallForwardingFragment arg0);
}
