/*
 * Declares the Hilt entry point, installed in the fragment component, that
 * Hilt_CallScreenManagementFragment calls once to inject a CallScreenManagementFragment's members.
 */
package com.sydera.myids.datacallscreen.presentation.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point that injects a {@link CallScreenManagementFragment}.
 */
@OriginatingElement(
    topLevelClass = CallScreenManagementFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CallScreenManagementFragmentEntryPoint {
  void inject(CallScreenManagementFragment fragment);
}
