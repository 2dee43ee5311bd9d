/*
 * Entry point installed in the fragment component; Hilt_RecentInfoFragment casts its component to
 * this interface and calls inject once per fragment instance.
 */
package com.sydera.myids.contactAndRecentDetail.presentation.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RecentInfoFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface RecentInfoFragmentInjector {
  void inject(RecentInfoFragment recentInfoFragment);
}
