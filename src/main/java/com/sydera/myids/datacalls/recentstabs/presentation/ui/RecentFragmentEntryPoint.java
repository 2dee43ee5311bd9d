/*
 * Declares the Hilt entry point, installed in the fragment component, whose inject method
 * Hilt_RecentFragment calls once to fill a RecentFragment's injected members.
 */
package com.sydera.myids.datacalls.recentstabs.presentation.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point that injects a {@link RecentFragment}.
 */
@OriginatingElement(
    topLevelClass = RecentFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface RecentFragmentEntryPoint {
  void inject(RecentFragment fragment);
}
