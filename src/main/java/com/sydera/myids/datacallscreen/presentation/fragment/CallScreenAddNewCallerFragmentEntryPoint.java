/*
 * Declares the Hilt entry point, installed in the fragment component, that
 * Hilt_CallScreenAddNewCallerFragment calls once to inject a CallScreenAddNewCallerFragment's
 * members.
 */
package com.sydera.myids.datacallscreen.presentation.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point that injects a {@link CallScreenAddNewCallerFragment}.
 */
@OriginatingElement(
    topLevelClass = CallScreenAddNewCallerFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CallScreenAddNewCallerFragmentEntryPoint {
  void inject(CallScreenAddNewCallerFragment fragment);
}
