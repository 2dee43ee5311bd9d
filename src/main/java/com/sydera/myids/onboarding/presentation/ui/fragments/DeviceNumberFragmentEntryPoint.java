/*
 * Declares the inject method that Hilt's FragmentComponent uses to supply DeviceNumberFragment's
 * dependencies, placed there by the InstallIn annotation.
 */
package com.sydera.myids.onboarding.presentation.ui.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = DeviceNumberFragment.class)
@GeneratedEntryPoint
public interface DeviceNumberFragmentEntryPoint {
  void inject(DeviceNumberFragment arg0);
}
