/*
 * Declares the inject method through which FragmentComponent supplies WelcomeScreenFragment's
 * dependencies. Hilt_WelcomeScreenFragment.inject calls it once on attach.
 */
package com.sydera.myids.onboarding.presentation.ui.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = WelcomeScreenFragment.class)
@GeneratedEntryPoint
public interface WelcomeScreenFragmentEntryPoint {
  void inject(WelcomeScreenFragment arg0);
}
